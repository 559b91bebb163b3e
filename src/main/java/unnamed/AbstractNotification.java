/*
 * Base for a pooled system notification that holds an id, a title, content text and two sets of
 * progress values. The first set is the progress and maxProgress fields, which are set directly.
 * The second is a pending value that is copied to a shown value each time notifyUpdate redraws.
 * Subclasses implement display, and release cancels the notification by id through a
 * NotificationManager fetched lazily.
 */
package unnamed;

import android.app.NotificationManager;

public abstract class AbstractNotification implements PoolItem {

    private int progress;

    private int maxProgress;

    /**
     * Target value waiting to be drawn; it differs from shownProgress only until the next
     * commitProgress.
     */
    private int pendingProgress = 0;

    private int shownProgress = 0;

    private String title;

    private NotificationManager notificationManager;

    private String content;

    private int notificationId;

    public AbstractNotification(int notificationId, String title, String content) {
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
    }

    public void cancel2() {
        getNotificationManager().cancel(notificationId);
    }


    public int getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * After this call hasChanged reports false until a setter changes the pending value again.
     */
    public int commitProgress() {
        shownProgress = pendingProgress;
        return shownProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setPendingProgress(int pendingProgress) {
        this.pendingProgress = pendingProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }


    public int getShownProgress() {
        return shownProgress;
    }


    public String getContent() {
        return content;
    }

    /**
     * force is true when the pending value moved since the last redraw; progress is that committed
     * pending value, not the progress field.
     */
    public abstract void display(boolean force, int progress, boolean pushProgress);

    /**
     * Redraws with pushProgress true, but display's progress argument still comes from the pending
     * value, not from these two fields.
     */
    public void updateProgress(int progress, int maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        notifyUpdate(true);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void notifyUpdate(boolean pushProgress) {
        // Arguments are evaluated left to right, so hasChanged is read before commitProgress makes
        // the two values equal. With shown 0 and pending 40 this calls display(true, 40,
        // pushProgress), and an immediate repeat calls display(false, 40, pushProgress).
        display(hasChanged(), commitProgress(), pushProgress);
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean hasChanged() {
        return shownProgress != pendingProgress;
    }

    public NotificationManager getNotificationManager() {
        // Looked up on first use and kept for later calls, including cancel2.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) FileFactoryRegistry.getInstance().getSystemService("notification");
        }

        return notificationManager;
    }

    public void setTargetProgress(int pendingProgress) {
        this.pendingProgress = pendingProgress;
    }

    @Override
    public int getId() {
        return notificationId;
    }

    @Override
    public void setState(int state) {
        setTargetProgress(state);
    }

    @Override
    public void setErrorInfo(int progress, int maxProgress) {
        updateProgress(progress, maxProgress);
    }

    @Override
    public void setBusy(boolean pushProgress) {
        notifyUpdate(pushProgress);
    }

    @Override
    public void release() {
        cancel2();
    }
}
