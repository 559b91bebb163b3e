/*
 * Holds fixed app-wide settings: a disabled debug flag, a request code, and three strings decoded
 * once when the class initializes.
 */
package unnamed;

public final class AppConstants3 {
    public static final boolean debugEnabled = false;
    public static final int requestCode = 30013;
    public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String apiKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
