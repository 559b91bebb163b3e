/*
 * Contract for the side that runs downloads inside the download service: starting a task from a
 * URL, path and options, querying and pausing tasks by id, and clearing them.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载服务内执行任务的一方
 */
public interface TaskManager {

    /**
     * Takes the target path, whether it is a directory, retry and progress-callback limits, a
     * Wi-Fi requirement, extra request headers and a force flag.
     */
    void startTask(String url, String path, boolean isDirectory, int autoRetryTimes, int triggerMaxProgressTimes,
                   int callbackProgressMinIntervalMillis, boolean wifiRequired, FileDownloadHeader header, boolean forceDownload);

    boolean hasMatchingTask(String url, String path);

    boolean isPending(int id);

    boolean isDownloading(int id);

    boolean pause(int id);

    void pauseAllTasks();

    long getSofarBytes(int id);

    long getTotalBytes(int id);

    byte getStatus(int id);

    boolean isIdle();

    void clearTasks();
}
