/*
 * Builds Volley JSON requests whose body carries request parameters and a separately produced
 * device-info string, then queues them and routes responses to optional callbacks. A Builder
 * gathers the URL, method, parameters, callbacks and retry settings, and build() turns them into
 * an ApiRequest. execute() and sendSigned() both run signParams, then buildBody, then newRequest,
 * and add the result to the shared RequestQueue. The two differ only in which Convert routine
 * produces the signature. Responses pass through handleSuccess or handleError, which log the
 * exchange before calling the matching callback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    /**
     * Tag used by every verbose log call in this class, including those from the response lambdas.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public Context context;
    public RequestQueue requestQueue;
    @NonNull
    public String url;
    /**
     * Passed unchanged to ApiJsonRequest; the Builder default of 1 is POST in Volley's
     * Request.Method numbering.
     */
    public int method;
    public JSONObject jsonParams;
    /**
     * When non-null and non-empty, buildBody sends this instead of jsonParams.
     */
    public JSONArray jsonArrayParams;
    public ApiCallbacks.SuccessCallback<JSONObject> successCallback;
    public ApiCallbacks.ErrorCallback errorCallback;
    /**
     * When null, newRequest falls back to a RetryPolicy built with 10000, 1 and 1.0F.
     */
    public RetryPolicy retryPolicy;
    /**
     * Handed to ApiJsonRequest; the Builder default is 0.
     */
    public int retryCount;

    /**
     * Copies every Builder field through its static getters; going through build() ensures url is
     * non-null and jsonParams is at least an empty object.
     */
    public ApiRequest(Builder builder) {
        this.jsonParams = Builder.getJsonParams(builder);
        this.jsonArrayParams = Builder.getJsonArrayParams(builder);
        this.url = Builder.getUrl(builder);
        this.successCallback = Builder.getSuccessCallback(builder);
        this.errorCallback = Builder.getErrorCallback(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.retryCount = Builder.getRetryCount(builder);
    }

    /**
     * Binds the new Builder to the RequestQueue that HttpClient returns for this context.
     */
    public static Builder createBuilder(Context context) {
        return Builder.create(context, HttpClient.getRequestQueue(context));
    }

    /**
     * Logs method, URL, object parameters, the device-info string and the error message, then
     * hands the error to errorCallback; the object parameters are logged even when an array body
     * was sent.
     */
    private void handleError(String requestBodyJson, VolleyError error) {
        String tag = TAG;
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.method);
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject params = this.jsonParams;
        sb.append(params != null ? params.toString() : "");
        AppLogger.verbose(tag, sb.toString());
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBodyJson);
        // A null error logs an empty message instead of throwing.
        AppLogger.verbose(tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(error != null ? error.getMessage() : "").toString());
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without an error callback the failure is only logged.
        if (this.errorCallback != null) {
            this.errorCallback.onError(error);
        }
    }

    /**
     * Success counterpart of handleError with the same log order; a null response logs empty text,
     * and a missing callback leaves the response unused.
     */
    private void handleSuccess(String requestBodyJson, JSONObject response) {
        String tag = TAG;
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.method);
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject params = this.jsonParams;
        sb.append(params != null ? params.toString() : "");
        AppLogger.verbose(tag, sb.toString());
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBodyJson);
        AppLogger.verbose(tag, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(response != null ? response.toString() : "").toString());
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.successCallback != null) {
            this.successCallback.onSuccess(response);
        }
    }

    /**
     * requestBodyJson is the string from signParams and body is the object from buildBody. The
     * lambdas capture requestBodyJson so the response logs show the same string that was sent.
     */
    public Request<?> newRequest(String requestBodyJson, JSONObject body) {
        Request<JSONObject> apiJsonRequest = new ApiJsonRequest(
                this.method, this.url, body, requestBodyJson,
                response -> handleSuccess(requestBodyJson, response),
                error -> handleError(requestBodyJson, error), this.retryCount);

        // An explicit policy from the Builder wins over the built-in default.
        if (this.retryPolicy != null) {
            apiJsonRequest.setRetryPolicy(this.retryPolicy);
        } else {
            apiJsonRequest.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
        }

        // 打印请求日志
        String tag = TAG;
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.method);
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.url);
        // Any non-null array is logged here, even an empty one, although buildBody sends
        // jsonParams when the array is empty.
        if (this.jsonArrayParams != null) {
            AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.jsonArrayParams.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject params = this.jsonParams;
            sb.append(params != null ? params.toString() : "");
            AppLogger.verbose(tag, sb.toString());
        }
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBodyJson);
        AppLogger.verbose(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return apiJsonRequest;
    }

    /**
     * Passes false, so signParams uses Convert.convert. A JSONException is only printed, the
     * request is never queued, and neither callback fires.
     */
    public final void execute() {
        try {
            String requestBody = signParams(false);
            JSONObject reqJson = buildBody();
            Request<?> request = newRequest(requestBody, reqJson);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as execute but passes true, so the signature comes from Convert.convertSorted.
     */
    public final void sendSigned() {
        try {
            String requestBody = signParams(true);
            JSONObject reqJson2 = buildBody();
            Request<?> request2 = newRequest(requestBody, reqJson2);
            requestQueue.add(request2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device info, stamps the current time, computes a signature over the stamped object,
     * stores it, and lets RequestSigner process the object. The returned string is read from
     * deviceInfo afterwards, and the return value of signObject, if any, is not used.
     */
    public String signParams(boolean isSigned) throws JSONException {
        JSONObject deviceInfo = DeviceInfoHelper.collectDeviceInfo(context);
        // The timestamp goes in before the signature is computed, so the signature covers it.
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        String signature;
        if (isSigned) {
            // The signature is computed before its own key is added, so it never covers itself.
            signature = Convert.convertSorted(deviceInfo);
        } else {
            signature = Convert.convert(deviceInfo);
        }
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
        RequestSigner.signObject(deviceInfo);
        return deviceInfo.toString();
    }

    /**
     * Chooses the body wrapper. For example, an empty JSONArray has length 0, so
     * wrapObject(jsonParams) is used instead.
     */
    public JSONObject buildBody() {
        JSONObject reqJson;
        if (this.jsonArrayParams != null && this.jsonArrayParams.length() > 0) {
            reqJson = DeviceInfoHelper.wrapArray(this.jsonArrayParams);
        } else {
            reqJson = DeviceInfoHelper.wrapObject(this.jsonParams);
        }
        return reqJson;
    }

    /**
     * Fluent collector of request settings; the static getters let the ApiRequest constructor read
     * its private fields.
     */
    public static class Builder {
        private Context context;
        private RequestQueue requestQueue;
        /**
         * Default method 1 applies unless method() is called.
         */
        private int method = 1;
        private JSONObject jsonParams;
        private JSONArray jsonArrayParams;
        private String url;
        private ApiCallbacks.SuccessCallback<JSONObject> successCallback;
        private ApiCallbacks.ErrorCallback errorCallback;
        private RetryPolicy retryPolicy;
        private int retryCount = 0;

        /**
         * Private, so instances come only from create, which also sets the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public static JSONObject getJsonParams(Builder builder) {
            return builder.jsonParams;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static JSONArray getJsonArrayParams(Builder builder) {
            return builder.jsonArrayParams;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static Builder create(Context context, RequestQueue requestQueue) {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            return builder.requestQueue;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static ApiCallbacks.SuccessCallback getSuccessCallback(Builder builder) {
            return builder.successCallback;
        }

        public static ApiCallbacks.ErrorCallback getErrorCallback(Builder builder) {
            return builder.errorCallback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static RetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public Builder error(ApiCallbacks.ErrorCallback callback) {
            this.errorCallback = callback;
            return this;
        }

        public Builder retry(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder jsonArray(JSONArray params) {
            this.jsonArrayParams = params;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder body(JSONObject params) {
            this.jsonParams = params;
            return this;
        }

        /**
         * Fills in an empty JSONObject when body() was never called, then requires a URL. For
         * example, a Builder with no url() call throws IllegalArgumentException. Because the
         * default object is stored on the Builder, repeated build() calls share that one instance.
         */
        public ApiRequest build() {
            if (this.jsonParams == null) {
                this.jsonParams = new JSONObject();
            }
            if (this.url != null) {
                return new ApiRequest(this);
            }
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public Builder success(ApiCallbacks.SuccessCallback<JSONObject> successCallback) {
            this.successCallback = successCallback;
            return this;
        }
    }
}
