/*
 * Holds one string constant, CONFIG_KEY, decoded by StringDecoder at class initialization.
 */
package unnamed;

public interface ConstantsHolder2 {
    public static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
