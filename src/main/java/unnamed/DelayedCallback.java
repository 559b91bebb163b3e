/*
 * The timeout is scheduled in the constructor, so the clock starts at creation. dispatch() cancels
 * the timer before forwarding a result. If the timer fires first, the pending runnable runs and
 * the delegate receives timeoutValue.
 */
package unnamed;

/**
 * 带超时的回调：结果到达时转交给 delegate；超时仍未到达时先执行挂起任务，再以默认值回调。
 */
public class DelayedCallback<T> implements Callback4<T> {
    private final Callback4<T> delegate;
    private final T timeoutValue;
    private final Runnable timeoutTask;
    /**
     * volatile because it may be set on a different thread from the one the timeout runs on.
     */
    private volatile Runnable pendingRunnable;

    public DelayedCallback(Callback4<T> delegate, int timeoutSeconds, T timeoutValue) {
        this.delegate = delegate;
        this.timeoutValue = timeoutValue;
        this.timeoutTask = this::onTimeout;
        // Multiplying by 1000L keeps the milliseconds in long arithmetic.
        HandlerUtils.postDelayed(timeoutTask, timeoutSeconds * 1000L);
    }

    public void setPendingRunnable(Runnable pendingRunnable) {
        this.pendingRunnable = pendingRunnable;
    }

    public void dispatch(T value) {
        // Cancelling here stops the timeout value once a real result arrives. A value dispatched
        // after the timeout has fired is still forwarded.
        HandlerUtils.removeCallbacks(timeoutTask);
        delegate.accept(value);
    }

    @Override
    public void accept(T value) {
        dispatch(value);
    }

    private void onTimeout() {
        Runnable pending = pendingRunnable;
        if (pending != null) {
            pending.run();
        }
        delegate.accept(timeoutValue);
    }
}
