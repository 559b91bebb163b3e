package unnamed;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

public class JsonPostRequest extends ApiJsonRequest {
    /**
     * @param method 请求方式
     * @param url  请求url
     * @param body 请求信息
     * @param requestInfo 请求信息
     * @param listener 收到成功响应的Listener
     * @param errorListener 请求出错的Listener
     */
    public JsonPostRequest(int method, String url, JSONObject body, String requestInfo, final ApiCallbacks.SuccessCallback<JSONObject> listener,
                           final ApiCallbacks.ErrorCallback errorListener) {
        super(method, url, body, requestInfo, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return params;
    }

    /**
     * 压缩body数据
     */
    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        return FileUtils3.gzipCompress(body);
    }

    /**
     * @param method 请求方式
     * @param url  请求url
     * @param body 请求信息
     * @param requestInfo 请求信息
     * @param listener 收到成功响应的Listener
     * @param errorListener 请求出错的Listener
     * @param timeoutMs 超时时长
     */
    public JsonPostRequest(int method, String url, JSONObject body, String requestInfo, final ApiCallbacks.SuccessCallback<JSONObject> listener,
                           final ApiCallbacks.ErrorCallback errorListener, int timeoutMs) {
        super(method, url, body, requestInfo, listener, errorListener, timeoutMs);
    }
}
