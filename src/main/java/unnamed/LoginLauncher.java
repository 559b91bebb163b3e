/*
 * A single method that starts a login for a given channel string, reporting the result to the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/**
 * 由业务发起的微信登录。
 */
public interface LoginLauncher {

    void loginWeixin(String channel, Context context, LoginCallback callback);
}
