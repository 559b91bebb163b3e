/*
 * Starts download work on a lazily created shared instance. Each enqueue method takes its settings
 * from a TaskBuilder. It creates the runnable by reflection from a class the builder names, wires
 * it to a listener or a progress tracker, and hands it to the builder factory's executor.
 */
package unnamed;

/**
 * 下载管理器
 */
public final class DownloadManager2 {

    private static DownloadManager2 instance;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public void enqueue(UpdateInfo url, TaskBuilder downloader) {
        TaskListener taskListener = new TaskListener();
        taskListener.setBuilder(downloader);
        taskListener.setUpdateInfo(url);
        DownloadTask6 task = null;
        try {
            // Needs a public no-arg constructor. A wrong type fails the cast inside the try, so it
            // is also rethrown as a RuntimeException naming the class.
            task = (DownloadTask6) downloader.getDispatcherClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", downloader.getDispatcherClass().getCanonicalName()), e);
        }
        task.setRequest(url);
        task.setDownloader(downloader);
        task.setListener(taskListener);
        downloader.getFactory().getExecutor().execute(task);
    }

    public void enqueueSimple(TaskBuilder downloader) {
        // The tracker is attached and started before the service instance is created and run.
        ProgressTracker tracker = new ProgressTracker();
        tracker.attach(downloader);
        tracker.track();
        DownloadService task = null;
        try {
            task = (DownloadService) downloader.getServiceClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", downloader.getServiceClass().getCanonicalName()), e);
        }
        task.setBuilder(downloader);
        task.setTracker(tracker);
        downloader.getFactory().getExecutor().execute(task);
    }
}
