/*
 * Builds two fake DownloadTask objects from dynamic proxies and runs them as a serial set for one
 * listener. The set starts only the first task; each finish() removes the task's handle from
 * DownloadTaskManager and fires the status listeners the set registered, which is what starts the
 * next task. The started list records the start order, and the last check asks the manager which
 * tasks it still holds for the set's listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * A caller's download tasks run one after another through FileDownloadQueueSet: each task's enqueue step
 * (getPriority().getValue()) hands its handle to DownloadTaskManager, where FileDownloadTaskAtomic finds the tasks of
 * the set's listener; the caller drops a task's handle once it is over. The tasks are the test's own.
 */
public class FileDownloadQueueSetTest {

    /**
     * Task ids in the order their start was called.
     */
    private final List<Integer> started = new ArrayList<>();

    /** A task that records its start and runs the status listeners it was given when the test finishes it. */
    private final class Task {
        final int id;
        final List<DownloadTask.Callback> statusListeners = new ArrayList<>();
        DownloadCallback2 listener;
        DownloadTask task;
        DownloadTask.TaskHandle handle;

        Task(int id) {
            this.id = id;
            // Unhandled methods return false for boolean results and null otherwise; setListener
            // and addStatusListener return the proxy so calls can be chained.
            task = (DownloadTask) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DownloadTask.class},
                    (proxy, method, args) -> switch (method.getName()) {
                        case "setListener" -> {
                            listener = (DownloadCallback2) args[0];
                            yield proxy;
                        }
                        case "addStatusListener" -> {
                            statusListeners.add((DownloadTask.Callback) args[0]);
                            yield proxy;
                        }
                        // getPriority returns a Priority whose getValue adds this task's handle to
                        // DownloadTaskManager and returns the id, so registration happens when the
                        // value is read.
                        case "getPriority" -> (DownloadTask.Priority) () -> {
                            DownloadTaskManager.getInstance().add(handle);
                            return id;
                        };
                        case "start" -> {
                            started.add(id);
                            yield id;
                        }
                        default -> method.getReturnType() == boolean.class ? false : null;
                    });
            handle = (DownloadTask.TaskHandle) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{DownloadTask.TaskHandle.class}, (proxy, method, args) -> switch (method.getName()) {
                        // isSameListener compares by identity with the listener the set gave this
                        // task.
                        case "isSameListener" -> args[0] == listener;
                        case "getTask" -> task;
                        // Handles are equal only to themselves, so the manager's remove matches
                        // this exact handle.
                        case "equals" -> proxy == args[0];
                        default -> null;
                    });
        }

        void finish() {
            DownloadTaskManager.getInstance().remove(handle);
            // Iterates a copy so a callback can register or remove listeners while the loop runs.
            for (DownloadTask.Callback callback : new ArrayList<>(statusListeners)) {
                callback.onTask(task);
            }
        }
    }

    @Test
    public void serialTasksStartOneAfterTheOtherAndLeaveTheQueueWhenOver() {
        DownloadCallback2 target = new EmptyDownloadListener();
        Task first = new Task(1);
        Task second = new Task(2);

        new FileDownloadQueueSet(target).serialTasks(first.task, second.task).start();
        // After start only task 1 has started; task 2 waits for task 1 to finish.
        assertEquals(List.of(1), started);

        first.finish();
        // Finishing task 1 fires its status listeners, which start task 2.
        assertEquals(Arrays.asList(1, 2), started);

        second.finish();
        // With both tasks finished and their handles removed, the manager holds nothing for the
        // set's listener.
        assertTrue(DownloadTaskManager.getInstance().getTasks(target).isEmpty());
    }
}
