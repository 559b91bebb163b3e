/*
 * Contract only, extending BaseModule: login and listener registration take AdCallback3, payment
 * reports through PayCallback3, and responses arrive as SDK BaseResp objects tagged with a source
 * type.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信组件：微信登录、微信支付，以及把微信的响应分发给登录回调。
 */
public interface PayRouteProvider extends BaseModule {

    void deliverResult(int sourceType, AdInfoRecord adInfoRecord);

    void requestLogin(Context context, int type, AdCallback3 adCallback);

    void onWxResponse(int sourceType, BaseResp baseResp);

    void startPay(Context context, String payInfo, PayCallback3 callback);

    void registerListener(AdCallback3 adCallback);
}
