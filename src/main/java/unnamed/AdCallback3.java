/*
 * Implementers receive three separate callbacks: the login record, the raw WeChat SDK response,
 * and the user info.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录/支付的回调：登录结果、微信的原始响应与用户信息。
 */
public interface AdCallback3 {

    void onResult(AdInfoRecord result);

    void onResp(BaseResp resp);

    void onUserInfo(UserInfo userInfo);
}
