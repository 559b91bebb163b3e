/*
 * Sends JSON requests to one ad backend, with the host, every endpoint path and every body key
 * taken from decoded constants. Each public method builds its URL with buildUrl, then chains
 * newRequest with the URL, a body, the caller's success and error callbacks and retry(1), and
 * finally build and execute. postMapBatch and postReport carry data, while fetchList and fetchInfo
 * send a null body. None of the methods returns a value, so results reach the caller only through
 * the callbacks.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdApiClient extends BaseApiClient2 {
    /**
     * The four endpoint paths are decoded once when the class loads and are shared by every
     * instance.
     */
    private static final String SUBMIT_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LIST_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String REQUEST_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String BATCH_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AdApiClient(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String path) {
        // The locale name is read again on every call and passed to buildSign together with the
        // host and the path.
        return DeviceInfoHelper.buildSign(DeviceInfoHelper.getLocaleName(), getHost(), path);
    }

    public void postMapBatch(Map<String, String> map, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        JSONObject entryJson;
        // Each map entry becomes one two-field object in this array, in the map's iteration order.
        // An empty map sends an empty array.
        JSONArray entryArray = new JSONArray();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            entryJson = new JSONObject();
            try {
                entryJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getKey());
                entryJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entryArray.put(entryJson);
        }
        // The batch goes out through jsonArray, not body, so the request payload is an array
        // rather than an object.
        newRequest().url(buildUrl(BATCH_PATH)).jsonArray(entryArray).success(successCallback).error(errorCallback).retry(1).build().execute();
    }

    public void postReport(String str, String str2, String str3, String str4, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        JSONObject body = new JSONObject();
        // The four arguments go under four fixed keys in argument order. In org.json, putting a
        // null value removes that key, so a null argument is simply left out of the body.
        try {
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str3);
            body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newRequest().url(buildUrl(SUBMIT_PATH)).body(body).success(successCallback).error(errorCallback).retry(1).build().execute();
    }

    public void fetchList(ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        // fetchList and fetchInfo differ only in the path they send to.
        newRequest().url(buildUrl(LIST_PATH)).body(null).success(successCallback).error(errorCallback).retry(1).build().execute();
    }

    public void fetchInfo(ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        newRequest().url(buildUrl(REQUEST_PATH)).body(null).success(successCallback).error(errorCallback).retry(1).build().execute();
    }
}
