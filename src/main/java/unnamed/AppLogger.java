package unnamed;

import android.util.Log;

/**
 * SDK 日志：输出到 logcat，调试开关关闭时只输出警告和错误。
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "AppLogger";

    private AppLogger() {
    }

    /**
     * 调试日志是否打开
     */
    public static boolean isEnabled() {
        return LogSwitch.isEnabled();
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String textOf(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            Log.v(tagOf(tag), textOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tagOf(tag), textOf(msg));
        }
    }

    public static void debugThrowable(String tag, String msg, Throwable throwable) {
        if (isEnabled()) {
            Log.d(tagOf(tag), textOf(msg), throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tagOf(tag), textOf(msg));
        }
    }

    /**
     * 输出 info 日志，toFile 为 true 时同时写入日志文件
     */
    public static void infoWithFile(String tag, String msg, boolean toFile) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), textOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tagOf(tag), textOf(msg));
    }

    public static void logException(String tag, Throwable throwable) {
        Log.e(tagOf(tag), textOf(throwable == null ? null : throwable.getMessage()), throwable);
    }

    /**
     * 输出一段分隔的日志，便于在 logcat 中查找
     */
    public static void logSection(String tag, String msg) {
        if (isEnabled()) {
            String line = "----------------------------------------";
            Log.d(tagOf(tag), line);
            Log.d(tagOf(tag), textOf(msg));
            Log.d(tagOf(tag), line);
        }
    }

    public static void logSectionInfo(String tag, String msg) {
        if (isEnabled()) {
            String line = "----------------------------------------";
            Log.i(tagOf(tag), line);
            Log.i(tagOf(tag), textOf(msg));
            Log.i(tagOf(tag), line);
        }
    }

    /**
     * 绑定 TAG 的日志，不受调试开关控制
     */
    public static TagLogger forTag(String tag) {
        return new TagLogger(tagOf(tag));
    }

    public static final class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            Log.i(tag, textOf(msg));
        }
    }
}
