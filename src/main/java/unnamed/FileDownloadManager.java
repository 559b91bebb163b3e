/*
 * Holds one process-wide download manager that forwards every engine call to a delegate chosen
 * once, at construction. The choice reads FileDownloader's processNonSeparate property: when it is
 * set, FileDownloadEngineImpl is used, otherwise DefaultFileDownloadEngine. The holder class
 * delays creating the instance until getInstance is first called, and JVM class initialisation
 * makes that construction happen once and thread-safely. getDirectDownloader exposes the delegate
 * as a service callback only when FileDownloadEngineImpl was chosen.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

/**
 * Singleton that delegates every call to the selected download engine.
 */
public class FileDownloadManager implements FileDownloadEngine {

    /**
     * This class is loaded on first access to getInstance, so INSTANCE is built lazily and exactly
     * once.
     */
    public static final class SingletonHolder {
        private final static FileDownloadManager INSTANCE = new FileDownloadManager();

        private SingletonHolder() {}

        public static FileDownloadManager getInstance() {
            return INSTANCE;
        }
    }

    public static FileDownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private final FileDownloadEngine delegate;

    private FileDownloadManager() {
        // The property is read once, so a later change to it does not switch the engine of this
        // instance.
        delegate = FileDownloadProperties.getImpl().processNonSeparate ? new FileDownloadEngineImpl() : new DefaultFileDownloadEngine();
    }

    public static FileDownloadWrapper.ServiceCallback getDirectDownloader() {
        // This returns null when the default engine is in use, so callers must check the result
        // before using the callback.
        return getInstance().delegate instanceof FileDownloadEngineImpl
                ? (FileDownloadWrapper.ServiceCallback) getInstance().delegate
                : null;
    }

    @Override
    public boolean startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes, int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload
    ) {
        // Pure pass-through: the delegate interprets the retry counts, progress intervals, Wi-Fi
        // requirement and headers.
        return delegate.startTask(url, path, isDirectory, autoRetryTimes, triggerMaxProgressTimes, callbackProgressMinIntervalMillis, wifiRequired, header, forceDownload);
    }

    @Override
    public boolean isPending(int status) {
        return delegate.isPending(status);
    }

    @Override
    public boolean isDownloading(int status) {
        return delegate.isDownloading(status);
    }

    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    @Override
    public byte getStatus(int taskId) {
        return delegate.getStatus(taskId);
    }

    @Override
    public long getSofarBytes(int taskId) {
        return delegate.getSofarBytes(taskId);
    }

    @Override
    public void clearTasks() {
        delegate.clearTasks();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    @Override
    public boolean hasTasks() {
        return delegate.hasTasks();
    }

    @Override
    public void bindService(Context context, Runnable connectedRunnable) {
        delegate.bindService(context, connectedRunnable);
    }

    @Override
    public boolean hasMatchingTask(String path, String url) {
        return delegate.hasMatchingTask(path, url);
    }

    @Override
    public long getTotalBytes(int taskId) {
        return delegate.getTotalBytes(taskId);
    }

    @Override
    public void destroy(Context context) {
        delegate.destroy(context);
    }

    @Override
    public boolean pause(int id) {
        return delegate.pause(id);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        delegate.stopForeground(removeNotification);
    }

}
