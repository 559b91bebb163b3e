/*
 * Callback contract for a download: progress counts, completion, failures, warnings, and the
 * decision whether to retry after an exception.
 */
package unnamed;

public interface DownloadListener2 {
    void onTaskProgress(DownloadTask2 task,long currentStatus, long maxStatus);
    void onFailed(Exception exception);
    boolean shouldRetry(Exception exception);
    void onWarning(Exception exception);
    void onComplete();
    void onProgress(long progress);
}
