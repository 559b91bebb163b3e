/*
 * Declares the download service operations as an Android IInterface, together with a Stub base
 * class that registers an implementation under a fixed descriptor. asInterface only returns an
 * implementation that lives in the same process, and no proxy is provided for a remote binder.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载服务对外的 Binder 接口
 */
public interface DownloadServiceInterface extends IInterface {

    void registerCallback(SnapshotCallback callback) throws RemoteException;

    void unregisterCallback(SnapshotCallback callback) throws RemoteException;

    boolean hasMatchingTask(String url, String path) throws RemoteException;

    void startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes,
                   int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header,
                   boolean forceDownload) throws RemoteException;

    boolean pause(int id) throws RemoteException;

    void pauseAllTasks() throws RemoteException;

    long getSofarBytes(int id) throws RemoteException;

    long getTotalBytes(int id) throws RemoteException;

    byte getStatus(int id) throws RemoteException;

    boolean isPending(int id) throws RemoteException;

    boolean isDownloading(int id) throws RemoteException;

    boolean isIdle() throws RemoteException;

    void startForeground(int id, Notification notification) throws RemoteException;

    void stopForeground(boolean removeNotification) throws RemoteException;

    void clearTasks() throws RemoteException;

    abstract class Stub extends Binder implements DownloadServiceInterface {
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCService";

        public Stub() {
            // Registers this object so that queryLocalInterface with the same descriptor returns
            // it. asInterface depends on this registration.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同一进程内的服务接口；其他进程的 Binder 得到 null
         */
        public static DownloadServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface is non-null only for a binder in this process that attached this
            // descriptor. Any other binder, or a local object of another type, yields null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DownloadServiceInterface ? (DownloadServiceInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
