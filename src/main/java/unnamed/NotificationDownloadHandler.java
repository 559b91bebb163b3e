/*
 * Shows an update download's progress as a system notification. createAction builds a
 * NotificationProgress for the given activity. That listener posts the notification in its
 * constructor and posts it again on start. It updates the notification whenever the whole
 * percentage rises, and cancels it on completion or error. On completion it also asks the
 * enclosing task's TaskBuilder tracker to show the result on the top activity, and
 * createChannelInfo wraps the channel id and name in a ChannelConfig.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

public class NotificationDownloadHandler extends RequestTask {

    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public DownloadListener createAction(UpdateInfo updateInfo, Activity parentActivity) {
        return new NotificationProgress(parentActivity);
    }

    /**
     * Static accessor that lets the inner listener reach the enclosing task's callback field.
     */
    public static TaskBuilder getLauncher(NotificationDownloadHandler self) {
        return self.callback;
    }

    public static ChannelConfig createChannelInfo() {
        return new ChannelConfig(CHANNEL_ID, CHANNEL_NAME);
    }

    public class NotificationProgress implements DownloadListener {
        public NotificationManager notificationManager;
        public Notification.Builder builder;
        /**
         * Derived once from a random UUID hash, so every later notify and cancel targets the same
         * notification.
         */
        public int notificationId;
        /**
         * Highest percentage already posted. It starts at 0, so the first progress update is
         * posted at 1 percent or more.
         */
        public int lastProgress;

        public NotificationProgress(Activity activity) {
            notificationManager = ((NotificationManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
            int notificationIcon;
            // Devices that BuildInfoUtil flags as restricted get the colored small icon; all
            // others get the white variant.
            if (BuildInfoUtil.isRestrictedDevice() ) {
                notificationIcon = R.drawable.business_app_icon_small;
            } else {
                notificationIcon = R.drawable.business_app_icon_small_white;
            }
            builder = new Notification.Builder(activity)
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .setContentTitle(AppUtils2.getAppLabel(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(notificationIcon)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0x000000, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // From Android O a notification needs a channel. The channel is created at high
            // importance with no sound and an empty vibration pattern before the builder gets a
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String lId = StringDecoder.decode(new byte[]{}, new byte[]{});
                String lName = StringDecoder.decode(new byte[]{}, new byte[]{});
                NotificationChannel notificationChannel = new NotificationChannel(lId, lName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.setVibrationPattern(new long[0]);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = builder.build();
            // These assignments replace the flags that build() set. Network type 5 adds the
            // ongoing flag to auto-cancel; any other type gets auto-cancel alone.
            if (BuildInfoUtil.getNetworkType() == 5) {
                notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            // Each posted notification is also reported to the analytics SDK's push tracker.
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onStart() {
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onComplete(File output) {
            notificationManager.cancel(notificationId);
            // getLauncher reaches the enclosing task's callback, whose tracker shows the result on
            // the activity currently on top.
            getLauncher(NotificationDownloadHandler.this).getTracker().showResult( ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long progress, long max) {
            // Example: progress 250 of max 1000 gives 0.25 * 100 = 25. The math is in float, so a
            // max of 0 gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
            // 0.
            int percent = (int) ((progress * 1f / max) * 100);
            // Chunks that do not raise the percentage are skipped, so the notification is rebuilt
            // at most about once per percent, not on every chunk.
            if ( lastProgress >= percent) return;
            lastProgress = percent;
            builder.setProgress(100, percent, false);
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onError(Throwable e) {
            notificationManager.cancel(notificationId);
        }
    }
}
