/*
 * Passes both byte arrays straight to StringDecoder.decode and returns that result unchanged.
 */
package unnamed;

/**
 * Hidden strings: the same as {@link StringDecoder#decode(byte[], byte[])}.
 */
public final class JumpConfigManager {

    private JumpConfigManager() {
    }

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
