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
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    public String encrypt(String value, String keyValue, String ivValue, String aesAlgorithm, String aesAlgorithmVersion) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Cipher createInstance = Cipher.getInstance(aesAlgorithm);
        byte[] bytes = keyValue.getBytes();
        createInstance.init(1, new SecretKeySpec(bytes, aesAlgorithmVersion), new IvParameterSpec(ivValue.getBytes()));
        String name = StandardCharsets.UTF_8.name();
        return new String(Base64.encode(createInstance.doFinal(value.getBytes(name)), 2), name).trim();
    }

    public String decrypt(String value, String keyValue, String ivValue, String aesAlgorithm, String aesAlgorithmVersion) throws Exception {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyValue.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})), aesAlgorithmVersion);
            Cipher createInstance = Cipher.getInstance(aesAlgorithm);
            createInstance.init(2, secretKeySpec, new IvParameterSpec(ivValue.getBytes()));
            return new String(createInstance.doFinal(Base64.decode(value, 0)), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Reports the failure together with the input that could not be decrypted
            AppConfig3 appConfig3 = ServiceLocator.getInstance(AppConfig3.class);
            if (appConfig3 != null) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                    jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                    appConfig3.report(jSONObject);
                } catch (JSONException unused) {
                }
            }
            return null;
        }
    }
}
