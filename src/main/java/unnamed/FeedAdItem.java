/*
 * Operations on one ad object, from loading through showing, pausing, resuming and cancelling.
 * Outcomes reach the AdCallback2 set through setCallback.
 */
package unnamed;

import android.app.Activity;

/**
 * 组件的广告提供方（{@code ComponentManager.AdProvider}）建出的一个广告：加载、展示、暂停/恢复、取消，
 * 激励广告加载后给出其竞价结果。
 */
public interface FeedAdItem {

    void load();

    void show(Activity activity);

    /** 展示并等待结果（关闭、选中等经 {@link FeedAdListener} 回调） */
    void showForResult(Activity activity);

    void pause();

    void resume();

    void cancel();

    void setCallback(AdCallback2 callback);

    /** 加载成功后赢得的竞价，没有时为 null */
    BidStatus getBidStatus();
}
