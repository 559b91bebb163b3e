/*
 * Holds three configuration key strings, each produced at class load by StringDecoder.decode.
 */
package unnamed;

public interface ConfigKeys4 {
    String CONFIG_KEY_PRIMARY = StringDecoder.decode(new byte[] {}, new byte[] {});
    String CONFIG_KEY_SECONDARY = StringDecoder.decode(new byte[] {}, new byte[] {});
    String CONFIG_KEY_TERTIARY = StringDecoder.decode(new byte[] {}, new byte[] {});
}
