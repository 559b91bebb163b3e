/*
 * Hands events off to the bus's executor. Each onResult wraps the subscription and event in a
 * pooled entry, appends it to the queue and submits this object to the executor once. Each run
 * takes one entry and passes it to dispatch. Because every submission from onResult follows one
 * enqueue, a run is expected to find an entry; an empty queue raises IllegalStateException.
 */
package unnamed;

public class EventPoster2 implements Runnable, EventListener2 {
    private final EventBus dispatcher;
    private final SyncQueue queue;

    public EventPoster2(EventBus bus) {
        dispatcher = bus;
        queue = new SyncQueue();
    }

    @Override
    public void onResult(DispatchTarget subscription, Object event) {
        PooledEntry pending = PooledEntry.obtain(subscription, event);
        queue.enqueue(pending);

        dispatcher.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PooledEntry pendingPost = queue.dequeue();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        dispatcher.dispatch(pendingPost);
    }
}
