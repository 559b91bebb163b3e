/*
 * Base for API clients. It keeps the context and the request queue from HttpClient, and subclasses
 * supply the service name.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 以设备信息签名地址上报的接口客户端的基类：请求放入共用的请求队列；子类给出服务名。
 */
public abstract class BaseApiClient {

    public final Context context;
    public final RequestQueue requestQueue;

    public BaseApiClient(Context context) {
        this.context = context;
        this.requestQueue = HttpClient.getRequestQueue(context);
    }

    /**
     * 服务名，拼在服务器地址之后。
     */
    public abstract String getServiceName();
}
