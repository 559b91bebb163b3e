/*
 * Application constants: three strings decoded by StringCipher.decrypt when the class initializes,
 * a release flag fixed at false, and a version code.
 */
package unnamed;

public final class AdConstants3 {

    public static final String APP_KEY = StringCipher.decrypt(new byte[]{}, new byte[]{});
    public static final String APP_SECRET = StringCipher.decrypt(new byte[]{}, new byte[]{});
    public static final String CHANNEL_ID = StringCipher.decrypt(new byte[]{}, new byte[]{});

    public static final boolean IS_RELEASE = false;
    public static final int VERSION_CODE = 30002;
}
