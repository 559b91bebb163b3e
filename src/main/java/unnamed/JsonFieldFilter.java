/*
 * A fastjson property pre-filter for instances of one response class and its subclasses. It keeps
 * only property names taken from that class's own @JSONField annotations and drops any name added
 * to the excluded set. Objects of other types pass unfiltered. If the class declares no annotated
 * fields, every property not excluded is kept.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> annotatedNames = new HashSet<>();
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends BaseResponse> objClass) {
        this.targetClass = objClass;
        // 收集所有带 @JSONField 注解的字段名
        Field[] fields = objClass.getDeclaredFields();
        // Only fields declared directly on objClass are scanned, so annotated fields inherited
        // from a superclass are not collected.
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                annotatedNames.add(annotation.name());
            }
        }
    }

    /**
     * 获取目标类
     */
    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * 获取注解字段名集合
     */
    public Set<String> getAnnotatedNames() {
        return annotatedNames;
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object obj, String name) {
        // Returning true keeps the property and false drops it.
        if (obj == null) return true;

        // 只处理目标类及其子类的实例
        if (targetClass != null && !targetClass.isInstance(obj)) {
            return true; // 不是目标类，不过滤
        }

        // 检查是否在排除列表中
        if (excludedNames.contains(name)) {
            return false;
        }

        // 只有当注解名集合不为空时才过滤
        // 如果集合为空（没有任何注解字段），保留所有字段
        return annotatedNames.size() == 0 || annotatedNames.contains(name);
    }

    /**
     * 获取排除字段名集合
     */
    public Set<String> getExcludedNames() {
        // Returns the live set: names added here are dropped, and exclusion wins even over an
        // annotated name.
        return excludedNames;
    }
}
