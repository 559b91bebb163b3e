/*
 * Decrypts RSA ciphertext that arrives Base64-encoded, using a Base64 PKCS#8 private key. It works
 * block by block, so messages longer than one RSA block also decrypt. Any failure yields null
 * rather than an exception.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 解密：服务端用公钥加密、Base64 编码的文本，用 PKCS#8 私钥（Base64）分段解密。
 */
public final class ConvertR {

    private ConvertR() {
    }

    /**
     * @return 解密后的文本，密钥或密文不正确时为 null
     */
    public static String decryptByPrivate(String content, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.NO_WRAP);
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            // The block length in bytes is the modulus size rounded up: a 2048-bit key gives (2048
            // + 7) / 8 = 256.
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                // Each doFinal decrypts one whole block; with 256-byte blocks, 512 bytes of
                // ciphertext take two calls, and their plaintexts are joined in order.
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, from bad Base64 to a wrong key or bad padding, is reported as null,
            // so callers must check for null.
            return null;
        }
    }
}
