/*
 * Builds JSON request bodies on top of BaseApiClient2 and sends them through its request builder.
 * Each public method resolves a URL with buildUrl, wraps the caller's object under decoded keys,
 * logs the body under the storageKey tag, and then sends it. All three use the same RetryPolicy
 * and method code 1, and report through the given success and error callbacks. sendWithPayload can
 * encode the payload text before sending it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest2 extends BaseApiClient2 {

    public JsonPostRequest2(Context context) {
        super(context);
    }

    /**
     * Log tag used by the debug output of all three send methods.
     */
    private static final String storageKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Wraps data under a decoded key next to a boolean true entry. If a put throws JSONException,
     * the error is only printed and the request is still sent with whatever entries were already
     * added.
     */
    public void sendJsonWithFlag(JSONObject data,
                                 ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
                                 ApiCallbacks.ErrorCallback onError) {
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), true);
            payload.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), data);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        AppLogger.debug(storageKey, JsonUtils2.formatJson(payload.toString()));
        // JSON POST request
        RetryPolicy retryPolicy = new RetryPolicy(15000, 1, 1.0f);
        newRequest()
                .url(requestUrl)
                .body(payload)
                .setRetryPolicy(retryPolicy)
                .success(onSuccess)
                .error(onError)
                .method(1)
                .build()
                .execute();
    }

    /**
     * Follows the same flow as sendJsonWithFlag, but the body carries only the wrapped data and no
     * boolean entry.
     */
    public void sendJson(JSONObject data,
                         ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
                         ApiCallbacks.ErrorCallback onError) {
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), data);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        AppLogger.debug(storageKey, JsonUtils2.formatJson(payload.toString()));
        // JSON POST request
        RetryPolicy retryPolicy = new RetryPolicy(15000, 1, 1.0f);
        newRequest()
                .url(requestUrl)
                .body(payload)
                .setRetryPolicy(retryPolicy)
                .success(onSuccess)
                .error(onError)
                .method(1)
                .build()
                .execute();
    }

    /**
     * Supplies BaseApiClient2 with this client's path. The string is decoded again on every call
     * rather than cached.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Sends securityKey together with the payload in encoded text form. When payload is null, the
     * body holds only the security key entry. A null securityKey leaves that entry absent, because
     * JSONObject.put with a null value removes the key.
     */
    public void sendWithPayload(String securityKey, JSONObject payload,
                                ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
                                ApiCallbacks.ErrorCallback onError) {
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), securityKey);
            if (payload != null) {
                // Encodes the payload's JSON text with StringCodec, and the encoded string and a
                // true entry are stored instead of the raw object.
                String encoded = StringCodec.encodeText(payload.toString());
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);
                body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
        } catch (Exception e) {
            // Any failure while encoding or putting falls back to placing the raw payload object
            // under a decoded key, so the request still carries the data unencoded. Entries added
            // before the failure stay in the body.
            e.printStackTrace();
            try {
                body.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), payload);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Debug logging of the unencoded payload
        if (SdkMain.isDebugMode() && payload != null) {
            try {
                // Builds a separate object so the sent body is left untouched. Any exception here
                // is swallowed, so logging can never stop the request.
                JSONObject debugJson = new JSONObject();
                debugJson.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), securityKey);
                debugJson.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), payload);
                AppLogger.debug(storageKey, JsonUtils2.formatJson(debugJson.toString()));
            } catch (Exception ignored) {
            }
        }
        RetryPolicy retryPolicy = new RetryPolicy(15000, 1, 1.0f);
        // The request goes out even if building the body partly failed, so the server may receive
        // a body that is missing some entries.
        newRequest()
                .url(requestUrl)
                .body(body)
                .setRetryPolicy(retryPolicy)
                .success(onSuccess)
                .error(onError)
                .method(1)
                .build()
                .execute();
    }
}
