package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The task group to manage the tasks.
 *
 * @see DownloadTask
 */
public class FileDownloadQueueSet {

    private boolean serial;
    private DownloadTask[] tasks;
    private String targetPath;
    private Integer syncInterval;
    private Boolean wifiOnly;
    private Integer retryCount;
    private Boolean forceReDownload;
    private Boolean autoRetry;
    private Integer priority;
    private Object tag;
    private DownloadCallback2 target;
    private List<DownloadTask.Callback> listeners;

    /**
     * @param target The pass through target for all tasks of set.
     */
    public FileDownloadQueueSet(DownloadCallback2 target) {
        if (target == null) {
            throw new IllegalArgumentException("create FileDownloadQueueSet must with valid target!");
        }
        this.target = target;
    }

    /**
     * add a status listener for every task of the set.
     *
     * @param listener the task listener {@link DownloadTask.Callback}.
     * @return {@link FileDownloadQueueSet}
     */
    public FileDownloadQueueSet addListener(DownloadTask.Callback listener) {
        if (listeners == null)
            listeners = new ArrayList<>();
        listeners.add(listener);
        return this;
    }

    /**
     * Sets the tasks to run in parallel.
     *
     * @param tasks set of {@link DownloadTask}
     * @return {@link FileDownloadQueueSet}
     * @see #parallelTasks(List)
     */
    public FileDownloadQueueSet parallelTasks(final DownloadTask... tasks) {
        this.serial = false;
        this.tasks = tasks;
        return this;
    }

    /**
     * Checks every task, then enqueues all of them.
     *
     * @see #enqueue()
     */
    public void start() {
        for (DownloadTask task : this.tasks) {
            task.isFinished();
        }
        enqueue();
    }

    /**
     * sets the sync-interval of every task to -1.
     *
     * @return {@link FileDownloadQueueSet}
     * @see #setSyncInterval(int)
     * @see DownloadTask#setSyncInterval(int)
     */
    public FileDownloadQueueSet disableSyncInterval() {
        return setSyncInterval(-1);
    }

    /**
     * @param wifiOnly applied to every task of the set.
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setWifiOnly(boolean)
     */
    public FileDownloadQueueSet setWifiOnly(final boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /**
     * Sets the tasks to run in parallel.
     *
     * @param tasks set of {@link DownloadTask}
     * @return {@link FileDownloadQueueSet}
     * @see #parallelTasks(DownloadTask...)
     */
    public FileDownloadQueueSet parallelTasks(final List<DownloadTask> tasks) {
        this.serial = false;
        this.tasks = new DownloadTask[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    /**
     * set the retry count for each task of the set.
     *
     * @param retryCount max retry time.
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setRetryCount(int)
     */
    public FileDownloadQueueSet setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setPriority(int)
     */
    public FileDownloadQueueSet setPriority(final int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * set the auto-retry strategy for each task of the set.
     *
     * @param autoRetry applied to every task of the set.
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setAutoRetry(boolean)
     */
    public FileDownloadQueueSet setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    /**
     * set the tag for each task of the set, you could access it with
     * {@link DownloadTask#getTag()}
     *
     * @param tag to each tasks in the task-queue-set.
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setTag(Object)
     */
    public FileDownloadQueueSet setTag(final Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The tasks run one by one.
     *
     * @param tasks set of {@link DownloadTask}
     * @return {@link FileDownloadQueueSet}
     * @see #serialTasks(DownloadTask...)
     */
    public FileDownloadQueueSet serialTasks(List<DownloadTask> tasks) {
        this.serial = true;
        this.tasks = new DownloadTask[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    public FileDownloadQueueSet serialTasks(final DownloadTask... tasks) {
        this.serial = true;
        this.tasks = tasks;
        return this;
    }

    /**
     * sets the sync-interval of every task to 0.
     *
     * @return {@link FileDownloadQueueSet}
     * @see #setSyncInterval(int)
     * @see DownloadTask#setSyncInterval(int)
     */
    public FileDownloadQueueSet clearSyncInterval() {
        return setSyncInterval(0);
    }

    /**
     * @param isForceRecover applied to every task of the set.
     * @return {@link FileDownloadQueueSet}
     * @see DownloadTask#setForceReDownload(boolean)
     */
    public FileDownloadQueueSet setForceReDownload(boolean isForceRecover) {
        this.forceReDownload = isForceRecover;
        return this;
    }

    /**
     * enqueue all the tasks.
     */
    public void enqueue() {
        for (DownloadTask downloader : tasks) {
            downloader.setListener(target);
            if (retryCount != null) {
                downloader.setRetryCount(retryCount);
            }
            if (autoRetry != null) {
                downloader.setAutoRetry(autoRetry);
            }
            if (wifiOnly != null) {
                downloader.setWifiOnly(wifiOnly);
            }
            if (syncInterval != null) {
                downloader.setSyncInterval(syncInterval);
            }
            if (priority != null) {
                downloader.setPriority(priority);
            }
            if (tag != null) {
                downloader.setTag(tag);
            }
            if (listeners != null) {
                for (DownloadTask.Callback listener : listeners) {
                    downloader.addStatusListener(listener);
                }
            }
            if (targetPath != null) {
                downloader.setPath(targetPath, true);
            }
            if (forceReDownload != null) {
                downloader.setForceReDownload(forceReDownload);
            }
            downloader.getPriority().getValue();
        }

        FileDownloadTaskAtomic.getImpl().enqueue(target, serial);
    }

    /**
     * @param syncInterval applied to every task of the set.
     * @return {@link FileDownloadQueueSet}
     * @see #disableSyncInterval()
     * @see DownloadTask#setSyncInterval(int)
     */
    public FileDownloadQueueSet setSyncInterval(int syncInterval) {
        this.syncInterval = syncInterval;
        return this;
    }

    /**
     * set all tasks of download's output path as directory.
     *
     * @param path the path of directory
     * @return {@link FileDownloadQueueSet}
     */
    public FileDownloadQueueSet setPath(final String path) {
        this.targetPath = path;
        return this;
    }
}
