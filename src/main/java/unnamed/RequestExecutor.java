/*
 * Immutable wrapper around one Volley request; the constructor is private, so instances come only
 * from create.
 */
package unnamed;

import com.android.volley.Request;

/**
 * 已放入请求队列的请求。
 */
public final class RequestExecutor {

    private final Request<?> request;

    private RequestExecutor(Request<?> request) {
        this.request = request;
    }

    public static RequestExecutor create(Request<?> request) {
        return new RequestExecutor(request);
    }
}
