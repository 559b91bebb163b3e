/*
 * Wraps the large queue from RequestQueues: getRequestQueue hands that queue out directly, and
 * getClient builds a new wrapper around it on every call, whose send adds a request to the queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 应用共用的 Volley 请求队列（{@link RequestQueues}）及向其发送请求。
 */
public final class HttpClient {

    private final RequestQueue requestQueue;

    private HttpClient(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return RequestQueues.getLargeQueue(context);
    }

    public static HttpClient getClient(Context context) {
        return new HttpClient(getRequestQueue(context));
    }

    public void send(Request<?> request) {
        requestQueue.add(request);
    }
}
