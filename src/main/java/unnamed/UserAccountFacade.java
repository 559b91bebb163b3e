/*
 * Application delegate that creates a UserManager in attach and passes every LifecycleService call
 * straight through to it. attach must run before any other method, because userService stays null
 * until then. Several interface names map to differently named manager methods: isLoggedIn reads
 * isWeixinBound, isVerified reads isAliBound, getInstallTime returns getLastSyncTime, getStartTime
 * returns getServerTime, and setSyncInterval calls setServerTime.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

public class UserAccountFacade extends BaseApplicationDelegate implements LifecycleService {

    private UserManager userService;

    @Override
    public void attach(final Application application) {
        // The superclass attach runs before the manager is built, so anything it sets up is in
        // place when UserManager is constructed.
        super.attach(application);

        userService = new UserManager(application);
    }

    @Override
    public void login(final AdInfoRecord adInfo, final ApiCallbacks.SuccessCallback<UserInfo> success,
                      final ApiCallbacks.ErrorCallback error) {
        userService.loginWithRequest(adInfo, success, error);
    }

    @Override
    public void updateAccount(final String openId, final String nickName, final String headImgUrl,
                              final String unionId) {
        userService.bindWeixinAccount(openId, nickName, headImgUrl, unionId);
    }

    /**
     * The value is passed to bindAliUser, and isVerified later reports the result through
     * isAliBound.
     */
    @Override
    public void setAccountId(final String accoountId) {
        userService.bindAliUser(accoountId);
    }

    @Override
    public void requestUserInfo(final ApiCallbacks.SuccessCallback<UserInfo> onSuccess, final ApiCallbacks.ErrorCallback onError) {
        userService.fetchUser(onSuccess, onError);
    }

    @Override
    public UserInfo getUserInfo() {
        return userService.getUserInfo();
    }

    @Override
    public void setSyncInterval(final long interval) {
        userService.setServerTime(interval);
    }

    @Override
    public void onAppForeground() {
        // Returning to the foreground reloads user state through refreshFromCache.
        userService.refreshFromCache();
    }

    @Override
    public boolean isLoggedIn() {
        return userService.isWeixinBound();
    }

    @Override
    public void registerListener(final UserListener listener) {
        // The listener goes to whenUserReady, so when it fires depends on UserManager's user
        // state.
        userService.whenUserReady(listener);
    }

    @Override
    public void queryUserJson(final String key, final ApiCallbacks.SuccessCallback<JSONObject> onSuccess, final ApiCallbacks.ErrorCallback onError) {
        userService.queryUserField(key, onSuccess, onError);
    }

    @Override
    public void requestJsonData(final String key, final ApiCallbacks.SuccessCallback<JSONObject> onSuccess, final ApiCallbacks.ErrorCallback onError) {
        userService.fetchUserData(key, onSuccess, onError);
    }

    @Override
    public long getInstallTime() {
        return userService.getLastSyncTime();
    }

    @Override
    public long getStartTime() {
        return userService.getServerTime();
    }

    @Override
    public boolean isVerified() {
        return userService.isAliBound();
    }

}
