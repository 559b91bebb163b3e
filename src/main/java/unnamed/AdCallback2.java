/*
 * An abstract class with empty bodies rather than an interface, so a listener overrides only the
 * events it cares about and all other events are silently dropped.
 */
package unnamed;

/**
 * 广告事件回调：加载成功/失败、展示、曝光、可见性变化、点击、关闭、跳过，默认不处理，按需覆写。
 * 组件广告的加载回调，各方法默认不做处理。
 */
public abstract class AdCallback2 {

    public void onAdLoaded() {
    }

    public void onAdFailed(String error) {
    }

    public void onAdShown() {
    }

    public void onAdExposed() {
    }

    public void onAdVisibilityChanged() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /**
     * The only event besides the failure that carries data.
     */
    public void onAdSkipped(ItemInfo item) {
    }

    public void onStarted() {
    }

    public void onCompleted() {
    }

    public void onSkipped() {
    }

    public void onRewarded() {
    }

    public void onEvent() {
    }
}
