/*
 * Component interface for Alipay authorization, opening Alipay links and payment. As a BaseModule,
 * it is created through ComponentRegistry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 支付宝组件：授权登录、打开支付宝链接、支付宝支付。
 */
public interface AuthPayApi extends BaseModule {

    void authorize(Activity activity, boolean isLogin, AuthCallback callback);

    void openUrl(Context context, String url);

    void pay(Activity activity, String orderInfo, String extraData, PayCallback2 payCallback);
}
