/*
 * Starts every task that DownloadTaskManager holds for one listener, either all at once or one
 * after another. In serial mode each task gets a status callback that starts the task at the next
 * index, so the chain walks the list in order.
 */
package unnamed;

import java.util.List;

/**
 * 启动用同一监听器排队的任务：并行时同时开始，串行时前一个结束再开始下一个
 */
public class FileDownloadTaskAtomic {

    private static final FileDownloadTaskAtomic INSTANCE = new FileDownloadTaskAtomic();

    public static FileDownloadTaskAtomic getImpl() {
        return INSTANCE;
    }

    public boolean enqueue(DownloadCallback2 listener, boolean isSerial) {
        List<DownloadTask.TaskHandle> tasks = DownloadTaskManager.getInstance().getTasks(listener);
        if (tasks.isEmpty()) {
            return false;
        }
        if (isSerial) {
            startSerial(tasks, 0);
        } else {
            for (DownloadTask.TaskHandle task : tasks) {
                task.getTask().start();
            }
        }
        return true;
    }

    private void startSerial(final List<DownloadTask.TaskHandle> tasks, final int index) {
        // Ends the chain once the index passes the last task.
        if (index >= tasks.size()) {
            return;
        }
        DownloadTask task = tasks.get(index).getTask();
        task.addStatusListener(new DownloadTask.Callback() {
            @Override
            public void onTask(DownloadTask finished) {
                startSerial(tasks, index + 1);
            }
        });
        task.start();
    }
}
