/*
 * Holds app-wide constants: string values are decoded once when the class initializes, alongside a
 * fixed debug flag and version code.
 */
package unnamed;

public final class AppConfig2 {
    /**
     * Each string here comes from a method call, so none is a compile-time constant; the value is
     * computed at class initialization and read from this class at runtime.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is a compile-time constant, so any check on it elsewhere is folded at compile time.
     */
    public static final boolean DEBUG = false;
    public static final String KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SCOPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ERROR_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EVENT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STATUS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SLOT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int VERSION_CODE = 5010109;
}
