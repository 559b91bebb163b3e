/*
 * Fetches the device OAID through the imported Main SDK and hands the outcome to an OaidCallback.
 * requestOaid arms a three-second timeout on the main looper and initialises the SDK. After 200 ms
 * on a worker it asks for the standard ID, and also for the HMS ID when DeviceInfo2.isVendorMatch
 * is true. Each listener stores its answer in cachedId or pendingId and calls report. report waits
 * until the needed values are present, cancels the timeout, and passes the chosen ID or an error
 * to the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class OaidFetcher {
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_ERROR = -1;
    private static final long   TIMEOUT_MS = 3_000L;
    public static final int FINISH_DELAY_MS = 500;
    private static final String ID_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private OaidCallback   callback;
    private Runnable       timeoutRunnable;
    private Handler        handler;
    /**
     * True when the HMS ID was requested, so report also waits on pendingId before answering.
     */
    private boolean        hmsRequested = false;
    private String         cachedId     = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String         pendingId    = StringDecoder.decode(new byte[]{}, new byte[]{});

    public interface OaidCallback {
        void onSuccess(@NonNull String oaid);
        void onError(int errorCode);
    }


    /**
     * Static setters used by the listener classes; each writes its field and returns the value it
     * was given.
     */
    public static String setPendingId(OaidFetcher fetcher, String value) {
        fetcher.pendingId = value;
        return value;
    }

    public OaidFetcher(OaidCallback callback) { this.callback = callback; }

    /**
     * Runs only if report has not cancelled it first; it sends one error and nulls the callback,
     * so any ID that arrives later reaches no one.
     */
    private void onTimeout() {
        if (callback == null) return;
        callback.onError(FINISH_DELAY_MS);
        AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback = null;
    }

    public void requestOaid(Context context, String cloudId) {
        handler = new Handler(Looper.getMainLooper());
        // The handler is bound to the main looper, so the timeout runs on the main thread
        // whichever thread calls requestOaid.
        handler.postDelayed(timeoutRunnable = () -> onTimeout(), TIMEOUT_MS);
        Main.init(context, cloudId);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        HandlerUtils.postDelayedOnWorker(new Runnable() {
            @Override
            public void run() {
                // Both fields are reset before either request is made, so values left from an
                // earlier call do not count toward this one.
                cachedId = StringDecoder.decode(new byte[]{}, new byte[]{});
                pendingId = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (DeviceInfo2.isVendorMatch()) {
                    hmsRequested = true;
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String oaid) {
                            setPendingId(OaidFetcher.this, oaid);
                            triggerReport(OaidFetcher.this);
                        }
                    });
                }else {
                    hmsRequested = false;
                }
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        setCachedId(OaidFetcher.this, oaid);
                        triggerReport(OaidFetcher.this);
                    }
                });
            }
        }, 200L);
    }

    private void report() {
        // No answer while cachedId equals ID_KEY, nor, when the HMS ID was requested, while
        // pendingId equals ID_KEY.
        if (ID_KEY.equals(cachedId)) return;
        if (hmsRequested && ID_KEY.equals(pendingId)) return;
        // pendingId wins when it is non-empty and not ID_KEY; otherwise cachedId is used. Example:
        // pendingId empty and cachedId set, so cachedId is reported.
        String finalId = ID_KEY.equals(pendingId) || TextUtils.isEmpty(pendingId) ? cachedId : pendingId;
        // Cancels the timeout and drops the handler so onTimeout cannot fire as well; later calls
        // find the handler null and skip this step.
        if (handler != null) { handler.removeCallbacks(timeoutRunnable); timeoutRunnable = null; handler = null; }
        // An empty ID, or one equal to any of the three rejected values, counts as a failure and
        // reaches the callback as RESULT_ERROR.
        if (TextUtils.isEmpty(finalId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalId)) {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalId);
            if (callback != null) callback.onError(RESULT_ERROR);
        } else {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalId);
            if (callback != null) callback.onSuccess(finalId);
        }
    }

    public static String setCachedId(OaidFetcher fetcher, String value) {
        fetcher.cachedId = value;
        return value;
    }

    public static boolean setHmsRequested(OaidFetcher fetcher, boolean hmsRequested) {
        fetcher.hmsRequested = hmsRequested;
        return hmsRequested;
    }

    public static void triggerReport(OaidFetcher fetcher) { fetcher.report(); }
}
