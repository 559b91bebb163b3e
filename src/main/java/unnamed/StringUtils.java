/*
 * Maps null to an empty string, and forwards decoding to StringDecoder.
 */
package unnamed;

public class StringUtils {
    
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
