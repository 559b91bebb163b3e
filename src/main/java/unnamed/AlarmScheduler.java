/*
 * Schedules wall-clock alarms through AlarmManager and turns each firing into a call to a per-id
 * callback. Each schedule call builds a broadcast PendingIntent that carries the scheduler's
 * action and the request id, arms it, and records an AlarmTask under that id in alarmTasks. The
 * AlarmReceiver registered by the constructor matches that action and looks the id up. It then
 * drops one-shot tasks or re-arms repeating ones, and finally runs the callback. alarmTasks is the
 * state shared by the receiver and by the cancel and query methods.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {
    /**
     * Default the receiver uses when the broadcast lacks the id extra; it matches a task only if a
     * caller scheduled with -1.
     */
    public static final int INVALID_ID = -1;
    private static final String EXTRA_REQUEST_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Inner, non-static class, so it reads the outer scheduler's action, alarmTasks and
     * alarmManager directly.
     */
    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action_ = intent.getAction();
            // Only broadcasts carrying this scheduler's action are handled; any other action is
            // ignored.
            if (action.equals(action_)) {
                int requestId = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), INVALID_ID);
                AlarmTask alarmTask = alarmTasks.get(requestId);
                if (alarmTask != null) {
                    // One-shot tasks are removed before the callback runs, so hasAlarm(requestId)
                    // is already false inside onAlarm and the callback may schedule the same id
                    // again.
                    if (!alarmTask.repeating) {
                        alarmTasks.remove(requestId);
                    } else {
                        // Repeating alarms are re-armed by hand on API 19+
                        try {
                            // On M and later, and on KitKat up to M, the alarm was armed as a
                            // single shot, so it is set again for now plus intervalMillis.
                            // Example: an interval of 60000 fired at time T arms the next firing
                            // at T+60000. Below KitKat neither branch runs because setRepeating
                            // repeats by itself.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmTask.intervalMillis, alarmTask.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The third argument is the window length, so the alarm may fire
                                // anywhere from the trigger time up to one more intervalMillis
                                // later.
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmTask.intervalMillis, alarmTask.intervalMillis, alarmTask.pendingIntent);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Runs even when re-arming threw, because that failure is swallowed above.
                    alarmTask.callback.onAlarm(requestId);
                }
            }
        }
    }

    /**
     * Per-id record of the PendingIntent to cancel, the callback to run and whether the receiver
     * must re-arm it; flag holds the chosen alarm type for repeating tasks and 0 for one-shot
     * ones.
     */
    public class AlarmTask {
        public PendingIntent pendingIntent;
        public AlarmCallback callback;
        public boolean repeating;
        public int flag;
        public long intervalMillis;

        public AlarmTask(PendingIntent pendingIntent, AlarmCallback callback, boolean repeating, int flag, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.flag = flag;
            this.intervalMillis = intervalMillis;
        }
    }

    public interface AlarmCallback {
        void onAlarm(int requestId);
    }

    private Context context;
    private AlarmManager alarmManager = null;
    private AlarmReceiver alarmReceiver = null;
    private String action;
    /**
     * Keyed by request id; scheduling an id again overwrites its entry.
     */
    private SparseArray<AlarmTask> alarmTasks = new SparseArray<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.alarmReceiver = new AlarmReceiver();
        this.action = action;
        // Registration happens here, so callbacks run only while this receiver stays registered
        // with the context.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(alarmReceiver, filter);
    }

    /**
     * Unknown ids are a no-op; otherwise the system alarm is cancelled and the task forgotten.
     */
    public void cancelAlarm(int requestId) {
        AlarmTask alarmTask = alarmTasks.get(requestId);
        if (alarmTask != null) {
            alarmManager.cancel(alarmTask.pendingIntent);
            alarmTasks.remove(requestId);
        }
    }

    public boolean hasAlarm(int requestId) {
        return alarmTasks.get(requestId) != null;
    }

    /**
     * Cancels every stored PendingIntent before clearing the map; the receiver itself stays
     * registered.
     */
    public void cancelAll() {
        for (int i = 0; i < alarmTasks.size(); i++) {
            AlarmTask alarmTask = alarmTasks.valueAt(i);
            alarmManager.cancel(alarmTask.pendingIntent);
        }
        alarmTasks.clear();
    }

    /**
     * A null callback throws IllegalArgumentException before anything is armed; any later
     * exception is printed, and nothing is recorded because put is the last step.
     */
    public void scheduleAlarm(int requestId, long millis, boolean wakeUp, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent alarmIntent = new Intent(action);
            alarmIntent.putExtra(EXTRA_REQUEST_ID, requestId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the request id and FLAG_UPDATE_CURRENT refreshes the extras, so
            // reusing an id yields the same PendingIntent and set replaces the earlier alarm.
            // Example: millis 5000 at time T gives triggerAt T+5000.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAt = System.currentTimeMillis() + millis;
            int alarmType = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            alarmManager.set(alarmType, triggerAt, pendingIntent);
            alarmTasks.put(requestId, new AlarmTask(pendingIntent, callback, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startAfterMillis only delays the first firing; later firings come from the receiver
     * re-arming on KitKat and newer, or from setRepeating on older releases.
     */
    public void scheduleRepeatingAlarm(int requestId, long startAfterMillis, long intervalMillis, boolean wakeUp, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAt = System.currentTimeMillis() + startAfterMillis;
            int alarmType = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Exact and allowed while idle, but it fires once, which is why the receiver must
                // re-arm it.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, intervalMillis, pendingIntent);
            } else {
                // The only path where the system repeats the alarm itself.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, intervalMillis, pendingIntent);
            }
            // Stored with repeating true, so the receiver keeps and re-arms the task instead of
            // removing it.
            alarmTasks.put(requestId, new AlarmTask(pendingIntent, callback, true, alarmType, intervalMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
