/*
 * Sends a POST whose body is an empty JSON object to a URL built from a decoded path, reporting
 * through the given callbacks. Any failure while building or sending the request is wrapped in a
 * VolleyError and sent to the same error callback the network layer uses.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ApiClient extends BaseApiClient2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ApiClient(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        // The host this client builds URLs from is the locale name that DeviceInfoHelper reports.
        return DeviceInfoHelper.getLocaleName();
    }

    public void postJson(ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = buildUrl(decode);
        try {
            JSONObject json_obj = new JSONObject();
            GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                    .setUrl(url)
                    .setJsonBody(json_obj)
                    .setSuccessListener(successCallback)
                    .setErrorListener(errorCallback)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(30 * 1000, 1, 1f))
                    .build()
                    .send();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            e.printStackTrace();
            // With no error callback, an exception here is only logged and printed, and the caller
            // is not notified.
            if (errorCallback != null) {
                errorCallback.onError(new VolleyError(e));
            }
        }
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
