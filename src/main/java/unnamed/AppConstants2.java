package unnamed;

/**
 * Fields from default config.
 */
public final class AppConstants2 {
  // Fields from build type: release
  public static final boolean DEBUG_ENABLED = false;
  public static final String VERSION_NAME = "1.0";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "org.lzh.framework.updatepluginlib";
  public static final int VERSION_CODE = 1;
}
