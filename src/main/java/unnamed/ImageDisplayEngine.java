/*
 * Routes image load tasks to executors and keeps the shared state those tasks consult.
 * submitLoadTask checks the disk cache on an internal distributor thread and then sends the task
 * to taskExecutorForNetwork if the file exists, or to taskExecutor if it does not. The two
 * executors are shut down by stop unless the configuration marks them custom, and refreshExecutors
 * recreates them before the next submit. viewUrls maps view ids to the uri each view currently
 * wants, and uriLocks hands out one lock per uri. Pausing is a flag plus a monitor that callers
 * can wait on; resume clears the flag and wakes every waiter.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ImageDisplayEngine {

    public final LoaderConfiguration configuration;

    /**
     * Both are taken from the configuration at first and may later be replaced by refreshExecutors
     * with new executors built from configuration settings.
     */
    private Executor taskExecutor;
    private Executor taskExecutorForNetwork;
    /**
     * Comes from the factory, not the configuration, and stop never shuts it down, so
     * submitLoadTask and submitInternalTask keep working after stop.
     */
    private Executor internalTaskDistributor;

    /**
     * Keyed by ImageAware id; a later put for the same id overwrites the earlier uri, and the map
     * is synchronized for use from several threads.
     */
    private final Map<Integer, String> viewUrls = Collections.synchronizedMap(new HashMap<>());
    /**
     * Weak keys let an entry drop once its uri string is no longer strongly reachable, so the map
     * does not keep every uri ever loaded.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<>();

    private final AtomicBoolean paused = new AtomicBoolean(false);

    private final AtomicBoolean denyNetworkDownloads = new AtomicBoolean(false);

    private final AtomicBoolean taskExecutorCustomized = new AtomicBoolean(false);
    private final Object pauseLock = new Object();

    public ImageDisplayEngine(LoaderConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = configuration.taskExecutor;
        taskExecutorForNetwork = configuration.taskExecutorForNetwork;

        internalTaskDistributor = ImageLoaderFactory.createTaskExecutor();
    }

    private void refreshExecutors() {
        // Only non-custom executors are cast to ExecutorService and recreated, and only once they
        // are shut down, which in the code shown happens in stop.
        if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createTaskExecutor();
        }
        if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForNetwork).isShutdown()) {
            taskExecutorForNetwork = createTaskExecutor();
        }
    }

    private Executor createTaskExecutor() {
        return ImageLoaderFactory.createExecutor(configuration.threadPoolSize,
                configuration.threadPriority, configuration.tasksProcessingType);
    }

    public void setDenyNetworkDownloads(boolean denyNetworkDownloads) {
        this.denyNetworkDownloads.set(denyNetworkDownloads);
    }

    public String getLoadingUri(ImageAware imageLoadInfo) {
        return viewUrls.get(imageLoadInfo.getId());
    }

    public void submitInternalTask(Runnable r) {
        internalTaskDistributor.execute(r);
    }

    public void submitLoadTask(LoadAndDisplayImageTask task) {
        internalTaskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk lookup runs on the distributor thread, not the caller's, and decides
                // which executor gets the task.
                File image = configuration.diskCache.get(task.getLoadingUri());
                boolean isImageCachedOnDisk = image != null && image.exists();
                // The refresh happens before the executor is chosen, so a task submitted after
                // stop still finds a running executor.
                refreshExecutors();
                if (isImageCachedOnDisk) {
                    taskExecutorForNetwork.execute(task);
                } else {
                    taskExecutor.execute(task);
                }
            }
        });
    }

    /**
     * Get-or-create: the same uri returns the same lock for as long as its map entry lives.
     */
    public ReentrantLock getUriLock(String uri) {
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    public void pause() {
        paused.set(true);
    }

    public void submitNetworkRequest(ImagePostProcessTask task) {
        // Executors are refreshed here too, so network work submitted after stop also finds a live
        // executor.
        refreshExecutors();
        taskExecutorForNetwork.execute(task);
    }

    /**
     * Only the view's uri mapping is dropped; nothing here interrupts a task that is already
     * running.
     */
    public void cancelTaskForView(ImageAware imageInfo) {
        viewUrls.remove(imageInfo.getId());
    }

    public void resume() {
        // The flag is cleared before notifyAll, so a woken waiter that rechecks it sees false.
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void stop() {
        // shutdownNow applies only to executors this engine created; custom executors are left
        // running.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        if (!configuration.customExecutorForCachedImages) {
            ((ExecutorService) taskExecutorForNetwork).shutdownNow();
        }

        // The view mappings and uri locks are cleared as well, so the state after stop starts
        // empty.
        viewUrls.clear();
        uriLocks.clear();
    }

    public boolean isTaskExecutorCustomized() {
        return taskExecutorCustomized.get();
    }

    public void storeUriForView(ImageAware imageLoadInfo, String uri) {
        viewUrls.put(imageLoadInfo.getId(), uri);
    }

    public Object getPauseLock() {
        return pauseLock;
    }

    public void setTaskExecutorCustomized(boolean taskExecutorCustomized) {
        this.taskExecutorCustomized.set(taskExecutorCustomized);
    }

    /**
     * Returns the live AtomicBoolean itself, not a copy, so callers see changes from pause and
     * resume.
     */
    public AtomicBoolean getPausedFlag() {
        return paused;
    }

    public boolean isDenyNetworkDownloads() {
        return denyNetworkDownloads.get();
    }
}
