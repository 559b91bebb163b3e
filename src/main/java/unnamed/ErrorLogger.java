/*
 * Static helpers that write at error level. String.valueOf turns a null message into the text
 * null.
 */
package unnamed;

import android.util.Log;

/**
 * 错误日志，输出到 logcat。
 */
public class ErrorLogger {

    public static void log(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, Throwable throwable, String message) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
