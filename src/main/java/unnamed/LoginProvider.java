/*
 * Starts or cancels an authorization login; both methods take the same context and listener types.
 */
package unnamed;

import android.content.Context;

/**
 * 支付宝授权登录，结果交给 {@link AuthCallback}。
 */
public interface LoginProvider {

    void loginIfNetworkOk(Context context, AuthCallback listener);

    void cancelLogin(Context context, AuthCallback listener);
}
