/*
 * Sends an activation code as the JSON body {"code": ...} to the activate path on the client's
 * host, and reports the outcome through the given success and error callbacks.
 */
package unnamed;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活码接口客户端：把激活码发往服务端地址（{@link BaseApiClient2#getHost()}）。
 */
public class ActivationClient extends BaseApiClient2 {
    private static final String ACTIVATE_PATH = "activate";

    public ActivationClient(Application application) {
        super(application);
    }

    public void activate(String code, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        try {
            // org.json removes the key when code is null, so the body is then an empty object.
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest().url(buildUrl(ACTIVATE_PATH)).body(params).success(success).error(error).build().execute();
    }
}
