/*
 * An abstract download callback that copies each task's state into a KeyedItemPool of
 * notifications, keyed by task id. Events go to four handlers. handleBlockComplete registers the
 * record from findRecord, and handleProgress passes byte counts. updateStatus stores the status,
 * while handleCompleted stores the final status and cancels the notification it takes for that id.
 * Every handler first checks shouldIgnore, and handleCompleted also checks shouldSkipFinish, so
 * subclasses can opt tasks out.
 */
package unnamed;

public abstract class  DownloadListenerHelper extends DownloadCallback2 {
    private final KeyedItemPool<AbstractNotification> helper;

    /**
     * Rejects a null pool at once, because every handler dereferences it.
     */
    public DownloadListenerHelper(KeyedItemPool helper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = helper;
    }

    /**
     * Sends progress events through the completion path: it stores the status and may cancel the
     * notification.
     */
    @Override
    public void onProgress(DownloadTask task, int currentBytes, int totalBytes) {
        handleCompleted(task);
    }

    @Override
    public void onRetry(DownloadTask task, int currentBytes, int totalBytes) {
        handleProgress(task, currentBytes, totalBytes);
    }

    /**
     * Registers the record first, then stores the status.
     */
    @Override
    public void onWait(DownloadTask task, int currentBytes, int totalBytes) {
        handleBlockComplete(task);
        updateStatus(task);
    }

    public void handleBlockComplete(DownloadTask task) {
        if (shouldIgnore(task)) {
            return;
        }

        AbstractNotification record = findRecord(task);
        if (record != null) {
            helper.put(record);
        }
    }

    /**
     * Supplied by the subclass. A null return means nothing is put into the pool.
     */
    public  abstract AbstractNotification findRecord(DownloadTask task);

    public void handleProgress(DownloadTask task, int currentBytes, int totalBytes) {
        if (shouldIgnore(task)) {
            return;
        }

        // Sends the task's own small-file counts rather than the int arguments from the callback.
        helper.markError(task.getId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }


    @Override
    public void onErrorRetry(DownloadTask task, Throwable ex, int currentRetryingTimes, int totalRetryingTimes) {
        super.onErrorRetry(task, ex, currentRetryingTimes, totalRetryingTimes);
        updateStatus(task);
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        handleCompleted(task);
    }

    @Override
    public void onComplete(DownloadTask task) {
        handleCompleted(task);
    }

    public void updateStatus(DownloadTask task) {
        if (shouldIgnore(task)) {
            return;
        }
        helper.setState(task.getId(), task.getStatus());
    }

    /**
     * Error, completion and progress events all end here.
     */
    public void handleCompleted(DownloadTask task) {
        if (shouldIgnore(task)) {
            return;
        }
        helper.setState(task.getId(), task.getStatus());
        final AbstractNotification notification = this.helper.take(task.getId());
        // If the subclass hook returns true, the taken notification is left uncancelled.
        if (shouldSkipFinish(task, notification)) {
            return;
        }

        if (notification != null) {
            notification.cancel2();
        }
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onStart(DownloadTask task) {

    }



    /**
     * 是否应该忽略{@code task}, 不对外显示通知。
     */
    public boolean shouldIgnore(DownloadTask task) {
        return false;
    }

    /**
     * 是否跳过{@code task} finish后对通知的操作。
     */
    public boolean shouldSkipFinish(DownloadTask task, AbstractNotification notification) {
        return false;
    }

    public KeyedItemPool getHelper() {
        return helper;
    }

    /**
     * An id of 0 is treated as no task. A task found in DownloadTaskManager gets its record
     * registered as onWait does, but without the status update.
     */
    public void handleTaskById(int task) {
        if (task == 0) {
            return;
        }
        final DownloadTask.TaskHandle taskHolder = DownloadTaskManager.getInstance().getTaskById(task);
        if (taskHolder != null) {
            handleBlockComplete(taskHolder.getTask());
        }
    }

    @Override
    public void onResume(DownloadTask task) {
        super.onResume(task);
        updateStatus(task);
    }
}
