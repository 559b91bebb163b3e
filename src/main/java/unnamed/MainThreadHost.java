/*
 * A stateless singleton that gathers main-thread work for downloads. It checks for and posts to
 * the main thread through HandlerUtils, posts notifications using the context from
 * FileFactoryRegistry, and forwards status, progress, binding and foreground calls to
 * FileDownloadManager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;

/**
 * 主线程一侧的下载入口：在主线程发出通知，并查询或等待下载服务
 */
public final class MainThreadHost {

    private static final MainThreadHost INSTANCE = new MainThreadHost();

    private MainThreadHost() {
    }

    public static MainThreadHost getInstance() {
        return INSTANCE;
    }

    public boolean isMainThread() {
        // A thread with no looper gets null from myLooper, so it is correctly reported as not the
        // main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void post(Runnable runnable) {
        // The runnable always runs later, even when called on the main thread.
        HandlerUtils.getHandler().post(runnable);
    }

    public void notifyNow(int id, Notification notification) {
        NotificationManager manager = (NotificationManager) FileFactoryRegistry.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying again with the same id replaces that notification instead of adding one.
        manager.notify(id, notification);
    }

    /**
     * 下载服务已连接
     */
    public boolean isReady() {
        return FileDownloadManager.getInstance().isConnected();
    }

    /**
     * 下载服务连接后执行
     */
    public void runWhenReady(Runnable runnable) {
        FileDownloadManager.getInstance().bindService(FileFactoryRegistry.getInstance(), runnable);
    }

    public long getSoFarBytes(int id) {
        return FileDownloadManager.getInstance().getSofarBytes(id);
    }

    public long getTotalBytes(int id) {
        return FileDownloadManager.getInstance().getTotalBytes(id);
    }

    public void startForeground(int id, Notification notification) {
        FileDownloadManager.getInstance().startForeground(id, notification);
    }

    /**
     * 任务状态；服务不知道的任务若文件已在则为已完成
     */
    public byte getStatus(int id, String path) {
        // Example: the service reports 0 for id 7 and the file at path exists, so -3 is returned.
        // With a null path or a missing file, 0 is returned unchanged. Any other status is
        // returned as is, whether or not the file exists.
        byte status = FileDownloadManager.getInstance().getStatus(id);
        if (status == 0 && path != null && new File(path).exists()) {
            return -3;
        }
        return status;
    }
}
