/*
 * Answers download progress and status queries and starts the foreground notification, whether or
 * not MainThreadHost is ready. When it is ready, each method calls it directly. Otherwise the call
 * is wrapped in a Task and posted with runWhenReady inside a WaitRunnable. waitForTask then blocks
 * the caller until the runnable signals or 200 seconds pass. Results come back through the Task's
 * getValue.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

/**
 * 下载服务未就绪时，将调用投递出去并阻塞等待其完成
 */
public class FileDownloadBridge {

    public interface Task {
        void execute();
        Object getValue();
    }

    /**
     * Runs the task and sets finished while holding its own monitor, then wakes waiters.
     */
    public static class WaitRunnable implements Runnable {
        private final Task task;
        private boolean finished = false;

        public WaitRunnable(Task task) {
            this.task = task;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void run() {
            synchronized (this) {
                task.execute();
                finished = true;
                notifyAll();
            }
        }
    }

    private void waitForTask(Task task) {
        WaitRunnable waitRunnable = new WaitRunnable(task);
        // The monitor is held while posting and checking, so run cannot notify before wait starts.
        // If runWhenReady runs the task at once on this thread, the lock is reentrant and no wait
        // is needed.
        synchronized(waitRunnable) {
            MainThreadHost.getInstance().runWhenReady(waitRunnable);
            if (!waitRunnable.isFinished()) {
                // Blocking is refused on the main thread.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the " + "system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }
                try {
                    // 200 * 1000 = 200000 ms. After a timeout or an interrupt the method simply
                    // returns, and the task keeps its default result.
                    waitRunnable.wait(200 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getSoFarBytes(final int id) {
        if (MainThreadHost.getInstance().isReady()) {
            return MainThreadHost.getInstance().getSoFarBytes(id);
        } else {
            Task task = new Task() {
                private long result;

                @Override
                public void execute() {
                    result = MainThreadHost.getInstance().getSoFarBytes(id);
                }

                @Override
                public Object getValue() {
                    return result;
                }
            };
            waitForTask(task);
            // Unboxes the Long from getValue; it is 0 if the task had not run when the wait ended.
            return (long)task.getValue();
        }
    }

    public long getTotalBytes(final int id) {
        if (MainThreadHost.getInstance().isReady()) {
            return MainThreadHost.getInstance().getTotalBytes(id);
        } else {
            Task task = new Task() {
                private long result;

                @Override
                public void execute() {
                    result = MainThreadHost.getInstance().getTotalBytes(id);
                }

                @Override
                public Object getValue() {
                    return result;
                }
            };
            waitForTask(task);
            return (long)task.getValue();
        }
    }

    public void startForeground(final int id, final Notification notification) {
        if (MainThreadHost.getInstance().isReady()) {
            MainThreadHost.getInstance().startForeground(id, notification);
        } else {
            waitForTask(new Task() {
                @Override
                public void execute() {
                    MainThreadHost.getInstance().startForeground(id, notification);
                }

                @Override
                public Object getValue() {
                    return null;
                }
            });
        }
    }

    public byte getStatus(final int id, final String path) {
        if (MainThreadHost.getInstance().isReady()) {
            return MainThreadHost.getInstance().getStatus(id, path);
        }

        // While the host is not ready, an existing file at path returns -3 without posting
        // anything. A null path skips this check.
        if (path != null && new File(path).exists()) {
            return -3;
        }

        Task task = new Task() {
            private byte result;

            @Override
            public void execute() {
                result = MainThreadHost.getInstance().getStatus(id, path);
            }

            @Override
            public Object getValue() {
                return result;
            }
        };
        waitForTask(task);
        // Unboxes the Byte; it is 0 if the task did not run in time.
        return (byte)task.getValue();
    }
}
