/*
 * Contract for driving the download service from the app: binding and teardown, starting, pausing
 * and querying tasks by id, and foreground notification control. Implementations decide what
 * queries return while no service is connected.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载服务的调用入口
 */
public interface FileDownloadEngine {

    boolean startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes,
                      int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload);

    boolean isPending(int id);

    boolean isDownloading(int id);

    /**
     * 启动并连接下载服务
     */
    void init(Context context);

    byte getStatus(int taskId);

    long getSofarBytes(int taskId);

    long getTotalBytes(int taskId);

    void clearTasks();

    boolean isConnected();

    boolean isIdle();

    boolean hasTasks();

    /**
     * 启动并连接下载服务，连接后执行 connectedRunnable
     */
    void bindService(Context context, Runnable connectedRunnable);

    /**
     * Takes path first and then url, unlike startTask which takes url first. Callers must keep
     * this order.
     */
    boolean hasMatchingTask(String path, String url);

    /**
     * 断开并停止下载服务
     */
    void destroy(Context context);

    boolean pause(int id);

    void pauseAllTasks();

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification);
}
