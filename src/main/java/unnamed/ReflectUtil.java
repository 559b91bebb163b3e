package unnamed;

import java.lang.reflect.Field;

/**
 * 反射工具：读取对象在指定类中声明的字段值（含私有字段）。
 */
public class ReflectUtil {

    /**
     * Searches only the fields declared on declaringClass itself, not on its superclasses; an
     * unknown name throws NoSuchFieldException, and target may be null for a static field.
     */
    public static Object getFieldValue(Object target, Class<?> declaringClass, String fieldName) throws Throwable {
        Field field = declaringClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
