/*
 * Returns the class for a name, or null only when ClassNotFoundException is thrown. Class.forName
 * also initialises the class, and other errors such as linkage errors still propagate.
 */
package unnamed;

/**
 * 按类名查找类，找不到时返回 null。
 */
public class LookupUtils {

    public static Class<?> find(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
