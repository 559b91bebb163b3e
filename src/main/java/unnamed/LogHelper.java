/*
 * Static null checks that throw a NullPointerException with no message and otherwise return the
 * argument, plus warning output to logcat under a fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * 日志组件用的小工具：参数非空检查与警告输出。
 */
public final class LogHelper {

    private static final String TAG = "LogHelper";

    private LogHelper() {
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * checkNotNull and adapt behave exactly like requireNonNull.
     */
    public static <T> T checkNotNull(T obj) {
        return requireNonNull(obj);
    }

    public static <T> T adapt(T obj) {
        return requireNonNull(obj);
    }

    /**
     * 要输出的日志内容不能为空
     */
    public static void record(String message) {
        // Only the null check runs; nothing is written.
        requireNonNull(message);
    }

    public static void warn(String format, Object... args) {
        // With no args the format string is logged unchanged, so a literal '%' does not throw.
        Log.w(TAG, MessageFormatter.format(format, args));
    }
}
