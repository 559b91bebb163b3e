/*
 * Routes Runnables either to the Android main looper or to one lazily started background
 * HandlerThread, through two handlers that are created on first use and shared by every caller.
 * The public post and schedule variants all funnel into postToMain, postDelayedOnMain or
 * postDelayedOnWorker. The remove methods cancel queued work on one or both handlers.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerUtils {
    private static HandlerThread workerThread;
    private static Handler mainHandler = null;
    private static Handler workerHandler = null;

    /**
     * Only the worker queue is cleared, so a Runnable queued on the main handler stays pending,
     * unlike with removeCallbacks.
     */
    public static void cancelTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        removeFromWorker(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        postToMain(runnable, false);
    }

    public static void post(Runnable runnable, boolean async) {
        postToMain(runnable, async);
    }

    /**
     * Despite the name, this method and the next four all go to the worker thread, never the main
     * thread; a delay of 0 still queues the task rather than running it inline.
     */
    public static void post(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void runAsync(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void runTask(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        postDelayedOnWorker(runnable, delayMillis);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        postDelayedOnWorker(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        removeFromWorker(runnable);
        removeFromMain(runnable);
    }

    public static void postToMainAsync(Runnable runnable) {
        postToMain(runnable, true);
    }

    public static void postToMain(Runnable runnable, boolean async) {
        if (runnable == null) {
            return;
        }
        // Creation is double-checked under the class lock; initMainHandler is static synchronized,
        // so it takes the same lock.
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Runs inline only when already on the main thread with async false. A call from a worker
        // thread, or from main with async true, is queued and returns before the task runs.
        if (Looper.myLooper() == Looper.getMainLooper() && !async) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Handler getHandler() {
        initMainHandler();
        return mainHandler;
    }

    public static void postDelayedOnMain(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeFromMain(Runnable runnable) {
        // A null handler means nothing was ever posted to main, so there is nothing to remove.
        if (runnable == null || mainHandler == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
    }

    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postDelayedOnWorker(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initWorkerHandler();
        workerHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeFromWorker(Runnable runnable) {
        if (runnable == null || workerHandler == null) {
            return;
        }
        workerHandler.removeCallbacks(runnable);
    }

    /**
     * start() must come before getLooper(), which waits until the new thread has prepared its
     * looper; the thread's name comes from StringDecoder.
     */
    private static void initWorkerHandler() {
        if (workerHandler == null) {
            synchronized (HandlerUtils.class) {
                if (workerHandler == null) {
                    HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    workerThread = handlerThread;
                    handlerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
    }
}
