package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/**
 * 账号组件：登录状态与用户信息。
 */
public interface LifecycleService extends BaseModule {

    boolean isLoggedIn();

    UserInfo getUserInfo();

    boolean isVerified();

    void logout();

    void setAccountId(String accountId);

    void setUserId(String userId);

    void updateAccount(String openId, String nickName, String headImgUrl, String unionId);

    void setSyncInterval(long interval);

    long getUpdateTime();

    long getExpireTime();

    long getStartTime();

    long getInstallTime();

    void onAppForeground();
}
