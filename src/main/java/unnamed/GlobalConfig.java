/*
 * Holds class-level constants: a debug flag fixed to false, and two strings computed once when the
 * class loads.
 */
package unnamed;

public final class GlobalConfig {

    public static final boolean DEBUG = false;

    public static final String ENDPOINT_URL = StringDecoder.decode(new byte[]{}, new byte[]{}) ;


    public static final String APP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{}) ;


}
