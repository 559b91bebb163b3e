/*
 * Holds compile-time constants: a fixed application number, a debug switch set to false, and three
 * strings produced by StringDecoder when the class initializes.
 */
package unnamed;

public final class ApiConfig {
    public static final int appId = 30013;
    public static final boolean debugEnabled = false;
    public static final String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String prefsName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String versionTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
