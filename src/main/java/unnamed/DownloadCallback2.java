/*
 * Base class for download listeners. Subclasses must implement the seven abstract callbacks, while
 * onResume, onResponseHeader and onErrorRetry do nothing by default. Byte counts are passed as
 * int. Neither constructor stores anything.
 */
package unnamed;

/**
 * 下载任务的监听器，按任务状态收到回调
 */
public abstract class DownloadCallback2 {

    public DownloadCallback2() {
    }

    /**
     * @param callbackKey 不再使用，保留以兼容旧的调用
     */
    public DownloadCallback2(int callbackKey) {
    }

    /**
     * 任务进入等待队列
     */
    public abstract void onWait(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * 任务开始执行
     */
    public void onResume(DownloadTask task) {
    }

    /**
     * 已连接，收到响应头
     */
    public void onResponseHeader(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /**
     * 下载进度
     */
    public abstract void onRetry(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * 数据已写完，即将完成
     */
    public abstract void onStart(DownloadTask task);

    /**
     * 出错后重试
     */
    public void onErrorRetry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    public abstract void onComplete(DownloadTask task);

    /**
     * 任务被暂停
     */
    public abstract void onProgress(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onError(DownloadTask task, Throwable e);

    /**
     * 同一任务已在队列或下载中
     */
    public abstract void onCancel(DownloadTask task);
}
