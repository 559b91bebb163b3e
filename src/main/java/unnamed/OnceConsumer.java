package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceConsumer<T> implements Callback4<T> {
    private final Callback4<T> delegate;
    private final AtomicBoolean fired;

    public OnceConsumer(final Callback4<T> delegate) {
        this.delegate = delegate;
        this.fired = new AtomicBoolean(false);
    }

    @Override
    public void accept(final T value) {
        // Only do the work if we have the "right" to do so.
        if (fired.compareAndSet(false, true) && delegate != null) {
            delegate.accept(value);
        }
    }
}
