/*
 * Shows a notification through MainThreadHost, immediately when already on the main thread,
 * otherwise by posting the work to it.
 */
package unnamed;

import android.app.Notification;

public class NotificationPoster {

    public boolean postNotification(final int id, final Notification notification) {
        if (MainThreadHost.getInstance().isMainThread()) {
            MainThreadHost.getInstance().notifyNow(id, notification);
            return true;
        } else {
            MainThreadHost.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadHost.getInstance().notifyNow(id, notification);
                }
            });
            // false means the notification was queued for later, not that it failed.
            return false;
        }
    }
}
