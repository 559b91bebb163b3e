/*
 * Two login entry points that take the same context and callback; they differ only in going
 * through a page or an activity.
 */
package unnamed;

import android.content.Context;

/**
 * 微信登录：打开登录页或登录界面，结果交给 {@link LoadCallback}。
 */
public interface LoginApi {

    void loginViaPage(Context context, LoadCallback callback);

    void loginViaActivity(Context context, LoadCallback callback);
}
