/*
 * Static helpers that turn a byte array into text by UTF-8; decode calls decrypt, and transform
 * returns its argument as it is.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Turns a hidden string's data bytes into text. The strings stay hidden: the data is taken as it is (UTF-8)
 * and no key is applied.
 */
public final class StringCipher {

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, byte[] key) {
        return decrypt(data, key);
    }

    public static String transform(String text) {
        return text;
    }
}
