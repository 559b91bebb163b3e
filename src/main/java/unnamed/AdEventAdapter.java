/*
 * Gives DownloadCallback2 subclasses a base where only three ad callbacks must be written:
 * onAdEvent, onAdProgress and onAdTick, each given the task, a current offset and a content
 * length. The failure and message ad hooks and every overridden superclass callback have empty
 * bodies, so a subclass overrides only the events it needs and ignores the rest.
 */
package unnamed;

/**
 * 回调适配器：只保留三个抽象回调，其余回调默认空实现
 */
public abstract class AdEventAdapter extends DownloadCallback2 {

    public AdEventAdapter() {
    }

    /**
     * Passes the key to the DownloadCallback2 constructor; the no-argument form uses the
     * superclass default constructor.
     */
    public AdEventAdapter(int callbackKey) {
        super(callbackKey);
    }

    public abstract void onAdEvent(DownloadTask task, long currentOffset, long contentLength);

    public abstract void onAdProgress(DownloadTask task, long currentOffset, long contentLength);

    public abstract void onAdTick(DownloadTask task, long currentOffset, long contentLength);

    public void onAdFailed(DownloadTask task, Throwable cause, int currentTieMs, long contentLength) {

    }

    public void onAdMessage(DownloadTask task, String url, boolean acceptRanges, long contentLength, long firstReqTookMs) {

    }

    @Override
    public void onResponseHeader(DownloadTask task, String method, boolean encoded, int blockCount, int currentOffset) {

    }

    @Override
    public void onWait(DownloadTask task, int firstReqTookMs, int resOkTookMs) {

    }

    @Override
    public void onErrorRetry(DownloadTask task, Throwable cause, int currentTieMs, int contentLength) {

    }

    @Override
    public void onRetry(DownloadTask task, int firstReqTookMs, int resOkTookMs) {

    }

    @Override
    public void onProgress(DownloadTask task, int currentOffset, int contentLength) {

    }
}
