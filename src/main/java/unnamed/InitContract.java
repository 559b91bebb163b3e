/*
 * Module contract: the current city, an asynchronous Boolean availability check, and a minimum and
 * maximum version.
 */
package unnamed;

import android.content.Context;

/**
 * 初始化组件：当前城市、可用性检查与支持的版本范围。
 */
public interface InitContract extends BaseModule {

    String getCurrentCity();

    void checkAvailability(Context context, ResultCallback3<Boolean> callback);

    int getMinVersion(Context context);

    int getMaxVersion(Context context);
}
