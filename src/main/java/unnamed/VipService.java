/*
 * API client built on BaseApiClient2 under the path "vip". syncAdId sends the ad id as a JSON body
 * and reports back through optional callbacks. Success hands back the id that was sent, not
 * anything read from the response. Failure is wrapped as a RequestError with code -1.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员服务的接口客户端：把用户的广告标识同步到服务端。
 */
public class VipService extends BaseApiClient2 {

    public VipService(Context context) {
        super(context);
    }

    /** 同步广告标识，服务端应答成功时回传所给的标识，失败回传错误 */
    public void syncAdId(String adId, Callback5<String> callback, ErrorCallback2 errorCallback) {
        JSONObject body = new JSONObject();
        try {
            // A null adId leaves the key out of the body, because org.json removes keys set to
            // null.
            body.put("adId", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest().url(buildUrl("syncAdId")).method(1).body(body)
                .success(response -> {
                    if (callback != null) {
                        // The response body is ignored; the callback receives the caller's adId.
                        callback.onSuccess(adId);
                    }
                })
                .error(error -> {
                    if (errorCallback != null) {
                        // Any request error becomes code -1 with the error's message, so callers
                        // cannot tell failure kinds apart by code.
                        errorCallback.onError(new RequestError(-1, error.getMessage()));
                    }
                }).build().execute();
    }

    @Override
    public String getPath() {
        return "vip";
    }
}
