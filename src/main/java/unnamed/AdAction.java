package unnamed;

import android.app.Activity;

/**
 * 组件广告：由 {@code ComponentManager.getAdProvider().createAd(AdRequest3)} 按请求创建，
 * 加载、展示、暂停/恢复、绑定页面交给子类的各个步骤完成，事件回给 {@link #setAdListener(AdCallback2)} 设置的回调。
 */
public abstract class AdAction {

    public final AdRequest3 config;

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
        startLoading();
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

    protected abstract void onPauseAd();

    protected abstract void onResumeAd();
}
