/*
 * Holds a fixed false flag and two strings that StringDecoder.decode produces when the class
 * initializes.
 */
package unnamed;

public final class AppConstants7 {

    /**
     * A compile-time constant, so callers inline false and must be recompiled if it changes.
     */
    public static final boolean FLAG_ENABLED = false;

    /**
     * Not a compile-time constant: it is decoded once during class initialization, and callers
     * read the stored result.
     */
    public static final String VALUE_A = StringDecoder.decode(new byte[] {
    }, new byte[] {
    })
;

    public static final String VALUE_B = StringDecoder.decode(new byte[] {
    }, new byte[] {
    })
;

}
