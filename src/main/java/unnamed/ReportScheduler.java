/*
 * Runs a periodic report: the first run comes after 5 minutes and later runs follow every 25
 * minutes. When both the app's target SDK and the device are at API 31 or higher it uses a
 * java.util.Timer; otherwise it uses an AlarmScheduler alarm with id 4. Each run starts all ad
 * sources, sends an empty JSON payload through AdReporter2 and logs a timestamp. The timer and
 * scheduler are static, so calling start again replaces the earlier schedule.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportScheduler {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 1,800,000 − 300,000 = 1,500,000 ms, which is 25 minutes between runs, after the 300,000 ms
     * (5 minute) initial delay.
     */
    private static final int PERIOD_MS = 1800000 - 300000;
    private static final int INITIAL_DELAY_MS = 300000;
    private static AlarmScheduler scheduler;
    private static Timer timer;

    /**
     * Goes to logcat in debug mode and to AppLogger when the config state has logging on; both,
     * one or neither can apply.
     */
    private static void logMessage(String message) {
        if (SdkMain.isDebugMode()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        }
        if (SdkMain.getConfigState() != null && SdkMain.getConfigState().isLogEnabled()) {
            AppLogger.forTag(TAG).log(message);
        }
    }

    public static void runReport() {
        Application ctx = SdkMain.getAppContext();
        // Without an application context nothing is started or sent, but the run is still logged.
        if (ctx != null) {
            AdSourceDispatcher.getInstance().startAllSources();
            JSONObject payload = new JSONObject();
            AdReporter2.sendRaw(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
            prepare(ctx);
        }
        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void prepare(Context context) {
    }

    public static String currentTimestamp() {
        // A fresh formatter per call keeps a SimpleDateFormat, which is not thread-safe, from
        // being shared with the timer thread.
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date());
    }

    public static void start() {
        logMessage(currentTimestamp() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike runReport, this requires a non-null application context.
        if (SdkMain.getAppContext().getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
            // Cancelling the old timer keeps repeated start calls from leaving two timers running.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // This overload uses fixed-delay scheduling on the Timer's single thread, so a slow
            // run pushes later runs back.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ReportScheduler.runReport();
                }
            }, (long) INITIAL_DELAY_MS, (long) PERIOD_MS);
        } else {
            if (scheduler != null) {
                // The existing alarm with id 4 is cancelled before it is scheduled again with the
                // same id below; on the first call the scheduler is fetched from the cache
                // instead.
                scheduler.cancelAlarm(4);
            } else {
                scheduler = AdContextCache.getInstance(SdkMain.getAppContext()).getEntry(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            scheduler.scheduleRepeatingAlarm(4, (long) INITIAL_DELAY_MS, (long) PERIOD_MS, true, new AlarmScheduler.AlarmCallback() {
                @Override
                public void onAlarm(int id) {
                    ReportScheduler.runReport();
                }
            });
        }
    }
}
