/*
 * Builds Volley requests that send a JSON object as an encoded string body and unwrap a JSON
 * status envelope in the reply. A Builder collects the settings, and createRequest then makes the
 * Volley-level JsonBodyRequest, routing its callbacks through logResponse and logError. Those two
 * log when AppLogger is enabled, then forward to the builder-supplied listener and errorListener.
 * JsonBodyRequest encodes the body with Convert.encode and can decode the reply with
 * Convert.decode. It compares the envelope status with successCode and hands on either the data
 * string, which becomes a JSONObject, or a YGServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings come from the inherited builder fields such as method, url, params, headers and
 * timeout; the network work is done by the nested JsonBodyRequest.
 */
public final class GuangJsonObjectRequest extends VolleyJsonRequest<GuangJsonObjectRequest, JSONObject> {

    public GuangJsonObjectRequest(VolleyJsonRequest.Builder<GuangJsonObjectRequest, JSONObject> builder) {
        super(builder);
        // timeout is forced to 0 and is passed by createRequest as JsonBodyRequest's successCode,
        // so by default a reply succeeds when its status reads 0.
        this.timeout = 0;
    }

    @Override
    public Request<?> createRequest(final String cacheKey, JSONObject parsedParams) {
        // These locals shadow the listener and errorListener fields, so the Volley request gets
        // wrappers that log first and then call the fields.
        ApiCallbacks.SuccessCallback<JSONObject> listener = (ApiCallbacks.SuccessCallback<JSONObject>) response -> logResponse(cacheKey, response);
        ApiCallbacks.ErrorCallback errorListener = error -> logError(cacheKey, error);
        // Arguments go in by position: cacheKey fills the authToken parameter, shouldCache fills
        // decodeBase64 and timeout fills successCode. parsedParams must be non-null because the
        // constructor calls toString on it.
        Request<String> request = new GuangJsonObjectRequest.JsonBodyRequest(method, url, parsedParams, cacheKey, shouldCache, listener,
                errorListener, timeout);
        // A non-null headers field is used as the retry policy; otherwise a new RetryPolicy is
        // built from 10000, 1 and 1.0F.
        if (headers != null) {
            request.setRetryPolicy(headers);
        } else {
            request.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            if (paramArray != null) {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + paramArray.toString());
            } else {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((params != null) ? params.toString() : ""));
            }
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheKey);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return request;
    }

    private void logError(String cacheKey, VolleyError error) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((params != null) ? params.toString() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheKey);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((error != null) ? error.getMessage() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // With no errorListener set, the error is logged and then dropped.
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    private void logResponse(String cacheKey, JSONObject response) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((params != null) ? params.toString() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheKey);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ((response != null) ? response.toString() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public static VolleyJsonRequest.Builder<GuangJsonObjectRequest, JSONObject> newBuilder(Context context) {
        return new Builder(context, HttpClient.getRequestQueue(context));
    }

    public static class Builder extends VolleyJsonRequest.Builder<GuangJsonObjectRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GuangJsonObjectRequest build() {
            // A missing params object becomes an empty JSONObject, so the body is then the
            // encoding of {}.
            if (params == null) {
                params = new JSONObject();
            }
            // url is the only required setting, and build fails without it.
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return new GuangJsonObjectRequest(this);
        }
    }

    /**
     * Volley string request that carries the encoded body, adds the optional token header and
     * unpacks the status envelope before data reaches the callback.
     */
    public static class JsonBodyRequest extends BaseStringRequest<String> {

        public static final int DEFAULT_STATUS = 0;
        /**
         * Envelope status value treated as success; any other value becomes a YGServerError.
         */
        private int successCode = 0;
        private boolean decodeBase64;
        private String authToken;

        public JsonBodyRequest(int method, String url, JSONObject body, String authToken,
                               boolean decodeBase64, ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener, int successCode) {
            // The parent works on strings, and this callback turns each delivered string into a
            // JSONObject. Invalid JSON goes to errorListener as a VolleyError, and with a null
            // listener the string is discarded.
            super(method, url, Convert.encode(body.toString()), response -> {
                if (listener != null) {
                    try {
                        listener.onSuccess(new JSONObject(response));
                    } catch (JSONException e) {
                        errorListener.onError(new VolleyError(e));
                    }
                }
            }, errorListener);
            this.decodeBase64 = decodeBase64;
            if (AppLogger.isEnabled()) {
                AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + Convert.encode(body.toString()));
            }
            this.successCode = successCode;
            this.authToken = authToken;
            // when the token is a JSON object, one entry is dropped before it is sent
            try {
                // A token that is not JSON throws JSONException here and is kept unchanged.
                JSONObject authJson = new JSONObject(authToken);
                if (authJson.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    authJson.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.authToken = authJson.toString();
                }
            } catch (JSONException ignore) {
                // ignore exception
            }
        }

        @Override
        public void deliverResponse(String response) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            // A null body is replaced by a fixed string so the success path still runs.
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt yields 0 when the key is missing or not numeric, so with successCode 0 an
                // envelope lacking a status still counts as success.
                int status = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (status == successCode) {
                    String data = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // optString returns an empty string for a missing key, so an absent or empty
                    // data field, or one equal to the fixed marker, delivers the fixed replacement
                    // string instead.
                    if (data == null || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data) || "".equals(data)) {
                        super.deliverResponse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        super.deliverResponse(data);
                    }
                } else {
                    // Any other status becomes a YGServerError carrying the status as its code and
                    // the envelope's message field.
                    String errorMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    YGServerError error = new YGServerError();
                    error.setErrorCode(status);
                    error.setMessage(errorMsg);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (AppLogger.isEnabled()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a non-empty token the map holds only that one header, replacing whatever the
            // parent would return.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Bytes become a String in the platform default charset. When the decodeBase64
                // flag is set, Convert.decode runs before deliverResponse parses the envelope, and
                // any failure here returns a ParseError response.
                String content = decodeBase64 ? Convert.decode(new String(response.data)) : new String(response.data);
                return Response.success(content, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

    }
}
