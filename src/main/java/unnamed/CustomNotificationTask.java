/*
 * Downloads an image from a URL into a notification's custom layout, then posts the notification.
 * run() calls loadImage() first, and loadImage() blocks on the network until the two timeouts run
 * out, so the task belongs on a background thread. The notification is posted whether or not the
 * image arrived. When loading fails, the layout keeps whatever icon it already had.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载自定义通知的图标图片，放进通知布局后发出通知；图片加载失败时不带图片发出
 */
public class CustomNotificationTask implements Runnable {

    /**
     * Applied separately to connecting and to reading, so a slow server can hold the task for
     * about 20 seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String imageUrl;
    private final NotificationManager notificationManager;
    private final int id;
    private final Notification notification;
    private final RemoteViews remoteViews;
    private final int iconId;

    public CustomNotificationTask(NotificationHelper helper, Context context, String imageUrl,
                                  NotificationManager notificationManager, int id, Notification notification,
                                  RemoteViews remoteViews, int iconId) {
        this.imageUrl = imageUrl;
        this.notificationManager = notificationManager;
        this.id = id;
        this.notification = notification;
        this.remoteViews = remoteViews;
        this.iconId = iconId;
    }

    @Override
    public void run() {
        Bitmap bitmap = loadImage();
        // A null bitmap (load failed or data not decodable) leaves the layout untouched.
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(iconId, bitmap);
        }
        // Nothing is posted when no manager was given, and the tracking hook is told only after
        // notify.
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
            PushAutoTrackHelper.onNotify(notificationManager, id, notification);
        }
    }

    private Bitmap loadImage() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.warn(this, "notification image %s not loaded: %s", imageUrl, e);
            return null;
        } finally {
            // connection is still null when building the URL fails, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
