package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerUtils {
    private static HandlerThread workerThread;
    private static Handler mainHandler = null;
    private static Handler workerHandler = null;

    public static void cancelTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        removeFromWorker(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        postToMain(runnable, false);
    }

    public static void post(Runnable runnable, boolean z) {
        postToMain(runnable, z);
    }

    public static void post(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void runAsync(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void runTask(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long j) {
        postDelayedOnWorker(runnable, j);
    }

    public static void scheduleDelayed(Runnable runnable, long j) {
        postDelayedOnWorker(runnable, j);
    }

    public static void removeCallbacks(Runnable runnable) {
        removeFromWorker(runnable);
        removeFromMain(runnable);
    }

    public static void postToMainAsync(Runnable runnable) {
        postToMain(runnable, true);
    }

    public static void postToMain(Runnable runnable, boolean z) {
        if (runnable == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper() && !z) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Handler getHandler() {
        initMainHandler();
        return mainHandler;
    }

    public static void postDelayedOnMain(Runnable runnable, long j) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.postDelayed(runnable, j);
    }

    public static void removeFromMain(Runnable runnable) {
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

    public static void postDelayedOnWorker(Runnable runnable, long j) {
        if (runnable == null) {
            return;
        }
        initWorkerHandler();
        workerHandler.postDelayed(runnable, j);
    }

    public static void removeFromWorker(Runnable runnable) {
        if (runnable == null || workerHandler == null) {
            return;
        }
        workerHandler.removeCallbacks(runnable);
    }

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
