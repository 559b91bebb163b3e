package unnamed;

public final class StringDecoder {
    /**
     * 共享的解码器实例。
     */
    private static final StringCipher decoder = new StringCipher();

    /**
     * 将字节数组与密钥解码为字符串。
     *
     * @param encrypted 编码后的数据
     * @param key 密钥
     * @return 解码后的字符串
     */
    public static String decode(byte[] encrypted, byte[] key) {
        return decoder.decrypt(encrypted, key);
    }

    public static String decoder(byte[] encrypted, byte[] key) {
        return decode(encrypted, key);
    }
}
