/*
 * Subclasses override only the events they need, because every method is an empty default.
 * Failures arrive as a string error code.
 */
package unnamed;

/**
 * {@link FeedAdItem} 的事件回调，各方法默认不做处理。
 */
public abstract class FeedAdListener {

    public void onLoaded() {
    }

    public void onFailed(String errorCode) {
    }

    public void onExposed() {
    }

    public void onClicked() {
    }

    public void onClosed() {
    }

    public void onStarted() {
    }

    public void onSkipped() {
    }

    public void onRewarded() {
    }

    public void onCancelled() {
    }

    /** 用户在广告结果中选中了一项 */
    public void onItemChecked(ItemInfo item) {
    }
}
