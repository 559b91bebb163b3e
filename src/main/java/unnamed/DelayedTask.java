/*
 * Pairs a Runnable with a public delay in milliseconds; run executes the task and swallows any
 * error it throws.
 */
package unnamed;

// 延迟任务
public class DelayedTask implements Runnable {

    private Runnable task;
    public long delayMillis; // 延迟时间

    public DelayedTask(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                // Cleared only after a normal return, so a task that threw runs again on a later
                // call.
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
