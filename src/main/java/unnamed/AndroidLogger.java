/*
 * Implements Logger4 by forwarding java.util.logging levels to android.util.Log under one fixed
 * tag, translating each level to an Android priority and appending the stack trace text when a
 * throwable is logged.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

public class AndroidLogger implements Logger4
{
  private static final boolean ANDROID_LOG_AVAILABLE;
  
  static {
    // Probes for android.util.Log once at class load; the flag is only reported by isLogAvailable,
    // while the log methods call Log directly.
    boolean available = false;
    try {
      Class.forName("android.util.Log");
      available = true;
    } catch (ClassNotFoundException e) {
    }
    ANDROID_LOG_AVAILABLE = available;
  }
  
  private final String tag;
  
  public AndroidLogger(String tag){
    this.tag = tag;
  }
  
  public static boolean isLogAvailable() {
    return ANDROID_LOG_AVAILABLE;
  }
  
  
  /**
   * Buckets by Level.intValue into priorities 2 to 6: below 500 gives 2, 500 to 799 gives 3, 800
   * to 899 gives 4, 900 to 999 gives 5, and 1000 or higher gives 6; for example WARNING (900)
   * yields 5.
   */
  private int toAndroidPriority(Level level) {
    int lvi = level.intValue();
    if (lvi < 800) {
      if (lvi < 500) {
        return 2;
      }
      return 3;
    }
    if (lvi < 900) {
      return 4;
    }
    if (lvi < 1000) {
      return 5;
    }
    return 6;
  }
  
  @Override
  public void logThrowable(Level logLevel, String message, Throwable e)
  {
    // OFF is filtered first, since its intValue is the largest possible and would otherwise map to
    // priority 6.
    if (logLevel == Level.OFF) {
      return;
    }
    int androidLevel = toAndroidPriority(logLevel);
    Log.println(androidLevel, tag, message + "\n" + Log.getStackTraceString(e));
  }
  
  @Override
  public void log(Level level, String message)
  {
    if (level == Level.OFF) {
      return;
    }
    
    int androidLevel = toAndroidPriority(level);
    Log.println(androidLevel, tag, message);
  }
}
