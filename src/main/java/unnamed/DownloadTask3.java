/*
 * Base for the install prompt shown once an update package exists. attach must be called first
 * with the builder, the update info and the file. The final methods then route the user's choice
 * to the builder's request handler or sink, and subclasses only build the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

/**
 * 安装提示的抽象类：更新包就绪后弹出，处理安装、忽略与取消
 */
public abstract class DownloadTask3 {

    public TaskBuilder builder;
    // 更新信息
    public UpdateInfo info;
    // 下载好的更新包
    public File file;
    private Dialog dialog;

    public final void attach(TaskBuilder builder, UpdateInfo info, File file) {
        this.builder = builder;
        this.info = info;
        this.file = file;
    }

    /**
     * 安装更新包
     */
    public final void upload() {
        builder.getFactory().getRequestHandler().install(ActivityTracker2.getInstance().getAppContext(),
                file.getAbsolutePath(), info);
    }

    /**
     * 忽略此版本
     */
    public final void start() {
        builder.getBuilderSink().onDownloaded(info);
        // The sink is told first, and only then is the version code stored as ignored.
        UpdateIgnoreStore.ignoreVersion(info.getVersionCode());
    }

    /**
     * 取消安装
     */
    public final void pause() {
        builder.getBuilderSink().onFinish();
    }

    /**
     * 在 activity 上弹出安装提示，已在显示时不再重复弹出
     */
    public final void showResult(Activity activity) {
        // A null activity is skipped. A dialog that was dismissed is replaced by a fresh one from
        // createDialog.
        if (activity == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = createDialog(activity);
        DialogUtils.showDialogSafely(dialog);
    }

    public abstract Dialog createDialog(Activity activity);
}
