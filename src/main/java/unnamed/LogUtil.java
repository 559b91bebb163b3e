/*
 * Writes log lines through android.util.Log, with tags built from a caller object or class and
 * messages formatted by MessageFormatter. Every public method ends in logInternal. It drops
 * verbose, debug and info output unless debugEnabled is set, while warn and error always go out.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG_PREFIX = "FileDownloader.";
    public static boolean debugEnabled;

    public static void debug(Object object, String message, Object... args) {
        log(Log.DEBUG, object, message, args);
    }

    private static void log(int level, Object object, String message, Object... args) {
        logInternal(level, object, null, message, args);
    }

    public static void verbose(Object object, String message, Object... args) {
        log(Log.VERBOSE, object, message, args);
    }

    private static void logInternal(int level, Object object, Throwable throwable, String message, Object... args) {
        // VERBOSE, DEBUG and INFO have lower priority values than WARN, so with debugEnabled false
        // they return before any formatting is done.
        if (level < Log.WARN) {
            if (!debugEnabled) {
                return;
            }
        }

        String formattedMessage = MessageFormatter.format(message, args);
        Log.println(level, buildTag(object), formattedMessage);
        // The throwable goes to standard error through printStackTrace, not into the Log line, and
        // only errorWithCause passes one.
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void errorWithCause(Object object, Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, object, throwable, message, args);
    }

    public static void warn(Object object, String message, Object... args) {
        log(Log.WARN, object, message, args);
    }

    private static String buildTag(Object object) {
        // A Class argument is used directly, so static code can pass Foo.class, and an instance of
        // Foo gives the same tag, FileDownloader.Foo. A null object throws NullPointerException
        // here.
        Class<?> clazz = object instanceof Class ? (Class<?>)object : object.getClass();
        return TAG_PREFIX + clazz.getSimpleName();
    }

    public static void error(Object object, String message, Object... args) {
        log(Log.ERROR, object, message, args);
    }

    public static void info(Object object, String message, Object... args) {
        log(Log.INFO, object, message, args);
    }
}
