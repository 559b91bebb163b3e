/*
 * A DownloadCallback2 in which every callback ignores its task and arguments. It can stand
 * wherever a listener is required, or be subclassed to override only the events that matter.
 */
package unnamed;

/**
 * @Description 空的下载监听器实现类
 */
public class EmptyDownloadListener extends DownloadCallback2 {
    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task, int progress, int total) {

    }

    @Override
    public void onRetry(DownloadTask task, int retryCount, int maxRetryCount) {

    }

    @Override
    public void onWait(DownloadTask task, int waitingTaskCount, int totalTaskCount) {

    }

    @Override
    public void onError(DownloadTask task, Throwable error) {

    }

    @Override
    public void onComplete(DownloadTask task) {

    }

    @Override
    public void onCancel(DownloadTask task) {

    }
}
