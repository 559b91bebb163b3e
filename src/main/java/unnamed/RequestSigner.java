/*
 * Adds two entries to a JSON object: a cached, encoded secret taken from AppConfig3, and an
 * uppercase hex HMAC of a string that buildPayload assembles from fields of the same object. The
 * HMAC is keyed with the AppConfig3 app id. signObject changes the object only when both values
 * are non-empty, and otherwise leaves it as it is.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    /**
     * JSON key under which signObject stores the cached secret, while signatureField holds the key
     * for the hex signature.
     */
    private static final String idField = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String signatureField = StringDecoder.decode(new byte[]{},
            new byte[]{});

    // Constants for hashing
    private static final String algorithmName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Charset used to turn both the key and the message into bytes before computing the MAC.
     */
    private static final String charsetName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Encoded secret, set once a non-empty secret loads. It is volatile so that a value written
     * inside the synchronized block is visible to threads that read it without locking.
     */
    private static volatile String cachedSecret;

    /**
     * Returns the MAC of message keyed by secretKey as uppercase hex, two digits per digest byte.
     * It throws when the algorithm or the charset is not available.
     */
    private static String hmacHex(String secretKey, String message) throws Exception {
        byte[] keyBytes = secretKey.getBytes(charsetName);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithmName);

        Mac mac = Mac.getInstance(algorithmName);
        mac.init(keySpec);

        byte[] digest = mac.doFinal(message.getBytes(charsetName));

        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : digest) {
            // OR-ing with 0x100 forces three hex digits, so a leading zero survives. Byte 0x0A
            // gives 0x10A, then "10a", and substring(1, 3) keeps "0a". A negative byte such as -1
            // is first masked to 0xFF, giving "1ff" and then "ff".
            String hex = Integer.toHexString(0x100 | (b & 0xFF));
            hexBuilder.append(hex.substring(1, 3));
        }

        return hexBuilder.toString().toUpperCase();
    }

    /**
     * Assembles the signing string from decoded separators, one string field, the payload text and
     * one long field; optLong gives 0 when that field is absent. If the first payload field is
     * empty but an alternate field exists, the alternate is decoded with StringCodec. A decode
     * failure leaves the raw alternate text in place.
     */
    private static String buildPayload(JSONObject data) {
        String payload = data.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (TextUtils.isEmpty(payload) && data.has(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            payload = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            try {
                payload = StringCodec.decodeText(payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + data.optString(StringDecoder.decode(new byte[]{},
                new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}) + payload
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + data.optLong(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    private static String getAppId() {
        return ComponentRegistry.getInstance(AppConfig3.class).getAppId();
    }

    /**
     * Loads and encodes the secret lazily. An empty raw secret or an encoding failure leaves the
     * cache null, so the next call loads it again.
     */
    private static String getSecret() {
        if (cachedSecret == null) {
            synchronized (RequestSigner.class) {
                String rawSecret = loadSecret();
                try {
                    cachedSecret = !TextUtils.isEmpty(rawSecret)
                            ? StringCodec.encodeText(rawSecret) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cachedSecret;
    }

    private static String loadSecret() {
        return ComponentRegistry.getInstance(AppConfig3.class).getSecret();
    }

    /**
     * Mutates payload in place. A JSONException is only printed and can leave just the first entry
     * added.
     */
    public static void signObject(JSONObject payload) {
        String secretKey = getSecret();
        String signature = computeSignature(payload);
        if (!TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(signature)) {
            try {
                payload.put(idField, secretKey);
                payload.put(signatureField, signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The HMAC key is the AppConfig3 app id held in secret. Returns null when that id is empty or
     * hashing throws, which makes signObject skip signing.
     */
    private static String computeSignature(JSONObject payload) {
        String secret = getAppId();
        if (TextUtils.isEmpty(secret)) return null;

        String stringForSign = buildPayload(payload);
        String signature = null;
        try {
            signature = hmacHex(secret, stringForSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

}
