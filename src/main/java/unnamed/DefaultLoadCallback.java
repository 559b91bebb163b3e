/*
 * Reacts to every update-task lifecycle callback (prepare, download, completion, failure, error
 * and finish) in the same way, by calling the inherited scheduleRestart.
 */
package unnamed;

import java.io.File;

public class DefaultLoadCallback extends DaemonUpdateTask {
    @Override
    public void onPrepare() {
        scheduleRestart();
    }

    @Override
    public void onFailure(Throwable cause) {
        scheduleRestart();
    }

    @Override
    public void onComplete(File result) {
        scheduleRestart();
    }

    @Override
    public void onFinish() {
        scheduleRestart();
    }

    @Override
    public void onDownloaded(UpdateInfo updateInfo) {
        scheduleRestart();
    }

    @Override
    public void onError(Throwable e) {
        scheduleRestart();
    }
}
