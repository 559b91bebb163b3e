/*
 * Exposes two string constants, key and secret, each produced by StringDecoder when the interface
 * is initialized.
 */
package unnamed;

public interface AuthKeyConstants {

    String key= StringDecoder.decode(new byte[]{}, new byte[]{});
    String secret=StringDecoder.decode(new byte[]{}, new byte[]{});
}
