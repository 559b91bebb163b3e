/*
 * Declares a download task contract that also carries SpeedControl.SpeedState: marking start and
 * done, byte counts, status, pause, reset, free and target path. Two nested roles work with
 * FileDownloader MessageSnapshot objects: a listener that accepts, applies and handles snapshots
 * and builds error snapshots from throwables, and an action that binds a callback and starts the
 * download.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask5 extends SpeedControl.SpeedState{
    void markStarted();

    boolean isMarkedDone();

    long getTotalBytes();

    long getDownloadedBytes();

    boolean pause();

    byte getStatus();

    int getId();

    void reset();

    boolean isResumable();

    void free();

    boolean isRunning();

    Throwable getThrowable();

    String getTargetPath();

    interface DownloadListener {
        boolean receiveSnapshot(MessageSnapshot messageSnapshot);

        boolean acceptSnapshot(MessageSnapshot messageSnapshot);

        MessageSnapshot createErrorSnapshot(Throwable throwable);

        DownloadCallback getCallback();

        boolean applySnapshot(MessageSnapshot messageSnapshot);

        boolean handleSnapshot(MessageSnapshot messageSnapshot);
    }

    interface DownloadAction {

        boolean bindCallback(DownloadCallback2 callback);

        void start();
    }
}
