/*
 * Runs statistics database work in sequence on one Handler: the public request methods only post
 * messages, and handleMessage runs each one through dispatchMessage. Depending on the message,
 * dispatchMessage clears, deletes, inserts or flushes rows through the DAO. A flush counts the
 * stored rows, and when the count reaches the requested threshold and uploading is not disabled,
 * it takes and deletes all rows inside one transaction and passes them to the StatReporter. A
 * database-locked failure is scheduled again through retryLater.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatUploader implements Handler.Callback, Callable<List<Stat>> {
    /**
     * dispatchMessage compares these what-codes as the literals 101 to 104, so a change here must
     * also be made there.
     */
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_CLEAR = 101;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_RECORD_STAT = 104;

    private final StatReporter buffer;
    private final StateListener callback;
    private final Handler handler;
    /**
     * Set only after the invalidation tracker's runnable has been wrapped successfully. Because it
     * is volatile, a write is visible to any thread that runs handleMessage.
     */
    private volatile boolean hookInstalled = false;

    public StatUploader(JsonCallback jsonCallback, StateListener callback) {
        this.buffer = new StatReporter(jsonCallback);
        this.callback = callback;
        this.handler = StatUtils.createHandler(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), this);
    }

    private void dispatchMessage(Message msg) {
        Object payload = msg.obj;
        int what = msg.what;
        if (what == 101) {
            StatDatabaseHolder.statDao2().clearAll();
            StatDatabaseHolder.statDao2().clearOld();
            StatUtils.logDebug(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }
        if (what == 102) {
            // After a lock failure the payload may arrive wrapped in a RetryMessage, so each
            // branch that carries a payload unwraps it before casting.
            JSONObject json = payload instanceof RetryMessage
                    ? (JSONObject) ((RetryMessage) payload).payload
                    : (JSONObject) payload;
            List list = StatUtils.parseIdList(json);
            if (list != null && !list.isEmpty()) {
                StatDatabaseHolder.statDao2().deleteByIds(list);
                StatUtils.logDebug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + list);
            }
            return;
        }
        if (what == 103) {
            StatUtils.logDebug(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            // The threshold is the minimum number of stored rows needed before an upload.
            // requestFlush sends 0, so any non-empty table qualifies.
            int threshold = payload instanceof RetryMessage ? (Integer) ((RetryMessage) payload).payload : (Integer) payload;
            int count = 0;
            try {
                // If counting throws, count stays 0, which suppresses both the status callback and
                // the upload.
                count = StatDatabaseHolder.statDao2().count();
            } catch (Exception e) {
                AppLogger.logException(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), e);
            }

            if (callback != null && count != 0) {
                callback.onStatusChanged(2);
            }

            // Example: requestFlushAtLeast(50) with 30 stored rows reports status 2 to the
            // callback but uploads nothing; with 60 rows it also uploads.
            if (count != 0 && count >= threshold) {
                AppConfig3 config = ComponentRegistry.getInstance(AppConfig3.class);
                if (config.isUploadDisabled()) {
                    StatUtils.logDebug(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                    return;
                }
                try {
                    // runInTransaction invokes call() on this object, so reading the rows and
                    // deleting them happen in one transaction, and the returned batch is exactly
                    // what was removed.
                    List<Stat> batch = StatDatabaseHolder.getDatabase().runInTransaction(this);
                    buffer.report(batch);
                    StatUtils.logDebug(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + batch);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (what == 104) {
            Stat stat = payload instanceof RetryMessage ? (Stat) ((RetryMessage) payload).payload : (Stat) payload;
            try {
                StatDatabaseHolder.statDao2().insert(stat);
            } catch (SQLiteFullException e) {
                e.printStackTrace();
            }
            StatUtils.logDebug(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + stat);
        }
    }

    private void retryLater(Message message, SQLiteDatabaseLockedException e) {
        Object payload = message.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retry = (RetryMessage) payload;
            // This class only ever sets retryCount to 1. After the first retry at 3000 ms, each
            // further lock failure is therefore scheduled again after 5000 ms. The throw below is
            // reached only if other code changes retryCount.
            if (retry.retryCount == 1) {
                if (StatDatabaseHolder.getDatabase().inTransaction()) {
                    StatDatabaseHolder.getDatabase().endTransaction();
                }
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                handler.sendMessageDelayed(message, 5000L);
                return;
            }
            throw e;
        }

        // On the first lock failure the original payload is wrapped with retryCount 1 and stored
        // back into message.obj, so dispatchMessage can unwrap it.
        RetryMessage retry = new RetryMessage();
        retry.retryCount = 1;
        retry.payload = payload;
        message.obj = retry;

        AppLogger.debug(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        handler.sendMessageDelayed(message, 3000L);
    }

    private void installInvalidationHook() {
        // Called before every message. It returns at once after a successful install, while a null
        // runnable or a reflection failure leaves the flag unset, so the next message tries again.
        if (hookInstalled) {
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            field.setAccessible(true);
            final Runnable originalRunnable = (Runnable) field.get(tracker);
            if (originalRunnable == null) {
                return;
            }
            // Replaces the field with a wrapper that runs the tracker's original runnable and logs
            // any Exception it throws, instead of letting it reach the thread that runs it.
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        AppLogger.logException(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ), e);
                    }
                }
            });
            hookInstalled = true;
        } catch (Exception e) {
            AppLogger.logException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), e);
        }
    }

    @Override
    public List<Stat> call() throws Exception {
        // clearOld runs before the read, so the rows it removes are not part of the returned
        // batch.
        StatDatabaseHolder.statDao2().clearOld();
        List<Stat> all;
        try {
            all = StatDatabaseHolder.statDao2().getAll();
        } catch (Exception e) {
            // A failed read yields an empty batch, so nothing is deleted and report receives an
            // empty list.
            all = new ArrayList<Stat>();
            AppLogger.logException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), e);
        }

        // Extract sessionIds for deletion
        List<String> sessionIds = new ArrayList<String>();
        if (all.isEmpty()) {
            return all;
        }

        for (Stat stat : all) {
            sessionIds.add(stat.sessionId);
        }
        StatDatabaseHolder.statDao2().deleteByIdList(sessionIds);
        return all;
    }

    public void requestClear() {
        Message message = handler.obtainMessage(MSG_CLEAR);
        handler.sendMessage(message);
    }

    public void requestFlush() {
        requestFlushAtLeast(0);
    }

    public void enqueueJson(JSONObject json) {
        // Only the sub-object returned by DeviceInfoHelper.optSubObject is queued; dispatchMessage
        // parses an id list from it and deletes those rows.
        JSONObject deviceInfo = DeviceInfoHelper.optSubObject(json);
        Message message = handler.obtainMessage(MSG_ADD_JSON, deviceInfo);
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        installInvalidationHook();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain makes a copy because the Looper recycles the original message once
            // dispatch returns, so sending the original again would reuse a recycled object.
            retryLater(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    public void requestFlushAtLeast(int count) {
        Message message = handler.obtainMessage(MSG_FLUSH, count);
        handler.sendMessage(message);
    }

    public void recordStat(String state, JSONObject value) {
        Stat stat = StatUtils.createStat(state, value);
        Message message = handler.obtainMessage(MSG_RECORD_STAT, stat);
        handler.sendMessage(message);
    }

    public static class RetryMessage {
        public int retryCount;
        public Object payload;

        private RetryMessage() {}
    }
}
