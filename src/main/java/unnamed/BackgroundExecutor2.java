/*
 * Shared fixed-size pool of daemon threads for background work. All three static entry points use
 * the same executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池。
 */
public class BackgroundExecutor2 {

    private static final ExecutorService EXECUTOR = createExecutor();

    private static ExecutorService createExecutor() {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Example: 8 cores give 8 threads, and a single core still gives 2.
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Idle threads exit after 30 seconds, so a quiet pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        // Null tasks are ignored, since ThreadPoolExecutor rejects null with an exception.
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
