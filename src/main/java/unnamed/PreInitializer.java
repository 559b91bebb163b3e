/*
 * Sets up ARouter, switching on its logging and debug mode before init so they take effect, and
 * only when DebugConfig reports debug.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 预初始化：在各组件之前初始化路由（ARouter）。
 */
public class PreInitializer {

    public void init() {
        if (DebugConfig.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(AppContextHolder.getApplication());
    }
}
