/*
 * Adapts a fixed DownloadListener to RequestTask: each createAction call returns a fresh listener
 * that forwards start, progress, completion and error to the delegate and ignores the update info
 * and activity.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public class DownloadListenerWrapper extends RequestTask {
    private DownloadListener delegate;

    public DownloadListenerWrapper(DownloadListener delegate) { this.delegate = delegate; }

    @Override
    public DownloadListener createAction(UpdateInfo p, Activity a) {
        return new DownloadListener() {
            @Override public void onStart() { delegate.onStart(); }
            @Override public void onComplete(File f) { delegate.onComplete(f); }
            @Override public void onProgress(long cur, long total) { delegate.onProgress(cur, total); }
            @Override public void onError(Throwable e) { delegate.onError(e); }
        };
    }
}
