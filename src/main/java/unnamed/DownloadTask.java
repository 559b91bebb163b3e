/*
 * Defines the contract for a single download. It has status and progress queries, fluent setters
 * that return the task for chaining, and nested callback, status-listener, priority and
 * task-handle types. FileDownloadQueueSet.enqueue drives tasks through this contract: it sets the
 * listener first, then applies only the settings the set was given, and finally reads the priority
 * value.
 */
package unnamed;

/**
 * A download task.
 *
 * @see FileDownloadQueueSet
 */
public interface DownloadTask {

    /**
     * the tag working for speed-limit.
     */
    String SPEED_LIMIT_TAG = "SpeedLimit";

    int DEFAULT_LIMIT = 10;

    /**
     * @see #addStatusListener(Callback)
     * @see #removeStatusListener(Callback)
     */
    interface Callback {
        /**
         * @param task target task.
         */
        void onTask(DownloadTask task);
    }

    interface StatusListener {
        void onBegin();

        void onSuccess();

        void onFail();
    }

    interface Priority {
        int getValue();
    }

    /**
     * The status is a byte code, separate from the boolean state checks further down.
     */
    byte getStatus();

    boolean isAutoRetry();

    String getPath();

    /**
     * The progress getters return int, while getContentLength returns long.
     */
    int getSmallFileSoFarBytes();

    int getSmallFileTotalBytes();

    String getUrl();

    int getId();

    int getRetryCount();

    long getContentLength();

    boolean isPartial();

    int getConnectionCount();

    int getSoFarBytes();

    int getTotalBytes();

    Object getTag();

    /**
     * FileDownloadQueueSet.enqueue calls getValue on the returned priority, so tasks in a set need
     * a non-null priority.
     */
    Priority getPriority();

    /**
     * Reads a value stored with setTag(int, Object). It is separate from the single tag set by
     * setTag(Object).
     */
    Object getTagByKey(int key);

    int start();

    boolean pause();

    boolean cancel();

    boolean isStarted();

    boolean isPending();

    boolean isRunning();

    boolean isFinished();

    boolean isHeaderReady();

    Throwable getThrowable();

    boolean isNeedSync();

    boolean isWifiOnly();

    boolean isForceReDownload();

    boolean isPathAsDirectory();

    String getTargetFilePath();

    String getDirectory();

    String getFilename();

    int getMinIntervalMillis();

    int getProgressInterval();

    long getDurationMillis();

    boolean isSyncCallback();

    DownloadTask setTag(int key, Object tag);

    DownloadTask setTag(Object tag);

    DownloadTask setCallback(Callback callback);

    /**
     * Takes a Callback, not a StatusListener. FileDownloadQueueSet adds each of its listeners to
     * every task this way.
     */
    DownloadTask addStatusListener(Callback callback);

    boolean removeStatusListener(Callback callback);

    DownloadTask setPath(String path);

    /**
     * FileDownloadQueueSet passes true here, so its path is treated as a directory.
     */
    DownloadTask setPath(String path, boolean pathAsDirectory);

    /**
     * FileDownloadQueueSet gives every task in a set the same listener, its constructor target.
     */
    DownloadTask setListener(DownloadCallback2 listener);

    DownloadTask addHeader(String name, String value);

    DownloadTask setUserAgent(String name);

    DownloadTask setAutoRetry(boolean autoRetry);

    DownloadTask setRetryCount(int retryCount);

    DownloadTask setPriority(int priority);

    DownloadTask setProgressInterval(int interval);

    DownloadTask setFilename(String filename);

    DownloadTask setWifiOnly(boolean wifiRequired);

    DownloadTask setSyncInterval(int syncInterval);

    DownloadTask setForceReDownload(boolean isForceRecover);

    DownloadTask prepare();

    Throwable getErrorCause();

    int getBlockCount();

    int getCallbackCount();

    DownloadCallback2 getListener();

    int getSpeed();

    /**
     * Use to call all operations of controlling task-running.
     */
    interface TaskHandle {

        /**
         * Controls a running task: freeing, closing, detaching, pausing and resuming it, plus a
         * numeric state set by setState and read by getStateCode.
         */
        void free();

        boolean isReady();

        boolean isOver();

        void detach();

        boolean isClosed();

        void close();

        boolean isAvailable(int taskId);

        void pauseNow();

        void resumeNow();

        Object getAttachment();

        /**
         * Tells whether the given listener is the one this handle's task uses.
         */
        boolean isSameListener(DownloadCallback2 listener);

        DownloadTask getTask();

        DownloadTask5.DownloadListener getSnapshot();

        void setState(int state);

        int getStateCode();
    }
}
