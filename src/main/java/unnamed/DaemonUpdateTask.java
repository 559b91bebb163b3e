/*
 * Base for update and download listeners that can restart a TaskBuilder on a timer; every callback
 * here is empty so subclasses override only what they need. attach stores the builder and a delay
 * of at least one second, detach clears the builder, and scheduleRestart posts a single
 * RestartTask on the shared handler that calls schedule with that delay unless detach ran first.
 */
package unnamed;

import java.io.File;

public abstract class DaemonUpdateTask implements UpdateCallback, DownloadListener {

    public TaskBuilder updater;

    public long restartDelay;

    private RestartTask restartTask;


    @Override
    public void onStart() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onComplete(File outputFile) {

    }


    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onError(Throwable e) {

    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDownloaded(UpdateInfo apk) {

    }

    @Override
    public void onCached(UpdateInfo apk) {

    }


    public final void scheduleRestart() {

        // With no builder attached there is nothing to restart, so no task is posted.
        if (updater == null) {
            return;
        }
        if (restartTask == null) {
            restartTask = new RestartTask();
        }

        // Removing first keeps at most one restart pending, so repeated calls push the deadline
        // back instead of stacking runs.
        HandlerUtils.getHandler().removeCallbacks(restartTask);
        // restartDelay is in seconds, for example 5 becomes 5000 ms.
        HandlerUtils.getHandler().postDelayed(restartTask, restartDelay * 1000L);
    }

    public final void attach(TaskBuilder updater, long restartDelay) {
        this.updater = updater;
        // at least one second between restarts
        this.restartDelay = Math.max(1L, restartDelay);
    }

    public final void detach() {
        this.updater = null;
    }


    public class RestartTask implements Runnable {

        private RestartTask() {
        }

        @Override
        public void run() {

            // Checked again here because detach may run after the task was posted but before it
            // fires.
            if (updater != null) {

                LogUtil.debug(this, "Restart update for daemon");
                updater.schedule(restartDelay);
            }
        }

    }


}
