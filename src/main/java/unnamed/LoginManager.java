/*
 * A single shared login router. Each entry point resolves an Activity from the given Context and
 * falls back to ActivityTracker3's top activity; when neither exists it returns silently.
 * loginViaPage and loginIfNetworkOk check the network first and, if it is missing, report a
 * decoded error string. The page and activity paths end in WeiXinAuthHelper.loginWeiXin, and
 * loginIfNetworkOk ends in AlipayAuthHelper.requestAuth. loginWeixin wraps a LoginCallback in an
 * AbsLoginCallback, so that cancel and error both reach it as onError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;

/**
 * 登录管理器，实现了登录相关的多个接口
 */
public class LoginManager implements LoginApi, LoginProvider, LoginLauncher {

    /**
     * 获取LoginManager的单例实例
     * @return LoginManager实例
     */
    public static LoginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 通过页面方式登录
     * @param context 上下文
     * @param callback 登录回调
     */
    @Override
    public void loginViaPage(Context context, final LoadCallback callback) {
        Activity activity;
        // 检查上下文是否为null
        if (context == null) {
            // A null context returns without calling callback, so the caller gets no result at
            // all.
            return;
        }
        // 尝试获取Activity，如果失败则获取顶层Activity
        activity = ActivityUtils.getActivityByContext(context);
        // When no Activity is found for the context, the top tracked activity is used instead. If
        // that is also null, the request is dropped without any callback.
        if (activity == null) {
            if ((activity = ActivityTracker3.getInstance().getTopActivity()) == null) {
                return;
            }
        }
        // 检查网络状态
        if (!AppContext.hasNetwork(activity)) {
            // Here the network check uses the resolved activity, while loginIfNetworkOk uses the
            // no-argument isNetworkAvailable. callback must be non-null when offline.
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // 通过页面打开登录界面
            WeiXinAuthHelper.loginWeiXin(activity, callback);
        }
    }

    /**
     * 通过Activity方式登录
     * @param context 上下文
     * @param callback 登录回调
     */
    @Override
    public void loginViaActivity(Context context, final LoadCallback callback) {
        // Unlike loginViaPage, this path starts the helper without any network check.
        Activity activity;
        // 检查上下文是否为null
        if (context == null) {
            return;
        }
        // 尝试获取Activity，如果失败则获取顶层Activity
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            if ((activity = ActivityTracker3.getInstance().getTopActivity()) == null) {
                return;
            }
        }
        // 通过Activity打开登录界面
        WeiXinAuthHelper.loginWeiXin(activity, callback);
    }

    /**
     * 如果网络正常则登录
     * @param context 上下文
     * @param listener 登录监听器
     */
    @Override
    public void loginIfNetworkOk(Context context, AuthCallback listener) {
        Activity activity;
        // 检查上下文是否为null
        if (context == null) {
            return;
        }
        // 尝试获取Activity，如果失败则获取顶层Activity
        if ((activity = ActivityUtils.getActivityByContext(context)) == null) {
            if ((activity = ActivityTracker3.getInstance().getTopActivity()) == null) {
                return;
            }
        }
        // 检查网络状态
        if (!AppContext.isNetworkAvailable()) {
            // listener is dereferenced here on the offline path, so it must be non-null.
            listener.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // 请求授权登录
            AlipayAuthHelper.requestAuth(activity, listener);
        }
    }

    /**
     * 登录管理器实例持有者
     */
    public static class InstanceHolder {
        /**
         * Created eagerly inside the holder. The private constructor below leaves getInstance as
         * the only way to obtain it.
         */
        private static final LoginManager INSTANCE = new LoginManager();

        private InstanceHolder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    private LoginManager() {
    }

    /**
     * 通过微信登录
     * @param channel 渠道
     * @param context 上下文
     * @param callback 登录回调
     */
    @Override
    public void loginWeixin(String channel, Context context, @Nullable LoginCallback callback) {
        // 检查是否有网络
        if (AppContext.hasNetwork(context)) {
            // The network test wraps the whole body, so offline this method does nothing: no
            // onLoginStart and no error. loginViaPage then checks the network a second time.
            if (callback != null) {
                callback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            loginViaPage(context, new AbsLoginCallback() {

                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    // Success only runs the base class handling; the outer LoginCallback receives
                    // no success call from here.
                    super.onSuccess(accountInfo);
                }

                @Override
                public void onCancel() {
                    // Cancel and error both reach the outer callback as onError with no details,
                    // and only after the base class handling has run.
                    super.onCancel();
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }

    /**
     * 空实现
     * @param context 上下文
     * @param listener 登录监听器
     */
    @Override
    public void cancelLogin(Context context, AuthCallback listener) {
    }
}
