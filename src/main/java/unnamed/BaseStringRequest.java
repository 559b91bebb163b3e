/*
 * Volley request whose body is a prebuilt string; subclasses parse the response.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

/**
 * 以字符串为请求体的 Volley 请求（{@link JsonRequest}），子类自行解析响应。
 */
public abstract class BaseStringRequest<T> extends JsonRequest<T> {

    public BaseStringRequest(int method, String url, String requestBody,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    /**
     * 创建请求时给定的地址，子类的 getUrl 在其上追加参数。
     */
    public String getHost() {
        // super.getUrl returns the URL given at construction, so this stays the bare address even
        // when a subclass's getUrl appends parameters.
        return super.getUrl();
    }
}
