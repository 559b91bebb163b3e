/*
 * Holds shared bidding constants: an SDK error code, a debug flag fixed at false, and three
 * configuration strings decoded once when the class loads.
 */
package unnamed;

public final class BiddingConstants {

    public static final int SDK_ERROR_CODE = 30001;

    public static final boolean DEBUG = false;

    public static final String CONFIG_VALUE_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONFIG_VALUE_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONFIG_VALUE_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});

}
