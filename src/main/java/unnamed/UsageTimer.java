/*
 * Tracks accumulated usage time as uptime elapsed between startTiming and pauseTiming, adding each
 * session to a total persisted in SharedPrefs. While a session is open, a background HandlerThread
 * runs this object every TIMEOUT_MS, which saves a full TIMEOUT_MS and restarts the session.
 * getTotalDuration adds the unsaved part of the open session to the stored total. One shared
 * instance comes from InstanceHolder.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 计时器
 */
public class UsageTimer implements TimingControl, Runnable {
    /**
     * 最大超时时间，单位（毫秒）
     */
    private static final int TIMEOUT_MS = 60000;

    /**
     * Key under which addAndSave and getTotalDuration store and read the total.
     */
    private static final String STORAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private TimerHandler handler;

    /**
     * In-memory total, loaded from preferences at construction and increased by addAndSave.
     */
    private long accumulatedMillis;

    /**
     * Uptime when the current session began; 0 means no session is open.
     */
    private long resumeTimeMillis;

    public static UsageTimer getInstance() {
        return InstanceHolder.getInstance();
    }

    private UsageTimer() {
        // A dedicated thread keeps the periodic run callbacks off the main looper.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        handler = new TimerHandler(thread.getLooper());

        this.accumulatedMillis = SharedPrefs.openPrimary(AppContextHolder2.getContext())
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    }

    private void addAndSave(long durationMillis) {
        SharedPrefs sharedPrefs = SharedPrefs.openPrimary(AppContextHolder2.getContext());
        accumulatedMillis += durationMillis;
        sharedPrefs.putLong(STORAGE_KEY, accumulatedMillis);
        // Committed after every addition, so a saved session survives the process ending.
        sharedPrefs.commit2();
    }

    @Override
    public void resume() {
        startTiming();
    }

    @Override
    public void pauseTiming() {
        if (resumeTimeMillis != 0) {
            // For example, starting at uptime 10000 and pausing at 25000 adds 15000.
            final long newSessMillis = SystemClock.uptimeMillis() - resumeTimeMillis;
            resumeTimeMillis = 0;
            // A session of TIMEOUT_MS or more is not added here, since each periodic run has
            // already saved TIMEOUT_MS for every full period.
            if (newSessMillis < TIMEOUT_MS) {
                addAndSave(newSessMillis);
            }
        }
        // Cancels the pending tick so no extra period is added after a pause.
        handler.removeCallbacks(this);
    }

    @Override
    public void pause() {
        pauseTiming();
    }

    @Override
    public void startTiming() {
        resumeTimeMillis = SystemClock.uptimeMillis();
        // The tick fires one TIMEOUT_MS after this session starts.
        handler.postDelayed(this, TIMEOUT_MS);
    }

    public long getTotalDuration() {
        long unsavedMillis = 0;

        // The unsaved part is 0 when no session is open.
        if (resumeTimeMillis != 0) {
            unsavedMillis = SystemClock.uptimeMillis() - resumeTimeMillis;
        }
        // Reads the persisted total rather than the accumulatedMillis field.
        return unsavedMillis + SharedPrefs.openPrimary(AppContextHolder2.getContext())
                .getLong(STORAGE_KEY, 0);
    }

    @Override
    public void run() {
        // The session is closed before saving a full period, then startTiming reopens it at the
        // current uptime and schedules the next tick.
        resumeTimeMillis = 0;
        addAndSave(TIMEOUT_MS);
        startTiming();
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which starts the timer thread.
         */
        private static final UsageTimer instance = new UsageTimer();

        private InstanceHolder() {
        }

        public static UsageTimer getInstance() {
            return instance;
        }
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
