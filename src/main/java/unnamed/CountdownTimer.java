package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountdownTimer {

    /**
     * Total countdown duration in millis.
     */
    private final long durationMillis;
    private final long intervalMillis;

    private long startTime;
    private long accumulatedTime = 0;
    // 判断是否暂停的标识
    private boolean paused = false;

    private static final int TICK_MSG = 1;

    /**
     * @param duration the number of millis in the future from the call
     *                 to {@link #start()} until the countdown is done and {@link #onFinish}
     *                 is called.
     * @param interval the interval along the way to receive
     *                 {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long duration, long interval) {
        durationMillis = duration;
        intervalMillis = interval;
    }

    /**
     * 暂停倒计时
     */
    public synchronized void pause() {
        paused = true;
        tickHandler.removeMessages(TICK_MSG);
    }

    /**
     * 重新启动倒计时
     */
    public synchronized CountdownTimer start() {
        paused = false;
        if (durationMillis <= accumulatedTime) {
            onFinish(accumulatedTime);
            return this;
        }
        startTime = SystemClock.elapsedRealtime();
        tickHandler.sendMessage(tickHandler.obtainMessage(TICK_MSG));
        return this;
    }

    /**
     * 获取已经经过的时间
     */
    public synchronized final long getElapsedTime() {
        return paused ? accumulatedTime : accumulatedTime + (SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * 重置总用时和暂停相关标识
     */
    public synchronized void reset() {
        accumulatedTime = 0;
        paused = false;
    }

    /**
     * Stops the timer, calls onTick and sets the accumulated time to current
     */
    public synchronized CountdownTimer flush() {
        tickHandler.removeMessages(TICK_MSG);

        long oldInterval = startTime;
        startTime = SystemClock.elapsedRealtime();

        long delta = startTime - oldInterval;
        accumulatedTime += delta;

        onTick(accumulatedTime);
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param elapsedMillis total time accumulated so far
     */
    public abstract void onTick(long elapsedMillis);

    /**
     * Callback fired when the time is up.
     *
     * @param timeElapsed total duration accumulated
     */
    public abstract void onFinish(long timeElapsed);

    private Handler tickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (paused) {
                    return;
                }

                long oldInterval = startTime;
                startTime = SystemClock.elapsedRealtime();

                long delta = startTime - oldInterval;
                accumulatedTime += delta;

                if (durationMillis <= accumulatedTime) {
                    onFinish(accumulatedTime);
                } else {
                    onTick(accumulatedTime);
                    long lastTickStart = SystemClock.elapsedRealtime();
                    long delay = durationMillis - accumulatedTime;

                    // Adjust for small calculation errors
                    if (delay > intervalMillis) {
                        delay = startTime + intervalMillis - lastTickStart - accumulatedTime % intervalMillis;
                    }
                    while (delay < 0) delay += intervalMillis;
                    sendMessageDelayed(obtainMessage(TICK_MSG), delay);
                }
            }
        }
    };
}
