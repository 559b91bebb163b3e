/*
 * Base for server API clients. buildUrl joins getHost, getPath and the endpoint path through
 * DeviceInfoHelper.buildSign, and newRequest starts a request builder with the stored context.
 */
package unnamed;

import android.content.Context;

/**
 * 服务端接口客户端的基类：地址由服务器地址、服务名与接口路径拼成（{@link DeviceInfoHelper#buildSign}），
 * 请求由 {@link #newRequest()} 构建。子类给出服务名（{@link #getPath()}），需要时另给服务器地址或拼法。
 */
public abstract class BaseApiClient2 {

    public final Context context;

    public BaseApiClient2(Context context) {
        this.context = context;
    }

    /**
     * 服务器地址，默认取设置文件中的服务端地址。
     */
    public String getHost() {
        return ConfigConstants.configEndpointUrl;
    }

    /**
     * 服务名，拼在服务器地址之后。
     */
    public String getPath() {
        // The empty default adds no service segment to the address.
        return "";
    }

    public String buildUrl(String path) {
        return DeviceInfoHelper.buildSign(getHost(), getPath(), path);
    }

    public ApiRequest.Builder newRequest() {
        return ApiRequest.createBuilder(context);
    }
}
