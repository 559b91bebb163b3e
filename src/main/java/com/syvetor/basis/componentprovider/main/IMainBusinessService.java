/*
 * Contract between the shell and the main business module: the shell forwards Activity lifecycle,
 * results, focus, back presses and JSON pushes to it, and asks it for pages, flags and debug data.
 * ComponentManager exposes getDebugModel through its DebugComponent, and AppComponents.Lifecycle
 * calls onPageRestart, onPageHide and isLoading on foreground, background and navigation checks.
 */
package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.talratra.guang.debugtools.model.DebugModel;

import org.json.JSONObject;

import unnamed.Callback3;
import unnamed.EventMessage;
import unnamed.ModuleConfig;
import unnamed.PageDelegate;
import unnamed.PermissionRequest;
import unnamed.RouteParams;

/**
 * 主业务服务：应用的主页（由主 Activity 承载）及其生命周期、权限与配置。
 */
public interface IMainBusinessService {

    void init(Context context);

    /** 在主 Activity 中显示主页 */
    void showHome();

    /** 刷新主页 */
    void refresh();

    /**
     * Boxed Boolean, so null is a third possible answer; the same holds for getCustomFlag and
     * getOverrideFlag.
     */
    Boolean checkLaunchFlag();

    boolean isSupportedRegion();

    Callback3<Boolean> getCallback();

    /**
     * The fragment is handed back through listener instead of returned, unlike getFragment.
     */
    void openFragment(Activity activity, RouteParams routeParams, FragmentCallback listener);

    boolean isUrlBlocked(String url);

    LayoutBaseFragment getFragment(RouteParams routeParams);

    PageDelegate getPageDelegate();

    void runAfterCheck(Activity activity, Runnable runnable);

    void checkWithCallbacks(Activity activity, Runnable onSuccess, Runnable onFailure);

    void onActivityCreate(Activity activity);

    void onActivityCreated(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onPageResumed(Activity activity);

    void onPause();

    void onPageHide();

    void onPageRestart();

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onFinish();

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResultReceived(int requestCode, int resultCode, Intent data);

    void onFocusChanged(boolean hasFocus);

    boolean shouldInterceptBack();

    void requestPermissions(PermissionRequest permissionRequest);

    void onConfigUpdated(JSONObject obj);

    void onJsonReceived(JSONObject obj);

    void onJsonUpdated(JSONObject obj);

    void onCallback(EventMessage eventMessage);

    boolean isFeatureEnabled();

    ModuleConfig getConfig();

    Boolean getCustomFlag();

    Boolean getOverrideFlag();

    boolean isSupported();

    /**
     * AppComponents treats true as a reason to suppress navigation.
     */
    boolean isLoading();

    DebugModel getDebugModel();

    String getTag();

    boolean isNightMode();

    boolean isPrivacyRequired();

    /** 页面创建后交给调用方 */
    interface FragmentCallback {
        void onFragmentCreated(LayoutBaseFragment fragment);
    }
}
