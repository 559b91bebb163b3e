/*
 * Hands DownloadCallback tasks to the main thread, either as single messages or in timed batches.
 * While maxBatchSize is positive, non-instant tasks are queued and moved in groups of at most
 * batchSize into pendingBatch, which one delayed message carries to DispatchCallback. After
 * running a batch the handler drains the next group, so one batch is in flight at a time.
 * Completed tasks skip the queue and run on a pooled executor thread, and queue and pendingBatch
 * are shared by callers and the main thread under lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher2 {

    /**
     * Static and mutable, so a change switches mode for the singleton at once.
     */
    public static int maxBatchSize = 10; //批处理延迟(毫秒), 大于 0 时启用批处理
    public static int batchSize = 5;   //每批处理个数
    public static final int DEFAULT_BATCH_SIZE = 5; //默认桶尺寸
    public static final int MAX_BATCH_SIZE = 10;
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_NORMAL = 2;

    /**
     * Pool of DEFAULT_BATCH_SIZE threads on which onBegin runs for tasks that are already
     * completed.
     */
    private static final Executor executor = FileDownloadExecutors.newDefaultThreadPool(DEFAULT_BATCH_SIZE, "BlockCompleted");

    /**
     * 用于存储即将提交的任务信息集合
     */
    private final ArrayList<DownloadCallback> pendingBatch = new ArrayList<>();
    /**
     * 用于存储所有待提交的任务信息队列
     */
    private final LinkedBlockingQueue<DownloadCallback> queue = new LinkedBlockingQueue<>();
    /**
     * 用于将任务信息集合提交到主线程进行执行
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new DispatchCallback());
    /**
     * Guards queue and pendingBatch together; DispatchCallback takes it through getInstance() when
     * it clears a batch.
     */
    private final Object lock = new Object();

    public void submit(DownloadCallback task) {
        dispatch(task, false);
    }

    /**
     * Order matters: a running task gets onBegin at once, a completed one goes to the executor,
     * and only then is the task routed by mode, with instant=true bypassing the queue even in
     * batch mode.
     */
    public void dispatch(DownloadCallback task, boolean instant) {
        if (task.isRunning()) {
            task.onBegin();
            return;
        }
        if (tryRunNow(task)) {     //会判断此次任务是否已完成
            return;
        }
        //非批处理则直接分发
        if (!isBatchMode() && !queue.isEmpty()) {
            // When batching is switched off while tasks are still queued, each one is sent as a
            // single message before the new task, so they stay ahead of it.
            synchronized (lock) {
                // Checked again under the lock because another thread may have drained the queue
                // since the unlocked test.
                if (!queue.isEmpty()) {
                    for (DownloadCallback t : queue) {
                        sendSingle(t);
                    }
                }
                queue.clear();  //如果是 非批处理模式 清空队列
            }
        }

        if (isBatchMode() && !instant) { //非即时 &&   批处理
            enqueue(task);
        } else {
            sendSingle(task);
        }
    }

    private void enqueue(DownloadCallback task) {
        synchronized (lock) {
            queue.offer(task);
        }
        // Draining right after the offer starts a batch when none is in flight; otherwise the task
        // waits for the handler's next drain.
        drainQueue();
    }

    public static TaskDispatcher2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public static boolean tryRunNow(DownloadCallback callback) {
        if (callback.isCompleted()) {
            // A completed task runs onBegin on the executor, not on the main thread, and counts as
            // handled.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onBegin();
                }
            });
            return true;
        }
        return false;
    }

    private void sendSingle(DownloadCallback task) {
        // what=1 marks a single task for DispatchCallback.
        handler.sendMessage(handler.obtainMessage(1, task));
    }

    private void drainQueue() {
        int delay = 0;
        synchronized (lock) {
            // A non-empty pendingBatch means a batch message has not yet been handled, and the
            // handler drains again after running it, so returning here drops nothing.
            if (!pendingBatch.isEmpty()) {
                return;
            }
            if (queue.isEmpty()) {
                return;
            }
            if (!isBatchMode()) { // 非批处理
                // With batching off, every queued task moves into one batch sent with no delay.
                queue.drainTo(pendingBatch);  //清空到pendingBatch集合
            } else {
                delay = maxBatchSize;
                // Takes at most batchSize tasks, e.g. 12 queued with batchSize 5 give batches of
                // 5, 5 and 2, each posted with a delay of maxBatchSize ms.
                int batchSize = Math.min(queue.size(), TaskDispatcher2.batchSize);
                for (int i = 0; i < batchSize; i++) {
                    pendingBatch.add(queue.remove());
                }
            }
        }
        // The message carries the shared pendingBatch list itself; it stays non-empty until
        // runBatch clears it, which holds back new batches until then.
        handler.sendMessageDelayed(handler.obtainMessage(2, pendingBatch),
                delay);
    }

    /**
     * Private so that only the getInstance singleton owns the queue the handler drains.
     */
    private TaskDispatcher2() {

    }

    public static boolean isBatchMode() {
        return maxBatchSize > 0;
    }

    /**
     * Static bridge that DispatchCallback uses to run drainQueue on the given dispatcher.
     */
    public static void dispatchBatch(TaskDispatcher2 dispatcher){
        dispatcher.drainQueue();
    }

    /**
     * 自定义实现的 Handler 回调
     */
    public static class DispatchCallback implements Handler.Callback {
        private DispatchCallback() {

        }

        /**
         * Completed tasks in the batch go to the executor and the rest run onBegin on the main
         * thread; clearing the list afterwards lets drainQueue form the next batch.
         */
        private void runBatch(ArrayList<DownloadCallback> pendingBatch) {
            for (DownloadCallback task : pendingBatch) {
                if (tryRunNow(task)) { //如果已完成直接执行
                    continue;
                }
                task.onBegin();
            }
            synchronized (getInstance().lock) {
                pendingBatch.clear();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DownloadCallback task = (DownloadCallback) msg.obj;
                    task.onBegin();
                    break;
                case 2:
                    ArrayList<DownloadCallback> batch = (ArrayList) msg.obj;
                    runBatch(batch);
                    // Draining after each batch chains batches until the queue is empty.
                    dispatchBatch(getInstance());
                    break;
            }
            return true;
        }
    }

    /**
     * Singleton holder using initialization-on-demand pattern.
     */
    public static final class InstanceHolder {

        private static final TaskDispatcher2 INSTANCE = new TaskDispatcher2();

        private InstanceHolder() {
            // Empty constructor to prevent instantiation
        }

        public static TaskDispatcher2 getInstance() {
            return INSTANCE;
        }
    }
}
