/*
 * Builds and sends JSON POST requests for the SDK's API, with the host taken from
 * DeviceInfoHelper.getLocaleName() and the URL completed by the base client's buildUrl. Each post
 * method packs its arguments into a JSON body under fixed keys and attaches the caller's
 * callbacks. It then sends the request through the JSON request builder with the retry policy
 * built from 15000, 1 and 1.0. A JSONException while filling the body never reaches the network;
 * it goes to the error callback wrapped in a VolleyError.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实际的api请求约定，具体的请求类
 */
public class ApiRequester extends BaseApiClient2 {
    public ApiRequester(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        return DeviceInfoHelper.getLocaleName();
    }

    public void postWithTwoFields(String firstValue, String secondValue,
                                  ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                                  ApiCallbacks.ErrorCallback errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), firstValue);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondValue);
            // The request is built with SdkMain's application context, not the context given to
            // the constructor.
            GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                    .setUrl(url)
                    .setJsonBody(params)
                    .setSuccessListener(successCallback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 1, 1.0F))
                    .build();
            request.send();
        } catch (JSONException e) {
            // The null check lets callers omit the error callback; a body-building failure is then
            // dropped without any report.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }

    /**
     * Uses the same request setup and failure handling as postWithTwoFields, with a single field
     * in the body.
     */
    public void postWithField(String value,
                              ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                              ApiCallbacks.ErrorCallback errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), value);
            GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                    .setUrl(url)
                    .setJsonBody(params)
                    .setSuccessListener(successCallback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 1, 1.0F))
                    .build();
            request.send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
