/*
 * Checks the alarm and notification paths through one test on a Robolectric application. The
 * scheduler comes from AdContextCache's "report" entry: the test checks its receiver, schedules an
 * alarm, and sends the receiver a matching broadcast. It then confirms that no alarm was set and
 * that the callback never ran. Next it checks that NotificationHelper stops inside setupChannel.
 * Last, it checks that a notification posted through NotificationPoster is the one
 * NotificationManager holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alarms and notifications. Nothing in the app joins an alarm to a notification: the alarm scheduler is reached
 * through AdContextCache (ReportScheduler's path below SDK 31; SdkMain.init starts ReportScheduler, which on this
 * app's target, 34, reports on a timer instead). The scheduler registers its receiver itself (registerReceiver, no manifest entry), but the
 * alarm service's name is a hidden string (AlarmScheduler.java:72), so no alarm is set and the receiver finds no
 * task. NotificationHelper (unused by the app) asks for the notification service under a hidden name too
 * (NotificationHelper.java:362) and fails creating the channel; NotificationPoster (unused) posts through the named service.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    @Test
    public void schedulerAlarmStopsAtTheHiddenServiceNameAndThePosterPosts() {
        // The shared storage directory and AppContextHolder are set up before any app class runs,
        // because the scheduler entry is created from that context.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        AlarmScheduler scheduler = AdContextCache.getInstance(app).getEntry("report");
        // Exactly one receiver matches the action made of the package name plus "report", which
        // shows the scheduler registered it at run time.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(app.getPackageName() + "report")).size());

        // A one-element array lets the lambda record the id it is called with; it stays 0 if the
        // callback never runs.
        int[] fired = {0};
        scheduler.scheduleRepeatingAlarm(4, 1000, 2000, true, id -> fired[0] = id);
        // Both the scheduler's own record and the shadow AlarmManager confirm that no alarm was
        // kept for id 4.
        assertFalse(scheduler.hasAlarm(4));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The broadcast carries id 4 in the extra the receiver reads, and idling the main looper
        // delivers it before the check. The count stays 0 because the receiver finds no task for
        // that id.
        app.sendBroadcast(new Intent(app.getPackageName() + "report").putExtra("", 4));
        ShadowLooper.idleMainLooper();
        assertEquals(0, fired[0]);

        ChannelConfig channel = new ChannelConfig("push", "Push");
        // The NullPointerException's top frame is setupChannel, so showNotification fails while
        // creating the channel and never reaches posting.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> NotificationHelper.getInstance(app)
                .showNotification(app, channel, 3, null, "title", "text", null, null, 3, null, "plain"));
        assertEquals("setupChannel", stop.getStackTrace()[0].getMethodName());

        // The notification is built on channel "push", the same id the ChannelConfig above uses.
        Notification notification = new Notification.Builder(app, "push").setContentTitle("title").build();
        new NotificationPoster().postNotification(5, notification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager hands back the exact object posted under id 5, so NotificationPoster
        // posts it unchanged.
        assertEquals(notification, shadowOf(manager).getNotification(5));
    }
}
