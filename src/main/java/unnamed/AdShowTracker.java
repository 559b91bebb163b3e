/*
 * Counts how often one activity is resumed each day and times usage sessions, keeping both in a
 * PreferenceStore. onActivityResumed raises the daily count for the target activity only. The
 * first onActivityShown for that activity creates the RepeatingTimer, and after that, show and
 * dismiss events from any activity start, measure or end a session. Each DailyResetTask run
 * snapshots the elapsed time, saves the counters and passes both values to a DelayedEventReporter
 * on a background executor. It then posts dailyTask so that markSessionStart runs on the main
 * thread, and pendingReset carries a visibilityFlag 0 dismiss through to that next
 * markSessionStart.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

/**
 * Counts per-day resumes of one configured activity and periodically reports
 * the elapsed session time together with that count.
 */
public class AdShowTracker {

    public static final String logTag       = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countKey     = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dayKey       = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String[] excludedNames = new String[0];

    /**
     * These are the schedule arguments for the timer: a 60000 ms first delay (1 minute), then
     * every 180000 ms (3 minutes).
     */
    private static final int repeatPeriodMs = 180000;
    private static final int initialDelayMs = 60000;

    private final String targetClassName;                                    // fully qualified class name being tracked
    private final Runnable dailyTask;                                              // posted to the main thread after each report
    private long sessionStartMs;                                              // wall-clock time when the session started, 0 if none
    private long sessionElapsedMs;                                              // duration of the current session in ms
    private int showCount;                                                     // number of target activity resumes recorded today
    private int savedDay;// day-of-year for which showCount is valid
    private boolean pendingReset;                                               // set when the app went to background; the next session start is skipped
    private RepeatingTimer dailyTimer;                                              // null until first qualifying onActivityShown
    private PreferenceStore prefs;                                                    // backing store for counters across restarts

    /**
     * Counters are loaded straight away, so SdkMain must already be able to return an application
     * context when a tracker is built.
     */
    public AdShowTracker(String targetClassName) {
        this.targetClassName = targetClassName;
        this.dailyTask       = () -> onDailyTick();
        this.sessionStartMs  = 0;
        this.sessionElapsedMs = 0;
        this.pendingReset    = false;
        loadCounters();
    }

    private void loadCounters() {
        prefs        = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        showCount    = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int today    = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        savedDay     = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A stored day that differs from today discards the stored count. For example, savedDay 40
        // and today 41 gives showCount 0 and savedDay 41, and nothing is written back until the
        // next saveCounters.
        if (savedDay != today) {
            showCount = 0;
            savedDay  = today;
        }
    }

    private boolean isTargetActivity(Activity activity) {
        // The class's canonical name must equal the configured name exactly; a subclass or a
        // differently named class does not match.
        return activity.getClass().getCanonicalName().equals(targetClassName);
    }

    private boolean isExcludedName(String name) {
        // Matching is by substring, so any simple name that contains a listed entry counts. The
        // array as declared has no entries, so this returns false.
        for (String excluded : excludedNames) {
            if (name.contains(excluded)) return true;
        }
        return false;
    }

    private void updateShowCount(boolean increment) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On a new day the count restarts at 1 and savedDay moves to today, whatever increment is.
        if (savedDay == today) {
            if (increment) showCount++;
        } else {
            showCount = 1;
            savedDay  = today;
        }
    }

    private boolean hasDailyTimer() { return dailyTimer != null; }

    private void markSessionStart() {
        // After a background dismiss the timestamp stays 0, so no session is timed until
        // onActivityShown sees 0 and starts one.
        if (pendingReset) {
            pendingReset  = false;
            sessionStartMs = 0;
        } else {
            sessionStartMs = System.currentTimeMillis();
        }
        sessionElapsedMs = 0;
    }

    /**
     * Gives 0 when no session is running. For example, a start at 1000 and now at 61000 gives
     * 60000.
     */
    private long sessionDurationMs() { return sessionStartMs == 0 ? 0 : System.currentTimeMillis() - sessionStartMs; }

    private void reportUsage() {
        sessionElapsedMs = sessionDurationMs();
        // The day is checked before saving so that a day change is persisted together with the
        // report.
        updateShowCount(false);
        saveCounters();
        BackgroundExecutor2.execute(new DelayedEventReporter(sessionElapsedMs, showCount));
    }

    private void saveCounters() {
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), showCount);
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), savedDay);
    }

    // Runs on the main thread after each report; starts a new session
    private void onDailyTick() {
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        markSessionStart();
    }

    /**
     * Truncating division, so 59999 ms reports as 59 seconds.
     */
    private int elapsedSeconds() { return (int) (sessionElapsedMs / 1000); }

    public void onActivityShown(Activity activity, int visibilityFlag) {
        // The timer is created only once, and only when the target activity itself is shown.
        if (!hasDailyTimer() && isTargetActivity(activity)) {
            dailyTimer = new RepeatingTimer();
            dailyTimer.schedule(new DailyResetTask(), initialDelayMs, repeatPeriodMs);
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (hasDailyTimer()) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A nonzero start means a session is already open, so the start time is kept.
            if (sessionStartMs != 0) {
                // Session already running; only update the elapsed time
                sessionElapsedMs = sessionDurationMs();
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                String currentClassName = activity.getClass().getSimpleName();
                if (isExcludedName(currentClassName)) {
                    AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + currentClassName);
                } else {
                    // A new session begins only when none is running and the shown activity's name
                    // is not excluded.
                    sessionStartMs = System.currentTimeMillis();
                    if (dailyTimer != null) dailyTimer.dispatchMessage();
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        if (!isTargetActivity(activity)) return;
        // The count is saved on every resume so that it survives a process restart.
        updateShowCount(true);
        saveCounters();
    }

    public void onActivityDismissed(Activity activity, int visibilityFlag) {
        if (!hasDailyTimer()) return;
        // The elapsed time is refreshed on every dismiss once the timer exists, including
        // dismisses that are not background ones.
        sessionElapsedMs = sessionDurationMs();

        if (visibilityFlag == 0) {
            if (isExcludedName(activity.getClass().getSimpleName())) {
                AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getClass().getSimpleName());
                return;
            }
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The flag is set before runTask so that the markSessionStart that follows leaves the
            // session unstarted.
            pendingReset = true;
            dailyTimer.runTask();
        }

        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Reports usage, then posts dailyTask to the main thread
    public class DailyResetTask implements Runnable {
        @Override
        public void run() {
            // Reporting comes first because it reads sessionStartMs. If markSessionStart ran
            // earlier, the reported duration would be measured from a new start or be 0.
            AdShowTracker.this.reportUsage();
            HandlerUtils.postToMainAsync(AdShowTracker.this.dailyTask);
        }
    }

    /**
     * These static accessors let other code reach the private reportUsage and dailyTask.
     */
    public static void triggerReport(AdShowTracker tracker) { tracker.reportUsage(); }
    public static Runnable getDailyTask(AdShowTracker tracker) { return tracker.dailyTask; }
}
