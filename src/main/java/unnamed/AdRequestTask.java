/*
 * Builds a Volley GET StringRequest for a builder-configured URL and sends its outcome to the
 * caller's callbacks. createRequest binds a success lambda and a failure lambda to the URL. When
 * AppLogger is enabled, each lambda first logs the method, the URL, the params and then the
 * response or error message. After that it forwards the result to the stored success or error
 * callback. Tasks come from newBuilder, which takes the request queue from HttpClient, and build
 * refuses to create a task without a URL.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import unnamed.ApiCallbacks.ErrorCallback;
import unnamed.ApiCallbacks.SuccessCallback;

/**
 * Request与服务端请求相关的任务，直接与ServerRequest交互
 */

public final class AdRequestTask
        extends VolleyJsonRequest<AdRequestTask, String> {

    /**
     * The builder goes to the superclass. The url, method, params and both listeners read below
     * are fields inherited from it.
     */
    public AdRequestTask(Builder<AdRequestTask, String> builder) {
        super(builder);
    }

    /**
     * Runs from the Volley error lambda. All logging is skipped when AppLogger is disabled, but
     * the error callback is still invoked in both cases.
     */
    private void logError(String url, VolleyError error) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.url);
            // Null params are logged as an empty string instead of calling toString on null.
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (this.params != null ? this.params.toString() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + url);
            // A null error logs an empty message instead of throwing.
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (error != null ? error.getMessage() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The callback is read into a local and null-checked. With no error listener set, the
        // error is dropped after logging.
        ErrorCallback cb = this.errorListener;
        if (cb != null) {
            cb.onError(error);
        }
    }

    /**
     * Returns the concrete ApiRequestBuilder, bound to the request queue that HttpClient supplies
     * for this context.
     */
    public static Builder<AdRequestTask,String> newBuilder(Context context) {
        return new ApiRequestBuilder(context, HttpClient.getRequestQueue(context));
    }

    /**
     * Success counterpart of logError. It writes the same log sequence with the response body in
     * place of the error message, then passes the raw string to the success callback.
     */
    private void logResponse(String url, String t) {
        if (AppLogger.isEnabled()) {
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.method);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + this.url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (this.params != null ? this.params.toString() : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + url);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    + (t != null ? t : ""));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // With no success listener set, the response is only logged.
        SuccessCallback<String> cb = this.listener;
        if (cb != null) {
            cb.onSuccess(t);
        }
    }

    /**
     * jsonObject is not read here. The request is always a GET on this.url with no body.
     */
    @Override
    public Request<?> createRequest(final String url, JSONObject jsonObject) {
        // Both lambdas capture the url argument, so the logs show it next to this.url.
        SuccessCallback<String> successListener = t -> {
            logResponse(url, t);
        };
        ErrorCallback errorListener = error -> {
            logError(url, error);
        };
        return new StringRequest(Request.Method.GET,
                this.url, successListener, errorListener);
    }

    /**
     * Builder subclass whose build validates the URL and produces an AdRequestTask.
     */
    public static class ApiRequestBuilder
            extends VolleyJsonRequest.Builder<AdRequestTask, String> {

        public ApiRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AdRequestTask build() {
            // URL is the only field checked. Building without one throws IllegalArgumentException
            // before any task exists.
            if (url == null) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return new AdRequestTask(this);
        }
    }
}
