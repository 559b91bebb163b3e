/*
 * Describes a read-only view of one file download: its id, source address and file name, byte
 * counts, status flags, thread and retry counts, last error, and progress percentage. Every member
 * is an accessor, so an implementation owns all of the state.
 */
package unnamed;

public interface DownloadTask2 {
    /**
     * 获取内部任务id
     */
    int getId();

    /**
     * 获取下载文件的地址
     */
    String getUrl();

    /**
     * 获取下载后文件名
     */
    String getFileName();

    /**
     * 获取下载任务的总字节数
     */
    long getTotalBytes();

    /**
     * 获取已下载的字节数
     */
    long getDownloadedBytes();

    /**
     * 获取下载状态
     */
    byte getStatus();

    /**
     * 检查任务是否已完成
     */
    boolean isCompleted();

    /**
     * 检查任务是否已暂停
     */
    boolean isPaused();

    /**
     * 获取任务中使用的线程数
     */
    int getThreadCount();

    /**
     * 获取任务的错误信息
     */
    Throwable getError();

    /**
     * 获取重试次数
     */
    int getRetryCount();

    /**
     * 检查任务是否支持断点续传
     */
    boolean isResumable();

    /**
     * 获取下载进度百分比
     */
    int getProgress();
}
