/*
 * Buffers stat events in a StatUploader and makes sure they are flushed. track records an event
 * and asks the uploader to flush with MAX_BATCH as the threshold. onStatusChanged, which the
 * uploader can also call because this object is its listener, posts this Runnable 15 seconds ahead
 * on a Handler. run clears the flag and flushes. The flushScheduled flag keeps at most one such
 * post pending.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 事件批量处理器
 *
 * 缓存事件，并通过 Handler 延迟触发批量上传
 */
public final class EventBatcher implements EventTracker2, Runnable, StateListener {

    private final StatUploader sender;
    private Handler handler;


    private static final int MAX_BATCH = 20;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    /**
     * Volatile because callers of onStatusChanged set it and run clears it on the Handler's
     * thread.
     */
    private volatile boolean flushScheduled;

    /**
     * 初始化事件上传器
     */
    public EventBatcher(JsonCallback callback) {
        this.sender = new StatUploader(callback, this);
        this.handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));

        sender.requestClear();
        sender.requestFlushAtLeast(1);
        onStatusChanged(1);
    }

    /**
     * 记录事件并可能触发批量上传
     */
    @Override
    public void track(String eventId, JSONObject payload) {
        sender.recordStat(eventId, payload);
        sender.requestFlushAtLeast(MAX_BATCH);
        onStatusChanged(3);
    }

    /**
     * 取消已调度的定时任务
     */
    public void cancelScheduled() {
        // Once the handler is nulled, flushScheduled stays true, so onStatusChanged returns early
        // instead of posting to a null handler.
        if (flushScheduled && handler != null) {
            handler.removeCallbacks(this);
            this.handler = null;
        }
    }

    @Override
    public void flush() {
        sender.requestFlush();
    }

    public void enqueue(JSONObject json){
        sender.enqueueJson(json);
    }

    @Override
    public void onStatusChanged(int status) {
        StatUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
        // While a post is pending, further events do not repost, so the 15-second timer is not
        // pushed back by each one.
        if (flushScheduled) {
            return;
        }

        flushScheduled = true;
        StatUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    }

    @Override
    public void run() {
        // Cleared before flushing, so a status change raised during the flush can schedule the
        // next run.
        flushScheduled = false;
        sender.requestFlush();
    }


}
