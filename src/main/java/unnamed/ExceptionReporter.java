/*
 * Static logging helpers that write under one tag.
 */
package unnamed;

import android.util.Log;

/**
 * 图片加载过程中的日志与异常输出
 */
public final class ExceptionReporter {
    private static final String TAG = "ImageLoader";

    private ExceptionReporter() {
    }

    public static void log(String format, Object... args) {
        // Formats only when arguments are given, so a message with a percent sign and no arguments
        // is logged unchanged instead of failing in String.format.
        Log.d(TAG, args.length > 0 ? String.format(format, args) : format);
    }

    public static void report(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
