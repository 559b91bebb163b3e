/*
 * Sends event reports as fire-and-forget JSON POSTs to a URL signed by DeviceInfoHelper.buildSign.
 * reportEvent sends the event type with a fixed 2, while reportEventWithCode sends it with
 * EventReporter5.selectLabel(code) in that place. The success and error callbacks are empty, so
 * responses and failures are dropped.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSignedReporter extends BaseApiClient2 {

    public BaiduSignedReporter(Context context) {
        super(context);
    }

    private String resolveKey() {
        AppConfig3 config = ComponentRegistry.getInstance(AppConfig3.class);
        // Env mode 0 selects the first value and any other mode the second; buildUrl passes the
        // result to buildSign.
        return config.getEnvMode() == 0
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void reportEvent(String eventType) {
        JSONObject event = new JSONObject();
        // A JSONException is only printed; the request still goes out with whatever fields were
        // set.
        try {
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String signedUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GuangJsonObjectRequest.
                newBuilder(context)
                .setUrl(signedUrl)
                .setJsonBody(event)
                .setMethod(Request.Method.POST)
                .setSuccessListener(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }
                })
                .setErrorListener(new ApiCallbacks.ErrorCallback() {
                    // Errors are swallowed, with no retry or log.
                    @Override
                    public void onError(VolleyError error) {
                    }
                })
                .build().send();
    }

    public void reportEventWithCode(String eventType, int code) {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventReporter5.selectLabel(code));
            event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String signedUrl = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GuangJsonObjectRequest.
                newBuilder(context)
                .setUrl(signedUrl)
                .setJsonBody(event)
                .setMethod(Request.Method.POST)
                .setSuccessListener(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }
                })
                .setErrorListener(new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                })
                .build().send();
    }

    @Override
    public String buildUrl(String path) {
        // Re-resolves the value on every call, so a change in env mode applies to the next report,
        // combined with getPath() and the given path.
        return DeviceInfoHelper.buildSign(resolveKey(), getPath(), path);
    }
}
