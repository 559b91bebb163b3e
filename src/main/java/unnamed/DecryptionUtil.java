/*
 * Static forwarder that returns StringDecoder.decode(data, key) unchanged.
 */
package unnamed;

/**
 * 隐藏字符串的解码，即 {@link StringDecoder#decode(byte[], byte[])}。
 */
public final class DecryptionUtil {

    public static String decrypt(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
