/*
 * Base for one component ad. Each public method forwards to one abstract step, so a subclass
 * supplies loading, showing, pausing, resuming, stopping and destroying while callers see a fixed
 * API. The request is kept in a public final field and passed unchanged to loadAdWithActivity. The
 * listener is only stored, for subclasses to fetch with getAdListener.
 */
package unnamed;

import android.app.Activity;

/**
 * 组件广告：由 {@code ComponentManager.getAdProvider().createAd(AdRequest3)} 按请求创建，
 * 加载、展示、暂停/恢复、绑定页面交给子类的各个步骤完成，事件回给 {@link #setAdListener(AdCallback2)} 设置的回调。
 */
public abstract class AdAction {

    public final AdRequest3 config;

    /**
     * Null until setAdListener is called, so subclasses must check it before firing events.
     */
    private AdCallback2 adListener;

    public AdAction(AdRequest3 request) {
        this.config = request;
    }

    public AdRequest3 getRequest() {
        return config;
    }

    public void setAdListener(AdCallback2 adListener) {
        this.adListener = adListener;
    }

    public AdCallback2 getAdListener() {
        return adListener;
    }

    public void load() {
        // Does not call init, so callers bind the page first.
        startLoading();
    }

    /**
     * 加载前把广告绑定到请求所在的页面
     */
    public void init() {
        // With an application context, or any other non-Activity context, no page is bound.
        if (config.getContext() instanceof Activity) {
            onAttachActivity((Activity) config.getContext());
        }
    }

    /**
     * 在页面上展示：按请求的容器加载并展示
     */
    public void show(Activity activity) {
        loadAdWithActivity(activity, config);
    }

    public void dismiss() {
        // dismiss maps to the stop step, not to destroy, which remains the separate cleanup step.
        onStopAd();
    }

    public void destroy() {
        onDestroyAd();
    }

    public void expose() {
        onShowAd();
    }

    public void attach(Activity activity) {
        onAttachActivity(activity);
    }

    public void pause() {
        onPauseAd();
    }

    public void resume() {
        onResumeAd();
    }

    protected abstract void startLoading();

    protected abstract void onShowAd();

    protected abstract void onAttachActivity(Activity activity);

    protected abstract void onDetachActivity(Activity activity);

    protected abstract void onPauseAd();

    protected abstract void onResumeAd();

    protected abstract void loadAdWithActivity(Activity activity, AdRequest3 request);

    protected abstract void onStopAd();

    protected abstract void onDestroyAd();

    /**
     * 当前广告的信息（类型、eCPM、来源）
     */
    public abstract AdInfo2 getAdInfo();

    /**
     * 广告是否已加载、可以展示
     */
    public abstract boolean getAdReady();
}
