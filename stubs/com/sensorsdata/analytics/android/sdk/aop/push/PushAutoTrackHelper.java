// Stand-in for com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper (Sensors Analytics SDK, not served by
// Maven Central): the hooks its build plugin puts after notify() and PendingIntent.getBroadcast() calls and at the top of
// BroadcastReceiver.onReceive(). A broadcast that comes from a shown notification's content intent is kept as an
// "$AppPushClick" event with the notification's title and text.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PushAutoTrackHelper {
    private static final String PUSH_CLICK_EVENT = "$AppPushClick";

    /** Intents wrapped by the app's broadcast PendingIntents. */
    private static final Map<PendingIntent, Intent> broadcastIntents = new WeakHashMap<>();
    /** Notifications shown, whose content intent is one of those broadcasts. */
    private static final List<Object[]> shownNotifications = new ArrayList<>();

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        onNotify(manager, null, id, notification);
    }

    public static synchronized void onNotify(NotificationManager manager, String tag, int id, Notification notification) {
        if (notification == null || notification.contentIntent == null) {
            return;
        }
        Intent intent = broadcastIntents.get(notification.contentIntent);
        if (intent == null) {
            return;
        }
        CharSequence title = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        shownNotifications.add(new Object[]{intent, title == null ? "" : title.toString(), text == null ? "" : text.toString()});
    }

    /** Before PendingIntent.getBroadcast: nothing to pair yet. */
    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
    }

    public static synchronized void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        if (pendingIntent != null && intent != null) {
            broadcastIntents.put(pendingIntent, new Intent(intent));
        }
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Object[] shown = null;
        synchronized (PushAutoTrackHelper.class) {
            for (Object[] entry : shownNotifications) {
                if (((Intent) entry[0]).filterEquals(intent)) {
                    shown = entry;
                    break;
                }
            }
        }
        if (shown == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$app_push_msg_title", shown[1]);
            properties.put("$app_push_msg_content", shown[2]);
        } catch (JSONException ignored) {
            // keys are never null
        }
        SensorsDataAPI.sharedInstance().track(PUSH_CLICK_EVENT, properties);
    }
}
