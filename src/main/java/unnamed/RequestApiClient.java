/*
 * Sends POST requests to the backend through GuangJsonObjectRequest. Each public method builds a
 * URL with buildUrl, which signs it from the network type, this client's getPath value and a
 * per-call path. It then wraps the input in a JSON body and passes the caller's success and error
 * callbacks to the request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestApiClient extends BaseApiClient2 {

    public RequestApiClient(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        // Returned value is used by buildUrl as the request key for signing, not as the URL path.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void fetchString(
            ApiCallbacks.SuccessCallback<String> onSuccess,
            ApiCallbacks.ErrorCallback onError
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Sends an empty JSON object as the body and passes the JSON response to onSuccess as its
        // string form.
        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(context)
                .setUrl(url)
                .setJsonBody(new JSONObject())
                .setSuccessListener(response -> onSuccess.onResponse(response.toString()))
                .setErrorListener(onError)
                .setMethod(Request.Method.POST)
                .build();

        request.send();
    }

    public void postJson(
            String jsonData,
            ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
            ApiCallbacks.ErrorCallback onError
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject requestData = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were
        // already put.
        try {
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(context)
                .setUrl(url)
                .setJsonBody(requestData)
                .setMethod(Request.Method.POST)
                .setSuccessListener(onSuccess)
                .setErrorListener(onError)
                .build();

        request.send();
    }

    public void postJsonWithList(
            String jsonData,
            List<String> dataList,
            ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
            ApiCallbacks.ErrorCallback onError
    ) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonData);
            // The list field is added only when the list is non-null and non-empty, so null and
            // empty lists send the same body as postJson.
            if (dataList != null && dataList.size() > 0) {
                requestData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(dataList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(context)
                .setUrl(url)
                .setJsonBody(requestData)
                .setMethod(Request.Method.POST)
                .setSuccessListener(onSuccess)
                .setErrorListener(onError)
                .build();

        request.send();
    }

    @Override
    public String buildUrl(String path) {
        // For example, the current network type, getPath() and the given path are combined by
        // buildSign into the final signed URL used by all three request methods.
        String networkState = DeviceInfoHelper.getNetworkType();
        String requestKey = getPath();
        return DeviceInfoHelper.buildSign(networkState, requestKey, path);
    }
}
