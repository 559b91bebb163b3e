/*
 * Pairs a download request with a callback through attach, which must run before execute hands
 * both to the DownloadManager2 queue; subclasses build the listener for an activity.
 */
package unnamed;

import android.app.Activity;

public abstract class RequestTask {

    public UpdateInfo request;
    public TaskBuilder callback;

    public final RequestTask attach(TaskBuilder callback, UpdateInfo request) {
        this.request = request;
        this.callback = callback;
        return this;
    }

    public final void execute() {
        DownloadManager2.getInstance().enqueue(request, callback);
    }

    public abstract DownloadListener createAction(UpdateInfo info, Activity activity);
}
