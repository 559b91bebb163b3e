/*
 * Holds app-wide constants: a debug switch, a version number and three string values built by
 * StringDecoder when the class first initializes.
 */
package unnamed;

public final class AppConstants {
    
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3020000;
    /**
     * Because these are computed by a method call rather than literals, they are not compile-time
     * constants, so callers read them at run time instead of inlining them.
     */
    public static final String CONFIG_VALUE_1 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final String CONFIG_VALUE_2 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final String CONFIG_VALUE_3 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    
}
