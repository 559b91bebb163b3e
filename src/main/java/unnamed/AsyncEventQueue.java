/*
 * Runs posted events one at a time on the host bus's executor. onResult wraps each target and
 * event in a pooled entry and queues it, and it starts a run loop only when none is active. run
 * then drains the queue through host.dispatch until the queue stays empty.
 */
package unnamed;

import java.util.logging.Level;

public final class AsyncEventQueue implements Runnable, EventListener2 {

    private final EventBus host;
    private final SyncQueue queue;
    private volatile boolean running;

    public AsyncEventQueue(EventBus bus) {
        host = bus;
        queue = new SyncQueue();
    }

    @Override
    public void onResult(DispatchTarget target, Object event) {
        PooledEntry eventEntry = PooledEntry.obtain(target, event);

        synchronized (this) {
            queue.enqueue(eventEntry);
            if (!running) {
                running = true;
                host.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                PooledEntry eventEntry = queue.poll(1000);
                if (eventEntry == null) {
                    // Double-check
                    synchronized (this) {
                        eventEntry = queue.dequeue();
                        if (eventEntry == null) {
                            running = false;
                            break;
                        }
                    }
                }
                host.dispatch(eventEntry);
            }
        } catch (InterruptedException e) {
            host.getLogger().logThrowable(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Also clears the flag after an interruption, so the next onResult submits a new
            // runner for any entries still queued.
            running = false;
        }
    }

}
