/*
 * Gives main business services a shared showHome that opens the home page in the top Activity, and
 * makes refresh call showHome again; subclasses supply everything else.
 */
package com.syvetor.basis.componentprovider.main;

import android.app.Activity;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

import unnamed.ActivityTracker3;
import unnamed.ConfigConstants;
import unnamed.RouteParams;

/**
 * 主业务服务的基类：在当前的主 Activity 中打开主页（主页地址由页面路由给出），保存下发的配置。
 */
public abstract class SensorMainBusinessService implements IMainBusinessService {

    private JSONObject config;

    @Override
    public void showHome() {
        // Nothing happens when no Activity is on top or it is finishing, so such a refresh is
        // dropped.
        Activity activity = ActivityTracker3.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The route provider must already be registered, as it is used without a null check.
        ComponentManager.RouteProvider routeProvider = ComponentManager.Companion.getInstance().getRouteProvider();
        RouteParams routeParams = new RouteParams();
        routeParams.url = routeProvider.getPageUrl(ConfigConstants.timezoneValue);
        routeParams.agreedUrl = routeParams.url;
        routeProvider.openPage(activity, routeParams);
    }

    @Override
    public void refresh() {
        showHome();
    }

    /**
     * 保存下发的配置
     */
    public void applyConfig(JSONObject config) {
        this.config = config;
    }
}
