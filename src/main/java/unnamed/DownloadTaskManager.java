/*
 * Process-wide registry of task handles, shared through getInstance. Every method locks the
 * instance, so lookups and changes from different threads don't interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在排队或下载的任务
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final List<DownloadTask.TaskHandle> tasks = new ArrayList<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DownloadTask.TaskHandle task) {
        // Uses equals, so adding the same handle twice keeps a single entry.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public synchronized boolean remove(DownloadTask.TaskHandle task) {
        return tasks.remove(task);
    }

    public synchronized DownloadTask.TaskHandle getTaskById(int id) {
        for (DownloadTask.TaskHandle task : tasks) {
            // The first handle in insertion order that accepts the id wins. Returns null if none
            // does.
            if (task.isAvailable(id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 用 listener 监听的任务
     */
    public synchronized List<DownloadTask.TaskHandle> getTasks(DownloadCallback2 listener) {
        // Returns a new list, so callers can iterate it after the lock is released while other
        // threads add or remove tasks.
        List<DownloadTask.TaskHandle> result = new ArrayList<>();
        for (DownloadTask.TaskHandle task : tasks) {
            if (task.isSameListener(listener)) {
                result.add(task);
            }
        }
        return result;
    }
}
