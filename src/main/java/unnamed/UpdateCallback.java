/*
 * Callbacks for an update's lifecycle: prepare, cancel, failure with its cause, finish, and cached
 * or downloaded outcomes carrying UpdateInfo.
 */
package unnamed;

public interface UpdateCallback {
    void onCancel();
    void onFailure(Throwable error);
    void onPrepare();
    void onFinish();
    void onCached(UpdateInfo info);
    void onDownloaded(UpdateInfo info);
}
