/*
 * Client side of a download service that runs in a separate process. bindService() starts and
 * binds the service. Once the binder arrives, onServiceConnected() stores the remote interface and
 * runs callbacks queued while it was absent. Every other call reads the volatile service reference
 * once and forwards to it. A missing connection or a RemoteException becomes a fixed fallback
 * (false, 0, idle, or a logged no-op), so none of these calls throw. destroy() unbinds, drops the
 * reference and stops the service.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定下载服务，通过 {@link DownloadServiceInterface} 调用它；服务未连接时各查询给出空结果
 */
public class DefaultFileDownloadEngine implements FileDownloadEngine, ServiceConnection {

    /**
     * The service runs in its own process, so every call crosses processes and can fail with
     * RemoteException.
     */
    private static final Class<?> SERVICE_CLASS = FileDownloadService.SeparateProcessService.class;

    /**
     * Guarded by its own monitor. bindService fills it while disconnected, and it is drained on
     * connect.
     */
    private final List<Runnable> connectedRunnables = new ArrayList<>();
    /**
     * Written by the connection callbacks and read from any caller thread; volatile makes the
     * latest value visible.
     */
    private volatile DownloadServiceInterface service;
    /**
     * Keeps bindService from binding the same connection twice; only destroy clears it.
     */
    private boolean bound;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = DownloadServiceInterface.Stub.asInterface(binder);
        // A null interface leaves the queued runnables waiting for a later connection.
        if (service == null) {
            return;
        }
        List<Runnable> runnables;
        synchronized (connectedRunnables) {
            // The list is copied and cleared under the lock, then run outside it, so the lock
            // isn't held while caller code runs. A runnable passed to bindService during the run
            // sees the service set and runs at once.
            runnables = new ArrayList<>(connectedRunnables);
            connectedRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Queued runnables are not run here; anything queued afterwards waits for a reconnection.
        service = null;
    }

    @Override
    public boolean startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes,
                             int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload) {
        // Reading the field once into a local keeps a disconnect between the check and the call
        // from causing a NullPointerException. Every forwarding method follows this pattern.
        DownloadServiceInterface current = service;
        if (current == null) {
            // false means the request was never sent. A caller can retry from a bindService
            // runnable once connected.
            return false;
        }
        try {
            current.startTask(url, path, isDirectory, autoRetryTimes, triggerMaxProgressTimes,
                    callbackProgressMinIntervalMillis, wifiRequired, header, forceDownload);
            return true;
        } catch (RemoteException e) {
            LogUtil.errorWithCause(this, e, "start task failed: %s", url);
            return false;
        }
    }

    @Override
    public boolean isPending(int id) {
        DownloadServiceInterface current = service;
        try {
            return current != null && current.isPending(id);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isDownloading(int id) {
        DownloadServiceInterface current = service;
        try {
            return current != null && current.isDownloading(id);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        // Binds with nothing queued, and the call returns before the connection exists.
        bindService(context, null);
    }

    @Override
    public byte getStatus(int taskId) {
        DownloadServiceInterface current = service;
        try {
            // 0 is returned both when disconnected and on a remote failure, so it cannot be told
            // apart from a real status of 0.
            return current == null ? 0 : current.getStatus(taskId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getSofarBytes(int taskId) {
        DownloadServiceInterface current = service;
        try {
            return current == null ? 0 : current.getSofarBytes(taskId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getTotalBytes(int taskId) {
        DownloadServiceInterface current = service;
        try {
            return current == null ? 0 : current.getTotalBytes(taskId);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public void clearTasks() {
        DownloadServiceInterface current = service;
        try {
            if (current != null) {
                current.clearTasks();
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause(this, e, "clear tasks failed");
        }
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isIdle() {
        DownloadServiceInterface current = service;
        try {
            // Being disconnected or getting a remote failure counts as idle, so hasTasks() reports
            // false in those cases.
            return current == null || current.isIdle();
        } catch (RemoteException e) {
            return true;
        }
    }

    @Override
    public boolean hasTasks() {
        return !isIdle();
    }

    @Override
    public void bindService(Context context, Runnable connectedRunnable) {
        if (connectedRunnable != null) {
            // When already connected, the runnable runs at once on the caller's thread, and no
            // start or bind happens.
            if (service != null) {
                connectedRunnable.run();
                return;
            }
            synchronized (connectedRunnables) {
                connectedRunnables.add(connectedRunnable);
            }
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        // Starting as well as binding keeps the service alive after an unbind, until destroy()
        // stops it.
        context.startService(intent);
        if (!bound) {
            // The result of bindService is stored, so if binding fails the next call tries again.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public boolean hasMatchingTask(String path, String url) {
        DownloadServiceInterface current = service;
        try {
            return current != null && current.hasMatchingTask(url, path);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void destroy(Context context) {
        // onServiceDisconnected is not called for an explicit unbind, which is why the reference
        // is cleared by hand below.
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        service = null;
        context.stopService(new Intent(context, SERVICE_CLASS));
    }

    @Override
    public boolean pause(int id) {
        DownloadServiceInterface current = service;
        try {
            // Reports false both when disconnected and when the remote call fails.
            return current != null && current.pause(id);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public void pauseAllTasks() {
        DownloadServiceInterface current = service;
        try {
            if (current != null) {
                current.pauseAllTasks();
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause(this, e, "pause all tasks failed");
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        DownloadServiceInterface current = service;
        try {
            if (current != null) {
                current.startForeground(id, notification);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause(this, e, "start foreground failed");
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        DownloadServiceInterface current = service;
        try {
            if (current != null) {
                current.stopForeground(removeNotification);
            }
        } catch (RemoteException e) {
            LogUtil.errorWithCause(this, e, "stop foreground failed");
        }
    }
}
