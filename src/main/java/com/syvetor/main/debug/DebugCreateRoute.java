/*
 * Builds a one-item debug group whose input is used as an ARouter path and navigated from the
 * given activity.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;

/**
 * 调试菜单“路由”组：输入一个路由地址并打开它。
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        String name = activity.getString(R.string.debug_route_open);
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_route))
                .appendItem(DebugItems.input(() -> name, name, () -> "", path -> {
                    // Whitespace-only input is trimmed to empty and ignored, so build is never
                    // called with it.
                    if (!TextUtils.isEmpty(path)) {
                        ARouter.getInstance().build(path).navigation(activity);
                    }
                }));
    }
}
