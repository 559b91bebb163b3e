/*
 * Connects the app to the download service running in this process. bindService starts the
 * service, which later calls onConnected with a FileDownloadWrapper, and every operation then
 * delegates to that wrapper. Until connected, and after destroy or onDisconnected, calls do
 * nothing and return defaults: false, zero or idle. Runnables passed before the connection are
 * queued and run when onConnected arrives.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务在本进程时的入口：服务启动后交来 {@link FileDownloadWrapper}，调用直接转给它
 */
public class FileDownloadEngineImpl implements FileDownloadEngine, FileDownloadWrapper.ServiceCallback {

    private static final Class<?> SERVICE_CLASS = FileDownloadService.SharedMainProcessService.class;

    private final List<Runnable> connectedRunnables = new ArrayList<>();
    /**
     * Volatile because service callbacks set it and callers on any thread read it. Null means not
     * connected.
     */
    private volatile FileDownloadWrapper handler;

    @Override
    public boolean startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes,
                             int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload) {
        // Each method reads the field once into a local, so a disconnect between the null check
        // and the call cannot leave it calling through null.
        FileDownloadWrapper current = handler;
        if (current == null) {
            return false;
        }
        current.startTask(url, path, isDirectory, autoRetryTimes, triggerMaxProgressTimes,
                callbackProgressMinIntervalMillis, wifiRequired, header, forceDownload);
        return true;
    }

    @Override
    public boolean isPending(int id) {
        FileDownloadWrapper current = handler;
        return current != null && current.isPending(id);
    }

    @Override
    public boolean isDownloading(int id) {
        FileDownloadWrapper current = handler;
        return current != null && current.isDownloading(id);
    }

    @Override
    public void init(Context context) {
        bindService(context, null);
    }

    @Override
    public byte getStatus(int taskId) {
        FileDownloadWrapper current = handler;
        // When disconnected, status and both byte counts come back as 0.
        return current == null ? 0 : current.getStatus(taskId);
    }

    @Override
    public long getSofarBytes(int taskId) {
        FileDownloadWrapper current = handler;
        return current == null ? 0 : current.getSofarBytes(taskId);
    }

    @Override
    public long getTotalBytes(int taskId) {
        FileDownloadWrapper current = handler;
        return current == null ? 0 : current.getTotalBytes(taskId);
    }

    @Override
    public void clearTasks() {
        FileDownloadWrapper current = handler;
        if (current != null) {
            current.clearTasks();
        }
    }

    @Override
    public boolean isConnected() {
        return handler != null;
    }

    @Override
    public boolean isIdle() {
        FileDownloadWrapper current = handler;
        // Disconnected counts as idle, so hasTasks reports false at that point.
        return current == null || current.isIdle();
    }

    @Override
    public boolean hasTasks() {
        return !isIdle();
    }

    @Override
    public void bindService(Context context, Runnable connectedRunnable) {
        if (connectedRunnable != null) {
            // Already connected: the runnable runs at once on the calling thread and the service
            // is not started again.
            if (handler != null) {
                connectedRunnable.run();
                return;
            }
            synchronized (connectedRunnables) {
                connectedRunnables.add(connectedRunnable);
            }
        }
        // Reached with a null runnable or while not yet connected. Starting a service that is
        // already running does not create a second instance.
        context.startService(new Intent(context, SERVICE_CLASS));
    }

    @Override
    public boolean hasMatchingTask(String path, String url) {
        FileDownloadWrapper current = handler;
        // Swaps the arguments back into the wrapper's url-then-path order.
        return current != null && current.hasMatchingTask(url, path);
    }

    @Override
    public void destroy(Context context) {
        context.stopService(new Intent(context, SERVICE_CLASS));
        // Clearing the handler makes later calls return defaults at once, without waiting for
        // onDisconnected.
        handler = null;
    }

    @Override
    public boolean pause(int id) {
        FileDownloadWrapper current = handler;
        return current != null && current.pause(id);
    }

    @Override
    public void pauseAllTasks() {
        FileDownloadWrapper current = handler;
        if (current != null) {
            current.pauseAllTasks();
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        FileDownloadWrapper current = handler;
        if (current != null) {
            current.startForeground(id, notification);
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        FileDownloadWrapper current = handler;
        if (current != null) {
            current.stopForeground(removeNotification);
        }
    }

    @Override
    public void onConnected(FileDownloadWrapper service) {
        // Set before draining, so the runnables and any bindService call they make see the
        // connection.
        handler = service;
        List<Runnable> runnables;
        synchronized (connectedRunnables) {
            // Copied and cleared under the lock, then run outside it. A slow runnable therefore
            // does not block threads that are queuing, and one that queues another cannot modify
            // the list being walked.
            runnables = new ArrayList<>(connectedRunnables);
            connectedRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public void onDisconnected() {
        handler = null;
    }
}
