/*
 * Static logging front end over android.util.Log. Every log method first asks the shared
 * LogLevelConfig whether its level is enabled, then builds a tag with buildTag and passes the tag,
 * message and optional Throwable to the matching Log call. Overloads that take an Object caller
 * put the caller's class and calling method into the tag. Overloads taking a Throwable or nothing
 * pass null, so their tag is only the decoded prefix plus the given tag. The LEVEL_ constants
 * mirror Log's priorities so they can be passed to logPrintln and isLevelEnabled.
 */
package unnamed;

import android.util.Log;

public final class AppLogger2 {
  public static final String TAG = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );
  /**
   * One shared config is consulted by every gated method, so level filtering depends on it and not
   * on Log.isLoggable.
   */
  private static LogLevelConfig logConfig = new LogLevelConfig();
  public static final int LEVEL_DEBUG = Log.DEBUG;
  public static final int LEVEL_ERROR = Log.ERROR;
  public static final int LEVEL_INFO = Log.INFO;
  public static final int LEVEL_VERBOSE = Log.VERBOSE;
  public static final int LEVEL_WARN = Log.WARN;
  public static final int LEVEL_ASSERT = Log.ASSERT;
  /**
   * Builds prefix + [caller class name + separator + method name + separator] + tagSuffix. Stack
   * index 2 is the method that called the logX wrapper, because index 0 is buildTag and index 1 is
   * the wrapper; calling buildTag from any other depth names a different frame. Any exception is
   * swallowed and the tag built so far is returned, so a logging call never fails here.
   */
  private static final String buildTag(String tagSuffix, Object caller) {
    String tag = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    try {
      if (caller != null) {
        tag += caller.getClass().getName();
        tag += StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        tag += new Exception().getStackTrace()[2].getMethodName();
        tag += StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
      }
      tag += tagSuffix;
    } catch (Exception ex) {
    }
    return tag;
  }

  public static final void logError(String tag, String message, Object caller) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(tag, caller), message);
    }
  }

  public static final String formatStackTrace(Throwable th) {
    return Log.getStackTraceString(th);
  }

  public static final void logError(String tag, String message, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(tag, null), message, th);
    }
  }

  /**
   * Passes straight to Log.isLoggable and does not consult logConfig, so it can disagree with what
   * the gated methods actually print.
   */
  public static final boolean isLoggable(String tag, int level) {
    return Log.isLoggable(tag, level);
  }

  public static final void logDebug(String tag, String message, Object caller) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(tag, caller), message);
    }
  }

  public static final void logWarn(String tag, String message, Object caller) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(tag, caller), message);
    }
  }

  public static final void logInfo(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(tag, null), message);
    }
  }

  public static final void logVerbose(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(tag, null), message);
    }
  }

  public static final void logWarn(String tag, String message, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(tag, null), message, th);
    }
  }

  public static final void logDebug(String tag, String message, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(tag, null), message, th);
    }
  }

  public static final void logDebug(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(tag, null), message);
    }
  }

  public static final void logVerbose(String tag, String message, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(tag, null), message, th);
    }
  }

  public static final void logWarn(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(tag, null), message);
    }
  }

  /**
   * Returns Log.println's result when the priority is enabled in logConfig; otherwise it writes
   * nothing and returns -1.
   */
  public static final int logPrintln(int priority, String tag, String message) {
    if (logConfig.isLevelEnabled(priority)) {
      return Log.println(priority, buildTag(tag, null), message);
    }
    return -1;
  }

  public static final void logVerbose(String tag, String message, Object caller) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(tag, caller), message);
    }
  }

  public static final void logInfo(String tag, String message, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(tag, null), message, th);
    }
  }

  public static final boolean isVerboseEnabled() {
    return logConfig.isEnabled();
  }

  public static final boolean isEnabled() {
    return logConfig.isVerbose();
  }

  public static final void logInfo(String tag, String message, Object caller) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(tag, caller), message);
    }
  }

  public static final void logError(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(tag, null), message);
    }
  }
}
