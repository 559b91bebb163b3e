package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信请求响应处理工具类
 */
public final class WeChatResponseUtil {

    /**
     * 微信开放平台应用响应回调，当前为空实现
     */
    public static void handleResponse(AdCallback3 adCallback3, BaseResp resp) {
    }
}
