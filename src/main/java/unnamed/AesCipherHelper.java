/*
 * Encrypts and decrypts strings with a symmetric cipher that takes a key and an IV, exchanging
 * ciphertext as Base64 text. Both public methods first normalise the key and IV through padKey,
 * then build the key spec and cipher from decoded algorithm names. The text is read and written as
 * UTF-8. No state is kept between calls, and any cipher failure is thrown to the caller.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密工具类
 */
public class AesCipherHelper {
    /**
     * 不足16位的在前面补齐，超出的截取前16位
     */
    private static String padKey(String key) {
        // Callers may pass any length. For example, "abc" gives lengthDiff -13, so the loop
        // prepends the decoded filler 13 times; a 20-character key keeps its first 16 characters.
        // A null key throws at key.length().
        int keyLength = 16;
        int lengthDiff = key.length() - keyLength;
        if (lengthDiff < 0) {
            StringBuilder buffer = new StringBuilder("");
            for (int i = 0; i < -lengthDiff; i++) {
                buffer.append(StringUtils.decode(new byte[]{}, new byte[]{}));
            }
            buffer.append(key);
            return buffer.toString();
        } else if (lengthDiff > 0) {
            return key.substring(0, keyLength);
        } else {
            return key;
        }
    }

    /**
     * 加密函数
     *
     * @param data 待加密内容
     * @return 返回Base64转码后的加密数据
     */
    public static String encrypt(String data, String key, String iv) throws Exception {
        // The IV is normalised the same way as the key, so both sides must pass identical raw
        // strings to get matching bytes.
        iv = padKey(iv);
        key = padKey(key);
        byte[] textBytes = data.getBytes(StandardCharsets.UTF_8);
        // getBytes uses the platform default charset, so the key's byte length follows its
        // characters' encoding, not just the 16-character count.
        byte[] rawKey = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringUtils.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringUtils.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(textBytes);
        // NO_WRAP keeps the Base64 output on one line, so the result can be passed straight back
        // to decrypt.
        String encryptedText = new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
        return encryptedText;
    }

    /**
     * 解密函数
     *
     * @param base64Text 加密的Base64字节数据
     * @return 返回解密后字符串数据
     */
    public static String decrypt(String base64Text, String key, String iv) throws Exception {
        iv = padKey(iv);
        key = padKey(key);
        byte[] rawKey = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, StringUtils.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringUtils.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // DEFAULT decoding also accepts line-wrapped input; malformed Base64 or a wrong key or IV
        // makes this or doFinal throw.
        byte[] encrypted = Base64.decode(base64Text, Base64.DEFAULT);
        byte[] decryptedValue = cipher.doFinal(encrypted);
        String decryptedText = new String(decryptedValue, StandardCharsets.UTF_8);
        return decryptedText;
    }
}
