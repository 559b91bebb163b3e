/*
 * Static logging facade over android.util.Log. Each level method checks isLoggable, then writes
 * with a default tag, substituting the literal text null for a null message. The threshold is the
 * explicit level if one was set; otherwise it follows LogSwitch. TagLogger and the file branch of
 * infoWithFile do not pass through that threshold.
 */
package unnamed;

import android.util.Log;

/**
 * SDK 日志：输出到 logcat；未设置等级时，调试开关关闭只输出警告和错误。
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "AppLogger";

    /** 设置的最低输出等级，未设置时为 -1 */
    private static volatile int level = -1;

    private AppLogger() {
    }

    /**
     * 调试日志是否打开
     */
    public static boolean isEnabled() {
        return LogSwitch.isEnabled();
    }

    /**
     * 设置最低输出等级（{@link Log#VERBOSE} … {@link Log#ERROR}）
     */
    public static void setLevel(int minLevel) {
        // Any negative value returns to following the debug switch.
        level = minLevel;
    }

    /**
     * 未设置等级时：调试开关打开输出全部，否则只输出警告和错误
     */
    private static boolean isLoggable(int priority) {
        // The volatile field is copied once so one check uses one value. Example: with no level
        // set and the switch off, minLevel is WARN, so debug calls are dropped. After
        // setLevel(Log.DEBUG), they print whatever the switch says.
        int minLevel = level;
        if (minLevel < 0) {
            minLevel = isEnabled() ? Log.VERBOSE : Log.WARN;
        }
        return priority >= minLevel;
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String textOf(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void verbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tagOf(tag), textOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tagOf(tag), textOf(msg));
        }
    }

    public static void debugThrowable(String tag, String msg, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tagOf(tag), textOf(msg), throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            Log.i(tagOf(tag), textOf(msg));
        }
    }

    /**
     * 输出 info 日志，toFile 为 true 时同时写入日志文件
     */
    public static void infoWithFile(String tag, String msg, boolean toFile) {
        info(tag, msg);
        // FileLogger 只在调试时写文件
        if (toFile && DebugConfig.isDebug()) {
            FileLogger.log(tagOf(tag), textOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(tagOf(tag), textOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tagOf(tag), textOf(msg));
        }
    }

    public static void logException(String tag, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            // A null throwable logs the text null with no stack trace.
            Log.e(tagOf(tag), textOf(throwable == null ? null : throwable.getMessage()), throwable);
        }
    }

    /**
     * 输出一段分隔的日志，便于在 logcat 中查找
     */
    public static void logSection(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            String line = "----------------------------------------";
            Log.d(tagOf(tag), line);
            Log.d(tagOf(tag), textOf(msg));
            Log.d(tagOf(tag), line);
        }
    }

    public static void logSectionInfo(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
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
            // Always logs at info, with no level check.
            Log.i(tag, textOf(msg));
        }
    }
}
