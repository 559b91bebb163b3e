/*
 * Wraps CountdownTimer so that a finished countdown restarts itself until a repeat budget is used
 * up, and restarts with no end when the budget is MAX_COUNT. The started flag makes start() a
 * no-op while running; pause, reset and flush clear it so that the next start goes through. Each
 * finish reports the repeats left through onCountdownUpdate, which subclasses override.
 */
package unnamed;

/**
 * 支持计数特性的计时器，可以选择设定有限计数，默认无限计数。
 */
public class LimitedCountdownTimer extends CountdownTimer {

    /**
     * 表示无限计数的值。
     */
    public static final int MAX_COUNT = Integer.MAX_VALUE;

    /**
     * 剩余倒计时可重复的次数
     */
    private int remaining;

    /**
     * 此计时器是否已开始
     */
    private boolean started = false;

    public LimitedCountdownTimer(long durationInMillis, long intervalInMillis) {
        this(durationInMillis, intervalInMillis, MAX_COUNT);
    }

    public LimitedCountdownTimer(long durationInMillis, long intervalInMillis, int limit) {
        super(durationInMillis, intervalInMillis);
        remaining = limit;
    }

    private void restart() {
        // reset must run first because it clears started; otherwise the following start() would
        // see started still true from the run that just finished and return without starting.
        reset();
        start();
    }


    @Override
    public void onTick(long millisUntilFinished) {

    }

    public void onCountdownUpdate(int leftTimes){

    }

    @Override
    public final synchronized void pause() {
        super.pause();
        started = false;
    }

    /**
     * 已启动时直接返回，否则标记为已启动并启动计时器。
     */
    @Override
    public final synchronized CountdownTimer start() {
        if (started) {
            return this;
        }
        started = true;
        return super.start();
    }

    public void clearStarted() {
        started = false;
    }

    public void startTimer() {
        start();
    }

    /**
     * Goes through flush rather than pause; flush also clears started, so startTimer can start
     * again afterwards.
     */
    public void pauseTimer() {
        flush();
    }

    /**
     * 重置计时器并清除启动状态。
     */
    @Override
    public final synchronized void reset() {
        super.reset();
        started = false;
    }


    /**
     * 倒计时结束：无限计数时直接重启；否则递减剩余次数，仍有剩余则重启，否则停止。
     */
    @Override
    public final void onFinish(long baseFinishMillis) {
        // MAX_COUNT works as a sentinel: remaining is never decremented in this case, so it never
        // reaches zero and each update reports MAX_COUNT.
        if (remaining == MAX_COUNT) {
            restart();
            onCountdownUpdate(MAX_COUNT);
            return;
        }
        // With limit 3, the first finish leaves 2 (restart, report 2), the second leaves 1
        // (restart, report 1), and the third leaves 0 (report 0, stop), so the countdown runs
        // three times; a limit of 0 or below stops at the first finish.
        remaining = remaining - 1;
        if (remaining > 0) {
            restart();
            onCountdownUpdate(remaining);
        } else {
            onCountdownUpdate(0);
            clearStarted();
        }
    }

    /**
     * 清除启动状态后刷新计时器。
     */
    @Override
    public final synchronized CountdownTimer flush() {
        started = false;
        return super.flush();
    }
}
