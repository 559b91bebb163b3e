/*
 * Forwards each stage of an update check to up to two targets, the factory's callback and the
 * builder's daemon, always by posting to the handler so they run there in posting order. attach
 * must come before any other call, because every path reads builder. onResponse uses the factory's
 * version checker to choose between the new-version and no-version stages. onCached also prepares
 * the downloader and then either shows its dialog or only reports exposure.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪一次更新检查：在主线程把检查的各个阶段转给配置的 {@link UpdateCallback} 与守护任务，
 * 有新版本时按策略弹出更新弹窗或直接开始下载。
 * <p>
 * 回调含义：onCancel 检查开始，onCached 有新版本，onPrepare 没有新版本，onFailure 检查出错，
 * onFinish 用户取消更新，onDownloaded 用户忽略此版本。
 */
public class ProgressTracker implements UpdateCallback {

    private TaskBuilder builder;

    public void attach(TaskBuilder builder) {
        // Must be set before track or onResponse; otherwise every later call fails on a null
        // builder.
        this.builder = builder;
    }

    /**
     * 检查开始
     */
    public void track() {
        onCancel();
    }

    /**
     * 检查接口返回了更新信息
     */
    public void onResponse(UpdateInfo update) {
        try {
            // Any throwable from the checker, or from posting the next stage, is turned into
            // onFailure; errors thrown later inside the posted runnables are not caught here.
            if (builder.getFactory().getVersionChecker().run(update)) {
                onCached(update);
            } else {
                onPrepare();
            }
        } catch (Throwable t) {
            onFailure(t);
        }
    }

    private List<UpdateCallback> targets() {
        // Built anew each time a posted stage runs, so a callback or daemon set after posting is
        // still reached; either may be null, giving zero, one or two targets.
        List<UpdateCallback> targets = new ArrayList<>();
        if (builder.getFactory().getCallback() != null) {
            targets.add(builder.getFactory().getCallback());
        }
        if (builder.getDaemon() != null) {
            targets.add(builder.getDaemon());
        }
        return targets;
    }

    @Override
    public void onCancel() {
        // Posting defers the targets even when already on the handler's thread, so they never run
        // inside the caller's stack.
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onCancel();
                }
            }
        });
    }

    @Override
    public void onCached(final UpdateInfo update) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onCached(update);
                }
                AdController2 notifier = builder.getFactory().getDownloader();
                // The builder and the update are handed to the downloader before either
                // createDialog or reportExposure is called.
                notifier.setAdInfo(builder);
                notifier.setListener(update);
                Activity activity = ActivityTracker2.getInstance().getTopActivity();
                // The dialog needs a foreground activity and the policy's consent; with no
                // activity, or when the policy declines, only exposure is reported.
                if (activity != null && builder.getFactory().getPolicy().canHandle(update)) {
                    Dialog dialog = notifier.createDialog(activity);
                    DialogUtils.showDialogSafely(dialog);
                } else {
                    notifier.reportExposure();
                }
            }
        });
    }

    @Override
    public void onPrepare() {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onPrepare();
                }
            }
        });
    }

    @Override
    public void onFailure(final Throwable error) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onFailure(error);
                }
            }
        });
    }

    @Override
    public void onFinish() {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onFinish();
                }
            }
        });
    }

    @Override
    public void onDownloaded(final UpdateInfo update) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateCallback target : targets()) {
                    target.onDownloaded(update);
                }
            }
        });
    }
}
