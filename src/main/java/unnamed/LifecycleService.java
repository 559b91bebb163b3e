/*
 * Extends IUserService and supplies getUserId by default from getUserInfo. The other methods cover
 * login, asynchronous user and JSON queries, listener registration, account updates and timing
 * values.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * 账号组件：登录状态与用户信息，也是宿主的用户服务（{@link IUserService}）。
 */
public interface LifecycleService extends BaseModule, IUserService {

    boolean isLoggedIn();

    /**
     * This has the same name as IUserService.getUserInfo, so UserInfo must be a compatible return
     * type for UserInfo2.
     */
    UserInfo getUserInfo();

    /** 当前用户的 id，未登录时为 null */
    @Override
    default String getUserId() {
        // A null UserInfo gives a null id instead of throwing.
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    boolean isVerified();

    void login(AdInfoRecord adInfo, ApiCallbacks.SuccessCallback<UserInfo> success, ApiCallbacks.ErrorCallback error);

    void requestUserInfo(ApiCallbacks.SuccessCallback<UserInfo> onSuccess, ApiCallbacks.ErrorCallback onError);

    void registerListener(UserListener listener);

    void queryUserJson(String key, ApiCallbacks.SuccessCallback<JSONObject> onSuccess, ApiCallbacks.ErrorCallback onError);

    void requestJsonData(String key, ApiCallbacks.SuccessCallback<JSONObject> onSuccess, ApiCallbacks.ErrorCallback onError);

    void setAccountId(String accountId);

    void updateAccount(String openId, String nickName, String headImgUrl, String unionId);

    void setSyncInterval(long interval);

    long getStartTime();

    long getInstallTime();

    void onAppForeground();
}
