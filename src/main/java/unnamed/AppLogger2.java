package unnamed;

import android.util.Log;

public final class AppLogger2 {
  public static final String TAG = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );
  private static LogLevelConfig logConfig = new LogLevelConfig();
  public static final int LEVEL_DEBUG = Log.DEBUG;
  public static final int LEVEL_ERROR = Log.ERROR;
  public static final int LEVEL_INFO = Log.INFO;
  public static final int LEVEL_VERBOSE = Log.VERBOSE;
  public static final int LEVEL_WARN = Log.WARN;
  public static final int LEVEL_ASSERT = Log.ASSERT;
  private static final String buildTag(String tagSuffix, Object obj) {
    String str = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    try {
      if (obj != null) {
        str += obj.getClass().getName();
        str += StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        str += new Exception().getStackTrace()[2].getMethodName();
        str += StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
      }
      str += tagSuffix;
    } catch (Exception ex) {
    }
    return str;
  }

  public static final void logError(String tag, String message, Object obj) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(tag, obj), message);
    }
  }

  public static final String formatStackTrace(Throwable th) {
    return Log.getStackTraceString(th);
  }

  public static final void logError(String str, String str2, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(str, null), str2, th);
    }
  }

  public static final boolean isLoggable(String str, int i) {
    return Log.isLoggable(str, i);
  }

  public static final void logDebug(String str, String str2, Object obj) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(str, obj), str2);
    }
  }

  public static final void logWarn(String str, String str2, Object obj) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(str, obj), str2);
    }
  }

  public static final void logInfo(String str, String str2) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(str, null), str2);
    }
  }

  public static final void logVerbose(String str, String str2) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(str, null), str2);
    }
  }

  public static final void logWarn(String str, String str2, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(str, null), str2, th);
    }
  }

  public static final void logDebug(String str, String str2, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(str, null), str2, th);
    }
  }

  public static final void logDebug(String str, String str2) {
    if (logConfig.isLevelEnabled(LEVEL_DEBUG)) {
      Log.d(buildTag(str, null), str2);
    }
  }

  public static final void logVerbose(String str, String str2, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(str, null), str2, th);
    }
  }

  public static final void logWarn(String str, String str2) {
    if (logConfig.isLevelEnabled(LEVEL_WARN)) {
      Log.w(buildTag(str, null), str2);
    }
  }

  public static final int logPrintln(int i, String str, String str2) {
    if (logConfig.isLevelEnabled(i)) {
      return Log.println(i, buildTag(str, null), str2);
    }
    return -1;
  }

  public static final void logVerbose(String str, String str2, Object obj) {
    if (logConfig.isLevelEnabled(LEVEL_VERBOSE)) {
      Log.v(buildTag(str, obj), str2);
    }
  }

  public static final void logInfo(String str, String str2, Throwable th) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(str, null), str2, th);
    }
  }

  public static final boolean isVerboseEnabled() {
    return logConfig.isEnabled();
  }

  public static final boolean isEnabled() {
    return logConfig.isVerbose();
  }

  public static final void logInfo(String tag, String message, Object obj) {
    if (logConfig.isLevelEnabled(LEVEL_INFO)) {
      Log.i(buildTag(tag, obj), message);
    }
  }

  public static final void logError(String tag, String message) {
    if (logConfig.isLevelEnabled(LEVEL_ERROR)) {
      Log.e(buildTag(tag, null), message);
    }
  }
}
