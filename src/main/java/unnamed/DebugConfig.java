/*
 * All three checks return the same build-time DEBUG flag, so they always agree.
 */
package unnamed;

/**
 * 调试开关：调试构建时打开。
 */
public class DebugConfig {

    public static boolean isDebug() {
        return BuildConfigInfo.DEBUG;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }
}
