/*
 * Reset by context and an asynchronous boolean query through SuccessCallback.
 */
package unnamed;

import android.content.Context;

import unnamed.ApiCallbacks.SuccessCallback;

/**
 * 服务端给出的用户开关（当天内缓存），与重置。
 */
public interface UserApi {

    void reset(Context context);

    void query(SuccessCallback<Boolean> callback);
}
