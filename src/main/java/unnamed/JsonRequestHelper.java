/*
 * Lazily created, process-wide front for a single JsonPostRequest2 built with the SDK application
 * context. Each entry point passes a JSONObject to one of that object's send methods. The two
 * methods that accept callbacks replace null ones with no-ops, so the request object never
 * receives null callbacks, and sendJsonSilently discards both outcomes.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 数据请求辅助类
 */
public class JsonRequestHelper {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly constructed
     * helper to another thread.
     */
    private static volatile JsonRequestHelper instance;

    private JsonPostRequest2 dataRequest;

    private JsonRequestHelper() {
        dataRequest = new JsonPostRequest2(SdkMain.getAppContext());
    }

    public static JsonRequestHelper getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (JsonRequestHelper.class) {
                if (instance == null) {
                    instance = new JsonRequestHelper();
                }
            }
        }
        return instance;
    }

    public void postJsonWithCallbacks(
            final JSONObject payload,
            ApiCallbacks.SuccessCallback<JSONObject> successCallback,
            ApiCallbacks.ErrorCallback errorCallback
    ) {
        ApiCallbacks.SuccessCallback<JSONObject> successCallbackNew = successCallback != null ? successCallback : new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {

            }
        };
        ApiCallbacks.ErrorCallback errorCallbackNew = errorCallback != null ? errorCallback : new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError e) {

            }
        };

        dataRequest.sendJson(payload, successCallbackNew, errorCallbackNew);
    }

    /**
     * jsonName is forwarded unchanged along with the payload.
     */
    public void sendJsonSilently(final String jsonName, final JSONObject payload) {
        dataRequest.sendWithPayload(jsonName, payload, new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // 静默发送，不做处理
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError e) {
                // 静默发送，不做处理
            }
        });
    }

    /**
     * Same null-to-no-op defaulting as postJsonWithCallbacks, but the parameter goes to
     * sendJsonWithFlag.
     */
    public void getJsonWithCallbacks(
            final JSONObject parameter,
            ApiCallbacks.SuccessCallback<JSONObject> successCallback,
            ApiCallbacks.ErrorCallback errorCallback
    ) {
        ApiCallbacks.SuccessCallback<JSONObject> successCallbackNew = successCallback != null ? successCallback : new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {

            }
        };
        ApiCallbacks.ErrorCallback errorCallbackNew = errorCallback != null ? errorCallback : new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError e) {

            }
        };

        dataRequest.sendJsonWithFlag(parameter, successCallbackNew, errorCallbackNew);
    }
}
