/*
 * Receives download events for one update and fans each one out to up to three listeners: the
 * listener from the config, the builder's daemon and an optional prompt made on start. When the
 * file is ready it attaches the builder, update and file to the installer. Depending on the
 * config's policy, it then installs at once or shows the install prompt on the top activity.
 * setBuilder must be called before any event, because every handler reads the builder.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务的回调：转给配置的 {@link DownloadListener}、守护任务与下载提示，
 * 文件就绪后按策略直接安装或弹出安装提示。
 */
public class TaskListener implements DownloadTaskListener {

    private TaskBuilder builder;
    private UpdateInfo update;
    private DownloadListener promptListener;

    public void setBuilder(TaskBuilder builder) {
        this.builder = builder;
    }

    public void setUpdateInfo(UpdateInfo update) {
        this.update = update;
    }

    /**
     * Rebuilt on each event, so a prompt created in onStart is included from then on. The order is
     * always config listener, daemon, prompt, and missing ones are skipped.
     */
    private List<DownloadListener> targets() {
        List<DownloadListener> targets = new ArrayList<>();
        if (builder.getFactory().getListener() != null) {
            targets.add(builder.getFactory().getListener());
        }
        if (builder.getDaemon() != null) {
            targets.add(builder.getDaemon());
        }
        if (promptListener != null) {
            targets.add(promptListener);
        }
        return targets;
    }

    @Override
    public void onStart() {
        Activity activity = ActivityTracker2.getInstance().getTopActivity();
        // The prompt is made only when a top activity exists and the policy reports isExpired. It
        // is made before the loop, so it receives this onStart as well.
        if (activity != null && builder.getFactory().getPolicy().isExpired()) {
            promptListener = builder.getFactory().getUpdatePrompt().attach(builder, update).createAction(update, activity);
        }
        for (DownloadListener target : targets()) {
            target.onStart();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        for (DownloadListener target : targets()) {
            target.onProgress(current, total);
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        // The installer gets the builder, update and file before the targets hear onComplete.
        builder.getTracker().attach(builder, update, file);
        for (DownloadListener target : targets()) {
            target.onComplete(file);
        }
    }

    @Override
    public void onFileReady(File file) {
        // Unlike the other handlers, this one notifies no target listeners.
        DownloadTask3 installer = builder.getTracker();
        installer.attach(builder, update, file);
        // A ready policy installs through upload() without asking; otherwise the installer shows
        // its result on the current top activity.
        if (builder.getFactory().getPolicy().isReady()) {
            installer.upload();
        } else {
            installer.showResult(ActivityTracker2.getInstance().getTopActivity());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        for (DownloadListener target : targets()) {
            target.onError(t);
        }
    }
}
