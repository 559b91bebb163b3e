/*
 * Compile-time build settings: build type, archive name, version code, debug flag, an identifier
 * package name and a shared empty string.
 */
package unnamed;

public final class AdConstants5 {

    public static final String BUILD_TYPE = "release";
    public static final String ARCHIVE_NAME = "1.0.0.12.jar";

    public static final int VERSION_CODE = 13;
    public static final boolean DEBUG = false;

    public static final String OAID_PACKAGE = "com.vivo.identifier";

    public static final String EMPTY_STRING = "";
}
