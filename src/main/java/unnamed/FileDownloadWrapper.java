/*
 * Adapts a weakly held FileDownloadService and a TaskManager to the DownloadServiceInterface
 * binder stub and to DownloadServiceHandler. Task queries and commands are passed unchanged to the
 * TaskManager, while foreground calls reach the service only while it is still reachable.
 * onStartCommand reports this wrapper to FileDownloadManager's direct downloader as connected, and
 * onDestroy reports disconnection, so the downloader's view of the service follows those two
 * lifecycle calls.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class FileDownloadWrapper extends DownloadServiceInterface.Stub implements DownloadServiceHandler {

    /**
     * Connection listener: onConnected receives the wrapper itself, while onDisconnected carries
     * nothing.
     */
    public interface ServiceCallback {
        void onConnected(FileDownloadWrapper service);

        void onDisconnected();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so a bindService client receives null; the wrapper reaches callers
        // through the direct downloader instead.
        return null;
    }

    @Override
    public void onDestroy() {
        FileDownloadManager.getDirectDownloader().onDisconnected();
    }

    /**
     * Held weakly so the wrapper does not keep the service alive; foreground calls become no-ops
     * once the service is collected.
     */
    private final WeakReference<FileDownloadService> serviceRef;
    private final TaskManager taskManager;

    public FileDownloadWrapper(WeakReference<FileDownloadService> serviceRef, TaskManager taskManager) {
        this.serviceRef = serviceRef;
        this.taskManager = taskManager;
    }

    @Override
    public boolean isIdle() {
        return taskManager.isIdle();
    }

    @Override
    public void startForeground(int id, Notification notification) {
        // Skipped silently when the reference is absent or has been cleared.
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().startForeground(id, notification);
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(removeNotification);
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reports the same wrapper as connected again; the intent, flags and
        // startId are ignored.
        FileDownloadManager.getDirectDownloader().onConnected(this);
    }

    @Override
    public long getSofarBytes(int id) {
        return taskManager.getSofarBytes(id);
    }

    @Override
    public void clearTasks() {
        taskManager.clearTasks();
    }

    @Override
    public byte getStatus(int id) {
        return taskManager.getStatus(id);
    }

    @Override
    public void pauseAllTasks() {
        taskManager.pauseAllTasks();
    }

    /**
     * Registration and removal are no-ops here; callbacks passed in are not stored.
     */
    @Override
    public void registerCallback(SnapshotCallback callback) {
    }

    @Override
    public long getTotalBytes(int id) {
        return taskManager.getTotalBytes(id);
    }

    @Override
    public boolean isPending(int id) {
        return taskManager.isPending(id);
    }

    @Override
    public void unregisterCallback(SnapshotCallback callback) {
    }

    @Override
    public boolean isDownloading(int id) {
        return taskManager.isDownloading(id);
    }

    @Override
    public boolean pause(int id) {
        return taskManager.pause(id);
    }

    @Override
    public void startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes, int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload) {
        // All arguments are passed through in the same order, without any checks at this layer.
        taskManager.startTask(url, path, isDirectory, autoRetryTimes, triggerMaxProgressTimes, callbackProgressMinIntervalMillis, wifiRequired, header, forceDownload);
    }

    @Override
    public boolean hasMatchingTask(String url, String path) {
        return taskManager.hasMatchingTask(url, path);
    }
}
