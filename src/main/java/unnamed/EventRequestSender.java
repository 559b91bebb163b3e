/*
 * Two separate channels share this client. sendEvent passes the id and parameters to the analytics
 * singleton and makes no request. sendRequest builds and runs a request to the upload path with
 * the given callbacks.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 事件请求发送：统计事件交给统计上报，事件数据以 POST 发往服务端
 */
public class EventRequestSender extends BaseApiClient2 {

    private static final String SERVICE = "event";
    private static final String UPLOAD_PATH = "upload";

    public EventRequestSender(Context context) {
        super(context);
    }

    public void sendEvent(String eventId, JSONObject eventParams) {
        AnalyticsSingleton.getInstance(context).track(eventId, eventParams);
    }

    public void sendRequest(JSONObject data, ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                            ApiCallbacks.ErrorCallback errorCallback) {
        newRequest().url(buildUrl(UPLOAD_PATH)).body(data).success(successCallback).error(errorCallback).method(1).build().execute();
    }

    /**
     * The service name handed to BaseApiClient2.
     */
    @Override
    public String getPath() {
        return SERVICE;
    }
}
