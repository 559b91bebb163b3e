/*
 * Wraps one AdPositionController built from a position config and forwards loading, showing,
 * pausing, closing and release to it. A holder is keyed by the config's position id and counts as
 * a preload when its container is in preload mode. loadAd and showAd pass the activity set by
 * attachActivity, so attachActivity must come first or they pass null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 一次广告位请求：按广告位（{@link AdConfig2}）建出的 {@link AdPositionController}，以广告位 key 标识；
 * 广告容器处于预加载模式时是预加载请求。
 */
public class AdLoaderHolder {

    private final AdConfig2 adConfig;
    private final AdContainer container;
    private final AdPositionController controller;
    /**
     * Set by attachActivity and cleared only by a detachActivity with the same instance, so a late
     * detach from an older activity keeps the newer one.
     */
    private Activity activity;

    public AdLoaderHolder(Context context, AdConfig2 adConfig, AdContainer container, AdEventListener3 listener) {
        this.adConfig = adConfig;
        this.container = container;
        this.controller = new AdPositionController(context, adConfig, container, listener);
    }

    public String getKey() {
        return adConfig.getPositionId();
    }

    public boolean isPreload() {
        return container != null && container.isPreloadMode();
    }

    public void load(AdEventListener3 listener) {
        // The listener goes to the controller before the normal load is requested, so the events
        // of this load reach it.
        controller.startLoad(listener);
        controller.requestLoadNormal();
    }

    /** 加载：事件交给建请求时给出的监听 */
    public void load() {
        controller.requestLoadNormal();
    }

    /** 在绑定的页面上按广告位加载并展示 */
    public void loadAd() {
        controller.load(activity, -1);
    }

    /** 在绑定的页面上展示已加载的广告 */
    public void showAd() {
        controller.showAdDefault(activity, -1);
    }

    /** 在给出的页面上按给出的容器展示 */
    public void loadWithActivity(Activity activity, AdContainer container) {
        controller.showWithActivity(activity, container);
    }

    public void pause() {
        controller.pause();
    }

    public void stop() {
        controller.handleClosed();
    }

    /** 绑定广告所在的页面 */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void detachActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public AdLoader getLoader() {
        return controller.getLoader();
    }

    public AdRequestState getRequestState() {
        return controller.getRequestState();
    }

    public void cancel() {
        controller.scheduleRelease();
    }
}
