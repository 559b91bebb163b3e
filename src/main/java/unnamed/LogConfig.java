/*
 * Fixed build and logging constants: a release build with debug off, and the logger's tag string.
 */
package unnamed;

public final class LogConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "";
  public static final int MIN_LOG_LEVEL = -1;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String LOG_TAG = "com.orhanobut.logger";
}
