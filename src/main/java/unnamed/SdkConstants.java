/*
 * SDK-wide constants: debug off, version code 1000200, and name, token key and channel strings
 * decoded when the class initializes.
 */
package unnamed;

public final class SdkConstants
{

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1000200;

    public static final String SDK_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SDK_TOKEN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SDK_CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});

}
