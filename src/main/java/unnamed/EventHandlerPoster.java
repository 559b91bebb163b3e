/*
 * Delivers events on the looper's thread in batches. onResult wraps the target and event in a
 * pooled entry, queues it and sends a message only if no drain is pending. handleMessage
 * dispatches queued entries through the event bus until the queue is empty or maxMillisPerTick has
 * passed, then posts itself again so other messages on the looper can run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class EventHandlerPoster extends Handler implements EventListener2 {

    private final SyncQueue queue;
    private final int maxMillisPerTick;
    private final EventBus dispatcher;

    private boolean handlerActive;

    public EventHandlerPoster(EventBus eventBus, Looper looper, int maxMillisPerTick) {
        super(looper);
        this.dispatcher = eventBus;
        this.maxMillisPerTick = maxMillisPerTick;
        queue = new SyncQueue();
    }

    @Override
    public void onResult(DispatchTarget dispatchTarget, Object event) {
        PooledEntry pooledEntry = PooledEntry.obtain(dispatchTarget, event);
        synchronized (this) {
            //新增事件Post的时候
            queue.enqueue(pooledEntry);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PooledEntry pooledEntry = queue.dequeue();
                //没有能取到订阅事件的变量
                if (pooledEntry == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pooledEntry = queue.dequeue();
                        if (pooledEntry == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                //订阅调度
                dispatcher.dispatch(pooledEntry);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                if (timeInMethod >= maxMillisPerTick) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // If dispatch throws, rescheduled stays false, so the next post starts a fresh drain
            // instead of waiting on one that will not come.
            handlerActive = rescheduled;
        }
    }
}
