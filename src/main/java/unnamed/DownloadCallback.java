/*
 * Declares what a download listener must handle: a callback for each file-download message
 * snapshot (started, connected, progress, block complete, retry, warn, error, paused, cancelled,
 * completed), a begin hook, a state change with its reason, queries for pending, running or
 * completed, and a state reset.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadCallback {
    boolean isRunning();

    void onBlockComplete(MessageSnapshot messageSnapshot);

    void onProgress(MessageSnapshot messageSnapshot);

    void onBegin();

    void onStateChanged(Event.State stateEvent, Event.Reason reason);

    void onError(MessageSnapshot messageSnapshot);

    void onWarn(MessageSnapshot messageSnapshot);

    void onCancelled(MessageSnapshot messageSnapshot);

    void onConnected(MessageSnapshot messageSnapshot);

    boolean isPending();

    void onRetry(MessageSnapshot messageSnapshot);

    void onStarted(MessageSnapshot messageSnapshot);

    boolean isCompleted();

    void onPaused(MessageSnapshot messageSnapshot);

    void onCompleted(MessageSnapshot messageSnapshot);

    void clearState();
}
