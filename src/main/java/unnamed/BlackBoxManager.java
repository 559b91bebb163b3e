/*
 * Collects a device risk code ("black box") from the TDRisk library and hands it to callers once
 * per request. init configures the library and starts two sources: an asynchronous callback and a
 * synchronous read. Their results land in static fields and are pushed through dispatchBlackBox.
 * requestBlackBox first tries values in memory, then a persisted value no older than seven days.
 * If neither exists, it queues the caller and schedules a delayed fallback. The shared ready flag
 * and pendingCallbacks list make sure whichever path fires first answers the queue and the other
 * path skips it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.mobrisk.TDRisk;
import cn.tongdun.mobrisk.TDRiskCallback;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlackBoxManager {
    /**
     * Tag for this class's log lines, except the onEvent log, which uses its own tag.
     */
    public static final String LOG_TAG = StringDecoder.decode(
            new byte[]{-95, 35, 119, 77, -3, -110, -68, 60, -56, 11, -17, -107, -54, -93},
            new byte[]{59, 104, 118, -1}
    );

    /**
     * Callers waiting for a value. Both delivery paths drain and clear the list on the main
     * thread. Copy-on-write lets one thread add callers while another iterates the list.
     */
    private static final List<BlackBoxCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Reset to false by each requestBlackBox and set to true by whichever path answers first, so
     * queued callers are answered once.
     */
    private static final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Set by the first dispatchBlackBox and never reset in this class, so the timing report goes
     * out once per process.
     */
    private static final AtomicBoolean reported = new AtomicBoolean(false);

    public interface BlackBoxCallback {
        void onResult(String blackBoxCode);
    }

    /**
     * Base for every elapsed time reported here. It starts at class load and is reset by init.
     */
    public static long startTimeMs = SystemClock.elapsedRealtime();
    /**
     * Value from the asynchronous library callback, tagged with source 0. getCachedBlackBox
     * prefers it over localBlackBox.
     */
    public static Pair<String, Integer> callbackBlackBox;
    /**
     * Value from the synchronous library read, tagged with source 1.
     */
    public static Pair<String, Integer> localBlackBox;
    /**
     * Last value handed to callers; it can be the empty string.
     */
    private static String currentBlackBox;
    public static final int SOURCE_CALLBACK = 0;
    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_NONE = -1;

    /**
     * Get current blackbox code
     */
    public static String getBlackBox() {
        return currentBlackBox;
    }

    public static boolean isReady() {
        return ready.get();
    }

    public static void notifyBlackBox(String blackBox, int source, long startTimeMs) {
        dispatchBlackBox(blackBox, source, startTimeMs);
    }

    public static void updateCacheTime(long ms) {
        // The stored value becomes the delay requestBlackBox waits before its fallback. Zero makes
        // requests answer at once, even with an empty value.
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{94, -124, 99, 82, 49, 105, -69, -42, 68, -111, -87, -48, 51, 82}, new byte[]{114, 34, 66, 109, 90, -18, -120, -9, -106}) + ms);
        MmkvStore.setLongValue(ms);
    }

    /**
     * 返回内存中已获取的黑盒值（优先使用回调结果），并上报耗时
     */
    private static String getCachedBlackBox() {
        // Each hit logs an event with the pair's source tag and the time since startTimeMs.
        // Returns "" when neither source has produced a value yet.
        if (callbackBlackBox != null) {
            EventReporter5.logMixedEvent(true, callbackBlackBox.second, SystemClock.elapsedRealtime() - startTimeMs);
            return callbackBlackBox.first;
        }
        if (localBlackBox != null) {
            EventReporter5.logMixedEvent(true, localBlackBox.second, SystemClock.elapsedRealtime() - startTimeMs);
            return localBlackBox.first;
        }
        return "";
    }

    public static void requestBlackBox(BlackBoxCallback callback) {
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{110, 80, 78, 119, 21, 122, -32, -77, 109, 47, 60, 45}, new byte[]{9, 61, 35, 67, 112, 91, -120, -127, 107, 38, 64}) + callback);
        // Starts a new request, so an earlier delivery does not count for this one.
        ready.set(false);

        // With no caller, the request is marked answered. This also makes a later dispatch or
        // fallback skip callbacks still queued.
        if (callback == null) {
            ready.set(true);
            return;
        }

        String cached = getCachedBlackBox();
        if (TextUtils.isEmpty(cached)) {
            // Falls back to the persisted value. For example, a value stored three days ago gives
            // 259,200,000 ms, under the 604,800,000 ms limit, so it is used.
            long timestamp = MmkvStore.getUpdateTime();
            long diff = System.currentTimeMillis() - timestamp;
            // Seven days in milliseconds. The result, 604,800,000, fits in an int.
            if (diff < 7*24*60*60*1000) {
                cached = MmkvStore.getValue();
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{22, -113, 113, 124, -119, -107, 72, 65, 29, -20, 83, 69, -61, 39}, new byte[]{94, 119, 33, 20, 8, 14, -8}) + cached);
            } else {
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{81, 75, -30, -60, 60, 108, -94, 107, 8, 15, -42, -21, 104, 2, -115, -79, 102, -15, -110, 91, -71, -72, -50, 17, 18, 81, -105, -109, 21, -100, 3, 24, -62, -24, -30}, new byte[]{99, 46, -122, -112, 26, 93, -52, 31, 125, 98, -71, -110, 74, 114, -79}));
            }
        }

        // Delay in ms saved by updateCacheTime.
        long elapsedTime = MmkvStore.getLongValue();
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{18, 74, 84, -21, 10, 8, 107, -74, 51, 87, 98, -20, 92, Byte.MAX_VALUE, 105, -92, 68, -79, 109, -44, -3, -91, -42, 15, 87, 120, 81, 65, 85, -75}, new byte[]{62, 49, 50, -104, 100, 105, 15, -117, -43, -92, -44, -71, -4}) + elapsedTime);

        // Answers at once when a value is known, or when no delay is configured, in which case the
        // caller may get "".
        if (!TextUtils.isEmpty(cached) || elapsedTime == 0) {
            // 直接回调
            ready.set(true);
            currentBlackBox = cached;
            callback.onResult(cached);
            // Source -1 marks a value delivered by a request rather than by a library path.
            EventReporter5.logMixedEvent(!TextUtils.isEmpty(cached), -1, SystemClock.elapsedRealtime() - startTimeMs);
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{-50, -33, -34, -115, 51, -116, 110, -87, -52, -50, -18, -112, 53, -116, 40, -43, -59, -104, -7, 120, 71, -73, 122, 75}, new byte[]{-91, -71, -67, -6, 88, -6, 65, -93}) + cached);
            return;
        }

        // 在后台处理
        pendingCallbacks.add(callback);
        HandlerUtils.postDelayedOnWorker(() -> {
            // Stops if dispatchBlackBox already answered the queue or the queue is empty.
            if (ready.get() || pendingCallbacks.size() < 1) {
                return;
            }
            // After the delay, hands out whatever is in memory, which may still be "".
            HandlerUtils.postToMainAsync(() -> {
                ready.set(true);
                String blackBox = getCachedBlackBox();
                currentBlackBox = blackBox;
                for (BlackBoxCallback cb : pendingCallbacks) {
                    cb.onResult(blackBox);
                }
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{6, 33, -85, 123, -26, 102, 91, 82, 121, -103, -112, -89, -91, 70, 4, -82, 12, 12, -102, 107, -37, 10, 45, 107, 57}, new byte[]{71, 64, -64, 94, -104, 65, 14, 1, 76, 59, -1, -114, -33}) + blackBox + StringDecoder.decode(new byte[]{-47, -106, 42, 73, 46, -48, -14, 26, 47, 27, 63, -48, -104}, new byte[]{-119, -12, -111, -55}) + pendingCallbacks.size());
                // Cleared only after every queued caller was called.
                pendingCallbacks.clear();
                EventReporter5.logMixedEvent(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - startTimeMs);
            });
        }, elapsedTime);
    }

    /**
     * 将黑盒值分发给等待中的回调，并只上报一次耗时
     */
    private static void dispatchBlackBox(String blackBox, int source, long startTimeMs) {
        // The startTimeMs parameter shadows the field, so durations use the value the caller
        // passed in.
        HandlerUtils.postToMainAsync(() -> {
            // Empty values never release the queue. The first non-empty value arriving while
            // callers wait and no answer was given wins.
            if (!TextUtils.isEmpty(blackBox) && pendingCallbacks.size() > 0 && !ready.get()) {
                ready.set(true);
                currentBlackBox = blackBox;

                for (BlackBoxCallback cb : pendingCallbacks) {
                    cb.onResult(blackBox);
                }
                pendingCallbacks.clear();
                EventReporter5.logMixedEvent(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - startTimeMs);
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{59, -33, 46, 104, -123, 82, -77, 126, 127, 40, -48, -17, -61, 17, 40, 81, -70, 10, -15, -80}, new byte[]{90, -71, 70, 28, -22, 98, -57, 85, 26, 70, -67, -98, -87}) + blackBox + StringDecoder.decode(new byte[]{37, -94, 52, -92, -75}, new byte[]{124, 34, -13, 1, 89, -85}) + source);
            }
            // Runs whether or not anyone was answered, so even an empty first result sends the
            // single timing report.
            if (reported.get()) return;
            reported.set(true);
            EventReporter5.reportLongEventWithFlags(false, SystemClock.elapsedRealtime() - startTimeMs, source);
        });
    }

    /**
     * 初始化 TDRisk 并获取黑盒值。
     */
    public static void init(Context context) {
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{69, 110, -119, -25, 48, 34, -78, 104, -115, 63, -4, -117, -60, -2, -9, -24, -82}, new byte[]{-60, 7, 0, -114, 24, -103, 121, -100, 105}));

        // Restarts the clock so reported durations measure from this init.
        startTimeMs = SystemClock.elapsedRealtime();
        // 初始化 TDRisk
        TDRisk.Builder builder = new TDRisk.Builder()
                .partnerCode(StringDecoder.decode(
                        new byte[]{60, 13, 107, -25, -45, -112, -52, -82, 60, 11},
                        new byte[]{75, 60, 78, 88, 63, 83, 96, 77, -4, -15, -26}
                ))
                .appKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .country(TDRisk.COUNTRY_CN)
                .disableInstallPackageList()
                .disableSensor();
        // Inside the task, initialisation comes first, then the asynchronous request, then the
        // synchronous read. A failed init is logged and the requests still run.
        HandlerUtils.cancelTask(() -> {
            try {
                TDRisk.initWithOptions(context, builder);
            } catch (Exception e) {
                // The toast appears only in debug mode; the failure is always logged.
                if (SdkMain.isDebugMode()) {
                    ToastUtils.showLong(StringDecoder.decode(new byte[]{-96, -17, -116, -23, -69, 119, 68, -11, 46, -103, 63, -84, -117, -67, 108, 27, -91, 21, 59, 96}, new byte[]{-43, -95, -38, -118, -94, -65, 69, -28, -39}));
                }
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{-62, 16, 93, 21, -123, -41, -105, 69, 25, -56, -9, 36, 64, -97, -82, -40, -97, 13, 118, -123, 18, -21, -58, 10, 59, -66, 71, -49, 62, -79, -106, -43}, new byte[]{87, 69, -122, -64, 59, 108, -24, -55, 64, -48, -103, 65, -19, 21, 6}));
                e.printStackTrace();
            }
            TDRisk.getBlackBox(new TDRiskCallback() {
                @Override
                public void onEvent(String message) {
                    AppLogger.info(StringDecoder.decode(
                            new byte[]{0, -20, -93, 62, 15, 58, 113, -44, 11, -69, -8, -70},
                            new byte[]{109, -115, -44, 94, 94, 84, 30, -79, 39}
                    ), StringDecoder.decode(
                            new byte[]{82, -127, 112, -82, -103, 102, -89, 122, 28, 115, 46, 106, 96, -18, -73, -23, 39, 112, 73, -11, -28, 19},
                            new byte[]{64, -18, 31, -22, -5, 4, -59, 83, -92, -88, -115, 105, -67}
                    ) + (SystemClock.elapsedRealtime() - startTimeMs) + StringDecoder.decode(
                            new byte[]{50, -100, -83, -75, 40, 35, 76, 16, -38, -109, 23},
                            new byte[]{50, -8, -49, -35, 91, 94, 45, 75, -9, -4, -109, -4}
                    ) + message);

                    // Stored before dispatch so getCachedBlackBox can return it. Only non-empty
                    // values are persisted, so an empty result leaves the last good value and its
                    // timestamp in place.
                    callbackBlackBox = new Pair<>(message, 0);
                    notifyBlackBox(message, SOURCE_CALLBACK, startTimeMs);
                    if (!TextUtils.isEmpty(message)) MmkvStore.setValueAndUpdateTime(message);
                    // Forwards the received value via RequestApiClient.postJson, passing null for
                    // the other two arguments.
                    RequestApiClient requestApiClient = new RequestApiClient(context);
                    requestApiClient.postJson(message, null ,null);
                }
            });

            try {
                // The synchronous read can return an empty value. Dispatch then leaves callers
                // waiting but still counts toward the one-time report.
                String blackBoxCode = TDRisk.getBlackBox();
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{4, 25, 78, -72, 109, -53, -86, 13, -29, 69, 11, -43, 84, -23, -48, 34, 65, -85, -71, -119, -20, 49}, new byte[]{82, 119, 109, -42, 24, -20, -59, 46, -116, 39, 122, -91, 59}) + (SystemClock.elapsedRealtime() - startTimeMs) + StringDecoder.decode(new byte[]{92, -49, -72, 117, -7, 119, 94, -14, -45}, new byte[]{53, -69, -18, 16, -98, 20, 43, -103, -9, -33, 1}) + blackBoxCode);
                localBlackBox = new Pair<>(blackBoxCode, 1);
                dispatchBlackBox(blackBoxCode, SOURCE_LOCAL, startTimeMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Logged right after the task is handed to HandlerUtils.cancelTask.
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{63, -29, 60, -48, 1, -24, -69, -18, 35, -70, -17, 55, 42, -89, 5, -17, -43, 27, 88, 3}, new byte[]{95, -122, 99, -94, 117, -117, -34, -60, 29}));
    }
}
