/*
 * Base class for an update dialog: subclasses build the Dialog, and the shared final methods pass
 * its lifecycle events to a callback taken from the task builder. setAdInfo must run before
 * release or notifyShown can reach that tracker, and before reportExposure, which hands adInfo to
 * the download manager together with the update info set through setListener. notifyShown also
 * records the version code in the ignore store whether or not a tracker exists, so listener must
 * be set first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * 更新弹窗的抽象类，用于处理弹窗的展示及跟踪
 */
public abstract class AdController2 {

    // 存储当前弹窗相关的跟踪任务和更新信息
    public TaskBuilder adInfo;
    // 更新信息
    public UpdateInfo listener;
    // 跟踪器用于记录弹窗的展示、关闭等操作
    private UpdateCallback tracker;

    /**
     * 设置更新信息
     *
     * @param listener 更新信息
     */
    public void setListener(UpdateInfo listener) {
        this.listener = listener;
    }

    /**
     * 释放跟踪器
     */
    public final void release() {
        if (tracker != null) {
            tracker.onFinish(); // 通知跟踪器用户取消了更新
        }
    }

    /**
     * 处理更新弹窗的展示
     */
    public final void notifyShown() {
        // 如果有跟踪器，通知跟踪器用户忽略了此版本
        if (tracker != null) {
            tracker.onDownloaded(listener);
        }
        // This runs even without a tracker, and it throws NullPointerException if setListener was
        // never called.
        UpdateIgnoreStore.ignoreVersion(listener.getVersionCode());
    }

    /**
     * 跟踪展示监控数据
     */
    public final void reportExposure() {
        // Both adInfo and listener are passed as they stand, so either is null here if its setter
        // has not run yet.
        DownloadManager2.getInstance().enqueue(listener, adInfo);
    }

    /**
     * 设置更新信息和跟踪任务
     *
     * @param adInfo 更新信息
     */
    public final void setAdInfo(TaskBuilder adInfo) {
        this.adInfo = adInfo;
        // The tracker is replaced on each call; if getBuilderSink returns null, release and
        // notifyShown skip the callback.
        tracker = adInfo.getBuilderSink();
    }

    /**
     * 创建弹窗对象
     *
     * @param activity 当前活动
     * @return 弹窗对象
     */
    public abstract Dialog createDialog(Activity activity);
}
