/*
 * Encrypts and decrypts strings with a caller-chosen Cipher transformation, key bytes and IV
 * bytes, carrying the ciphertext as Base64 text. Both methods return an empty string for null or
 * empty input. Decrypt returns null on any failure, after passing the error message and the
 * failing input to an AppConfig3 obtained from ServiceLocator. The class keeps no per-call state,
 * so every key, IV and algorithm name is passed on each call.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {
    private static AesCipher instance;

    private AesCipher() {
    }

    public static AesCipher getInstance() {
        // The single instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    public String encrypt(String value, String keyValue, String ivValue, String aesAlgorithm, String aesAlgorithmVersion) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(aesAlgorithm);
        byte[] keyBytes = keyValue.getBytes();
        // Mode 1 is Cipher.ENCRYPT_MODE. The key bytes come from the platform default charset, and
        // init throws if the key or IV length does not suit the chosen transformation.
        cipher.init(1, new SecretKeySpec(keyBytes, aesAlgorithmVersion), new IvParameterSpec(ivValue.getBytes()));
        String charsetName = StandardCharsets.UTF_8.name();
        // Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks.
        return new String(Base64.encode(cipher.doFinal(value.getBytes(charsetName)), 2), charsetName).trim();
    }

    public String decrypt(String value, String keyValue, String ivValue, String aesAlgorithm, String aesAlgorithmVersion) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // These key bytes use a charset named by a decoded string, while encrypt uses the
            // platform default charset; both must yield the same bytes for a round trip.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyValue.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})), aesAlgorithmVersion);
            Cipher cipher = Cipher.getInstance(aesAlgorithm);
            // Mode 2 is Cipher.DECRYPT_MODE, using the same IV bytes as encryption.
            cipher.init(2, secretKeySpec, new IvParameterSpec(ivValue.getBytes()));
            // Flag 0 is Base64.DEFAULT, which also accepts input that contains line breaks.
            return new String(cipher.doFinal(Base64.decode(value, 0)), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Reports the failure together with the input that could not be decrypted
            AppConfig3 appConfig = ServiceLocator.getInstance(AppConfig3.class);
            // With no AppConfig3 registered, nothing is reported and null is still returned.
            if (appConfig != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                    data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                    appConfig.report(data);
                } catch (JSONException unused) {
                }
            }
            // Null marks a failed decrypt, unlike the empty string returned for empty input.
            return null;
        }
    }
}
