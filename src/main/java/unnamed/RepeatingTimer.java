/*
 * Runs a task on a Handler, first after an initial delay and then every interval. A persisted flag
 * records whether the first delayed run has happened. The flag is read from PreferenceStore at
 * construction, so once set, even in an earlier process, a new schedule skips the initial delay
 * and waits one interval. schedule stores the task and timings and starts the cycle. cancel drops
 * pending messages and lets a later schedule start again. runTask runs the task at once and leaves
 * the cycle stopped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class RepeatingTimer {

    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_IDLE = 2;
    private static final int MSG_RUN = 3;

    private long intervalMillis;
    private long initialDelayMillis;
    private Runnable task;
    /**
     * The Handler binds to the Looper of the thread that constructs the timer, so construction
     * needs a thread with a Looper.
     */
    private Handler handler = new TimerHandler();
    private PreferenceStore store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Read once at creation; setFinished keeps this field and the stored value in step.
     */
    private boolean finished = store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    private boolean idle = true;

    private void setFinished() {
        finished = true;
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        idle = true;
    }

    public void schedule(Runnable task, long initialDelayMillis, long intervalMillis) {
        this.task = task;
        this.initialDelayMillis = initialDelayMillis;
        this.intervalMillis = intervalMillis;
        dispatchMessage();
    }

    public void dispatchMessage() {
        // Only an idle timer starts a new cycle. While runs are pending, repeated schedule calls
        // only update task and timings, which the pending run reads when it fires, so no second
        // chain is queued.
        if(idle) {
            if(!finished) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_IDLE);
            }
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        idle = false;
    }

    public void runTask() {
        // Cancelling first removes pending runs, so the handler does not run the task again. The
        // timer stays idle until the next schedule.
        cancel();
        task.run();
        if(!finished) {
            setFinished();
        }
    }

    public class TimerHandler extends Handler {

        private TimerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case MSG_START:
                    // the first run carries the initial delay in arg1
                    Message message = Message.obtain();
                    message.what=MSG_RUN;
                    message.arg1 = (int) initialDelayMillis;
                    sendMessageDelayed(message, initialDelayMillis);
                    break;
                case MSG_IDLE:
                    sendEmptyMessageDelayed(MSG_RUN, intervalMillis);
                    break;
                // Replaces any pending run with one a full interval from now.
                case MSG_RESET:
                    removeMessages(MSG_RUN);
                    sendEmptyMessageDelayed(MSG_RUN, intervalMillis);
                    break;
                case MSG_RUN:
                    task.run();
                    // The arg1 tag marks the first delayed run as done. Later runs are sent with
                    // arg1 0, so with a zero initial delay every run matches and calls setFinished
                    // again.
                    if(msg.arg1 == (int) initialDelayMillis) {
                        setFinished();
                    }
                    // Each run queues the next, so the chain continues until cancel or runTask.
                    sendEmptyMessageDelayed(MSG_RUN, intervalMillis);
                    break;
            }
        }
    }
}
