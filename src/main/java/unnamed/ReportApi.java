/*
 * Sends three requests to a decoded host through the base client's request builder: a data fetch
 * with no body, a report of ad data with a uuid, and an event request. Each URL comes from
 * DeviceInfoHelper.buildSign with the locale name, a decoded segment and a path constant. All
 * three use method code 1.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportApi extends BaseApiClient2 {

    /**
     * Path constants are decoded once at class load and shared by all instances.
     */
    private static final String pathOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathFour = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ReportApi(Context context) {
        super(context);
    }

    public void requestData(ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        String url = DeviceInfoHelper.buildSign(DeviceInfoHelper.getLocaleName(), StringDecoder.decode(new byte[]{}, new byte[]{}), pathTwo);
        // With a null body the request carries no payload; results go straight to the caller's
        // callbacks.
        newRequest().url(url).body(null).success(successCallback).error(errorCallback).method(1).build().execute();
    }

    public void postReport(String uuId, String adData, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceInfoHelper.buildSign(DeviceInfoHelper.getLocaleName(), StringDecoder.decode(new byte[]{}, new byte[]{}), pathThree);
        newRequest().url(url).body(jsonObject).success(successCallback).error(errorCallback).method(1).build().execute();
    }

    public void sendEvent(String eventKey, String uuid) {
        String url = DeviceInfoHelper.buildSign(DeviceInfoHelper.getLocaleName(), StringDecoder.decode(new byte[]{}, new byte[]{}), pathFour);
        JSONObject jsonObject = new JSONObject();
        try {
            // JSON errors are dropped silently, and the event is sent anyway.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventKey);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuid);
        } catch (JSONException e) {
        }
        // Empty callbacks make this fire-and-forget: the caller learns nothing of success or
        // failure.
        newRequest().url(url).body(jsonObject).success(new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }
        }).error(new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {

            }
        }).method(1).build().execute();
    }

    @Override
    public String getHost() {
        // Overrides the base client's host with a decoded value.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
