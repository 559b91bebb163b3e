/*
 * Static text helpers: decrypt turns response bytes into a String by reading them as UTF-8, and
 * setDirectory stores a path in a static field.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * 服务端响应体转为文本：响应体按 UTF-8 读出，不用密钥。
 */
public final class ResponseDecryptor {

    private static String directory;

    private ResponseDecryptor() {
    }

    /**
     * A null array throws a NullPointerException; malformed byte sequences become replacement
     * characters instead of failing.
     */
    public static String decrypt(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * 记下应用的缓存目录。
     */
    public static void setDirectory(String path) {
        directory = path;
    }
}
