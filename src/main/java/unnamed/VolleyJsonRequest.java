/*
 * Base for Volley requests set up through a fluent Builder. The constructor copies every Builder
 * field, and send builds a signed string body from device info, picks a JSON body object from the
 * array or object parameters, asks the subclass to create the Volley Request and adds it to the
 * queue. Subclasses supply both the concrete Builder, through build, and createRequest.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the concrete request type and U the type handed to the success callback.
 */
public abstract class VolleyJsonRequest<T extends VolleyJsonRequest<T, U>, U> {
    public static final String CONTENT_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public JSONObject params;
    public ApiCallbacks.SuccessCallback<U> listener;
    public ApiCallbacks.ErrorCallback errorListener;
    public Context context;
    public RequestQueue requestQueue;
    public boolean shouldCache;
    /**
     * Named headers but holds the RetryPolicy passed to setRetryPolicy.
     */
    public RetryPolicy headers;
    public int method;
    public int timeout;
    @NonNull
    public String url;
    public JSONArray paramArray;

    public VolleyJsonRequest(Builder<T, U> builder) {
        this.params = builder.params;
        this.paramArray = builder.paramArray;
        this.url = builder.url;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.headers = builder.headers;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.timeout = builder.timeout;
        this.shouldCache = builder.shouldCache;
    }

    public String buildBody(boolean sort) throws JSONException {
        // The sign is computed over this object after the server time is added and before the sign
        // itself is stored, so that order must be kept for the value to cover the timestamp.
        JSONObject baseObj = DeviceInfoHelper.collectDeviceInfo(this.context);
        baseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ServerTime.getServerTimeMillis());
        // sort selects Convert.convertSorted over Convert.convert; send always passes false.
        String sign = sort ? Convert.convertSorted(baseObj) : Convert.convert(baseObj);
        baseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        // RequestSigner gets the object last, after both added fields are present.
        RequestSigner.signObject(baseObj);
        return baseObj.toString();
    }

    public JSONObject getBodyObject() {
        // A non-empty paramArray wins over params; an empty or null array falls back to wrapping
        // params.
        return this.paramArray != null && this.paramArray.length() > 0 ? DeviceInfoHelper.wrapArray(this.paramArray) : DeviceInfoHelper.wrapObject(this.params);
    }

    public final void send() {
        try {
            // Building both bodies before createRequest lets a JSONException stop the request
            // before anything is queued.
            String body = this.buildBody(false);
            JSONObject bodyObject = this.getBodyObject();
            Request<?> request = this.createRequest(body, bodyObject);
            this.requestQueue.add(request);
        } catch (JSONException e) {
            // On a JSON error the request is never queued and neither callback runs.
            e.printStackTrace();
        }

    }

    public abstract Request<?> createRequest(String body, JSONObject bodyObject);

    public abstract static class Builder<T extends VolleyJsonRequest<T, U>, U> {
        public String url;
        public JSONObject params;
        public ApiCallbacks.SuccessCallback<U> listener;
        public ApiCallbacks.ErrorCallback errorListener;
        public int method;
        /**
         * Defaults: timeout 1, method 0 unless setMethod is called, and shouldCache true as set in
         * the constructor.
         */
        public int timeout = 1;
        public boolean shouldCache;
        public Context context;
        public RequestQueue requestQueue;
        public JSONArray paramArray;
        public RetryPolicy headers;

        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
            this.shouldCache = true;
        }

        public Builder<T, U> setErrorListener(ApiCallbacks.ErrorCallback errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T, U> setSuccessListener(ApiCallbacks.SuccessCallback<U> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T, U> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T, U> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T, U> setParamArray(JSONArray paramArray) {
            this.paramArray = paramArray;
            return this;
        }

        public Builder<T, U> setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder<T, U> setJsonBody(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<T, U> setRetryPolicy(RetryPolicy headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T, U> setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        /**
         * Each concrete Builder returns its request type, usually by passing itself to the request
         * constructor.
         */
        public abstract T build();
    }
}
