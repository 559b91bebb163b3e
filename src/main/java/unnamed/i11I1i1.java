package unnamed;

/**
 * 隐藏字符串的解码，即 {@link StringDecoder#decode(byte[], byte[])}。
 */
public final class i11I1i1 {

    public static String II1i(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
