/*
 * Build constants: a debug flag fixed to false, decoded key, secret and channel strings, and a
 * numeric version code.
 */
package unnamed;

public final class BuildConfigInfo {

    /** true for a debug build. */
    public static final boolean DEBUG = false;

    public static final String APP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String APP_SECRET = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CHANNEL_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final int VERSION_CODE = 5010011;
}
