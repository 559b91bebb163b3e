/*
 * Builds Volley JSON requests from a builder, wraps the caller's success and cache listeners into
 * one callback, and logs each request and its outcome. The builder collects settings in an
 * ApiRequest.Builder config plus the two listeners, and build passes all of it to the constructor,
 * which hands the config to ApiRequest. newRequest creates a JsonPostRequest whose callbacks go
 * through handleSuccess and handleError to the stored callbacks. buildBody must run before a
 * response arrives if the cache listener is to receive a body rather than null.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonApiRequest extends ApiRequest {
    /**
     * Caller's listener for the parsed response; may be null, in which case the response reaches
     * only the cache listener.
     */
    private final ApiCallbacks.SuccessCallback<JSONObject> successListener;

    private final ApiCallbacks.SuccessCallback<JSONObject> cacheListener;

    /**
     * Holds the latest buildBody result; it is null until buildBody runs, and each later call
     * overwrites it.
     */
    private JSONObject cachedResponse;

    public JsonApiRequest(JsonApiRequestBuilder builder) {
        super(JsonApiRequestBuilder.getRequestConfig(builder));

        this.successListener = JsonApiRequestBuilder.getSuccessListener(builder);
        this.cacheListener = JsonApiRequestBuilder.getCacheListener(builder);
        // Hands the last built body to the cache listener, then the response to the success listener.
        this.successCallback = new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Each listener is null-checked on its own, so a request may set only one of them,
                // or neither.
                if (cacheListener != null) {
                    cacheListener.onSuccess(cachedResponse);
                }
                if (successListener != null) {
                    successListener.onSuccess(response);
                }
            }
        };
    }

    /**
     * Mutable builder whose setters return this for chaining; each build call passes the same
     * config object and listeners to a new request.
     */
    public static class JsonApiRequestBuilder {

        private final ApiRequest.Builder requestConfig;

        private ApiCallbacks.SuccessCallback<JSONObject> successListener;

        private ApiCallbacks.SuccessCallback<JSONObject> cacheListener;

        public JsonApiRequestBuilder(Context context) {
            this.requestConfig = ApiRequest.createBuilder(context);
        }

        public JsonApiRequestBuilder setSuccessListener(ApiCallbacks.SuccessCallback<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }


        /**
         * Sets the error callback through the config's error method; no retry policy or headers
         * are touched here.
         */
        public JsonApiRequestBuilder setRetryPolicyHeaders(ApiCallbacks.ErrorCallback errorListener) {
            requestConfig.error(errorListener);
            return this;
        }


        public JsonApiRequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            requestConfig.setRetryPolicy(retryPolicy);
            return this;
        }


        /**
         * The string goes to the config's url method, not to any tag field.
         */
        public JsonApiRequestBuilder setTag(String tag) {
            requestConfig.url(tag);
            return this;
        }


        /**
         * The int goes to the config's retry method.
         */
        public JsonApiRequestBuilder setTimeout(int timeout) {
            requestConfig.retry(timeout);
            return this;
        }


        public JsonApiRequestBuilder setCacheListener(ApiCallbacks.SuccessCallback<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            return this;
        }


        public JsonApiRequestBuilder setJsonArray(JSONArray jsonArray) {
            requestConfig.jsonArray(jsonArray);
            return this;
        }

        public JsonApiRequestBuilder setMethod(int method) {
            requestConfig.method(method);
            return this;
        }

        public JsonApiRequestBuilder setBody(JSONObject jsonObject) {

            requestConfig.body(jsonObject);
            return this;
        }


        public JsonApiRequest build() {
            return new JsonApiRequest(this);
        }


        public static ApiRequest.Builder getRequestConfig(JsonApiRequestBuilder builder) {
            return builder.requestConfig;
        }


        /**
         * Returns the raw SuccessCallback type, so the typed field assignment in the constructor
         * is unchecked.
         */
        public static ApiCallbacks.SuccessCallback getSuccessListener(JsonApiRequestBuilder builder) {
            return builder.successListener;
        }


        public static ApiCallbacks.SuccessCallback getCacheListener(JsonApiRequestBuilder builder) {
            return builder.cacheListener;
        }
    }


    @Override
    public Request<?> newRequest(final String id, JSONObject body) {
        // The final id is captured by both callbacks, so the success or error handler logs the
        // same id as this request.
        final Request<JSONObject> request = new JsonPostRequest(method,
                this.url, body,
                id,
                new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        handleSuccess(id, response);
                    }
                },
                new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        handleError(id, error);
                    }
                }, retryCount);

        // Retry Policy
        if (this.retryPolicy != null) {
            // A policy set on this object wins; otherwise a new RetryPolicy is built with 30 *
            // 1000 = 30000, 0 and 1.0F.
            request.setRetryPolicy(this.retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy(
                    30 * 1000,
                    0,
                    1.0F)
            );
        }

        // Logs two lines of decoded text only, then method, url, parameters and id, then one more
        // decoded line.
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + method);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + url);

        // Array parameters are logged in preference to object parameters, and a null object logs
        // as an empty suffix; both are stored fields, not the body argument.
        if (jsonArrayParams != null) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                    .decode(new byte[]{}, new byte[]{})
                    + jsonArrayParams.toString());
        } else {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                    .decode(new byte[]{}, new byte[]{})
                    + (jsonParams != null ? jsonParams.toString() : ""));
        }
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + id);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));

        // This method does not add the request to a queue; the caller does that.
        return request;
    }


    /**
     * Logs the failure with the same fields as newRequest plus the error message, then forwards
     * the error; a null error logs an empty message.
     */
    private void handleError(String id, VolleyError error) {
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + method);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + url);
        // Only object parameters are logged here, even for a request built with a JSON array.
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + (jsonParams != null ? jsonParams.toString() : ""));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + id);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + (error != null ? error.getMessage() : "")
        );
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));

        // Without an error callback the failure is only logged.
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    /**
     * Logs the response, then passes it to successCallback, which the constructor set to the
     * wrapper that calls the cache listener and then the success listener.
     */
    private void handleSuccess(String id, JSONObject response) {

        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + method);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + url);
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + (jsonParams != null ? jsonParams.toString() : ""));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + id);
        // A null response logs as an empty suffix and is still passed on as null.
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{})
                + (response != null ? response.toString() : ""));
        AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        if (successCallback != null) {
            successCallback.onSuccess(response);
        }
    }

    @Override
    public JSONObject buildBody() {
        // The stored value is what the cache listener later receives, so the returned and stored
        // objects must stay the same.
        cachedResponse = super.buildBody();
        return cachedResponse;
    }

}
