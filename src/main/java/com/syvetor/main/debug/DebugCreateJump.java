/*
 * Builds a one-item debug group whose input dialog starts empty. The trimmed text is passed to the
 * route provider as the URL of a RouteParams.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;

import unnamed.RouteParams;

/**
 * 调试菜单“页面跳转”组：输入一个网页地址，用应用的页面路由打开。
 */
public class DebugCreateJump {

    public DebugModel createDebugModel(Activity activity) {
        String name = activity.getString(R.string.debug_jump_open);
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_jump))
                .appendItem(DebugItems.input(() -> name, name, () -> "", url -> {
                    ComponentManager.RouteProvider routeProvider = ComponentManager.Companion.getInstance().getRouteProvider();
                    // Empty input, or no registered route provider, does nothing. The provider is
                    // looked up when the dialog is confirmed, not when the menu is built.
                    if (!TextUtils.isEmpty(url) && routeProvider != null) {
                        RouteParams params = new RouteParams();
                        params.url = url;
                        routeProvider.openPage(activity, params);
                    }
                }));
    }
}
