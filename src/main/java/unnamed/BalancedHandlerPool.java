/*
 * Spreads Runnables over two background HandlerThreads, sending each task to the handler with the
 * fewest messages still waiting. CountingHandler keeps that count by incrementing when a message
 * is queued and decrementing after it runs. startThreads must be called before any posting method,
 * because the handler slots stay null until then.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class BalancedHandlerPool {
    
    private static final int THREAD_COUNT = 2;
    private static final String LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final CountingHandler[] handlers = new CountingHandler[THREAD_COUNT];
    
    /**
     * Keeps the first handler with the strictly lowest pending count, so ties go to the earlier
     * thread. With counts {3, 1} the second handler is picked; with {2, 2} the first.
     */
    private CountingHandler pickLeastBusyHandler() {
        CountingHandler candidate = null;
        if (handlers.length > 0) {
            candidate = handlers[0];
            for (CountingHandler h : handlers) {
                int currentMax = CountingHandler.getPendingCount(candidate);
                int pending = CountingHandler.getPendingCount(h);
                if (pending < currentMax) {
                    candidate = h;
                }
            }
        }
        return candidate;
    }
    
    public void startThreads() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            thread.start();
            handlers[i] = new CountingHandler(thread.getLooper());
        }
    }
    
    public void post(Runnable task) {
        dispatch(task, false);
    }
    
    public void dispatch(Runnable task, boolean forcePost) {
        if (task == null) {
            return;
        }
        Handler handler = pickLeastBusyHandler();
        if (handler != null) {
            // Running inline when already on the chosen looper skips a trip through the queue.
            // forcePost makes the task queue instead, even on that thread.
            if (Looper.myLooper() == handler.getLooper() && !forcePost) {
                task.run();
            } else {
                handler.post(task);
            }
        }
    }
    
    public void removeCallbacks(Runnable task) {
        if (task == null) {
            return;
        }
        // A task may have gone to either thread, so it is removed from every handler.
        for (CountingHandler h : handlers) {
            h.removeCallbacks(task);
        }
    }
    
    public void postDelayed(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        Handler handler = pickLeastBusyHandler();
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
    }
    
    public static class CountingHandler extends Handler {
        
        private int pendingCount = 0;
        
        public CountingHandler(Looper looper) {
            super(looper);
        }
        
        public static int getPendingCount(CountingHandler countingHandler) {
            return countingHandler.pendingCount;
        }
        
        @Override
        public void dispatchMessage(Message msg) {
            // The count drops only after the message has been handled, so a task that is still
            // running counts as pending.
            super.dispatchMessage(msg);
            pendingCount--;
        }
        
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler.post and postDelayed both reach this method, so every queued task is counted
            // here.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
    
}
