/*
 * Shared constants: a decoded config key and the fixed request code 1008.
 */
package unnamed;

public class AppConstants6 {
    public static final String KEY_CONFIG = AppConstants4.decoder(new byte[]{}, new byte[]{});
    public static final int DEFAULT_REQUEST_CODE = 1008;
}
