/*
 * Adapts Volley's listener interfaces so callers implement onSuccess or onError, and the default
 * method forwards Volley's call to it. Each interface has one abstract method, so a lambda can be
 * used.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求的成功与失败回调，即 Volley 的 {@link Response.Listener} / {@link Response.ErrorListener}，
 * 回调方法名为 onSuccess / onError。
 */
public final class ApiCallbacks {

    private ApiCallbacks() {
    }

    public interface SuccessCallback<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    public interface ErrorCallback extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
