/*
 * Fetches a device advertising ID, caches it in a preference store and reports the outcome to
 * analytics once across launches. requestId is the entry point: a cached ID is handed over at
 * once, and a persisted fallback flag signals state 4; both then start one silent background
 * refresh, while otherwise startTime is stamped and a foreground fetch runs. Foreground results go
 * through sendReport and then onIdReady, and background results only replace the cached ID.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    private static volatile OaidManager instance;
    private String oaid;
    private PreferenceStore store;
    /**
     * Set when a foreground fetch starts and reset to -1 by sendReport; any other value makes
     * requestId return early.
     */
    public static long startTime = -1;
    /**
     * Persisted so the analytics event is sent at most once, even across restarts.
     */
    private boolean reported;
    // 首次获取超时且网络可用时置位，之后不再阻塞等待获取
    private boolean fallbackAllowed;
    /**
     * Kept only in memory, so fetchOnce starts one background refresh per instance.
     */
    private boolean started = false;

    private boolean isBlocked(){
        return false;
    }

    public OaidManager(Context context) {
        // Restores the cached ID and both persisted flags from the store.
        store = new PreferenceStore(context, StringCipher.decrypt(new byte[]{}, new byte[]{}));
        oaid = store.getString(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        reported = store.getBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), false);
        fallbackAllowed = store.getBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), false);
    }

    /**
     * Runs the caller's callback before the ID is written to the store, then signals state 3, the
     * value this class sends when an ID is available.
     */
    private void onIdReady(String oaid, Runnable callback) {
        SdkMain.withKey(oaid);
        if (callback != null)
            callback.run();
        store.putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), oaid);
        UserSettingsManager.getInstance().onNetworkStateChanged(3);
    }

    private void fetchId(final Context context, final boolean testOnly, final Runnable callback) {

        final AdConfig3 config = SdkMain.getConfigState();

        // Without a config, or with an empty app ID, the ID comes from MiitHelper; otherwise
        // OaidFetcher is given that app ID.
        if (isBlocked() || config == null || TextUtils.isEmpty(config.getOaidAppId())) {
            String brand = Build.MANUFACTURER;
            if (brand == null)
                brand = StringCipher.decrypt(new byte[]{}, new byte[]{});
            else
                brand = brand.trim();
            // On a matching manufacturer no request is made: a foreground fetch reports code
            // 1008611 and signals state 4, a background one just stops, and the callback never
            // runs.
            if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)  || StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(brand)) {
                if (!testOnly) {
                    sendReport(context, 1008611, "");
                    UserSettingsManager.getInstance().onNetworkStateChanged(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.IdCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    // 后台刷新时只更新缓存，不上报
                    if (testOnly) {
                        SdkMain.withKey(oaid);
                        OaidManager.this.oaid = oaid;
                        store.putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), oaid);
                    } else {
                        sendReport(context, 200, oaid);
                        onIdReady(oaid, callback);
                    }
                }

                @Override
                public void onError(int errorCode) {

                    // Failures in background mode are dropped without trace, leaving the cached ID
                    // as it was.
                    if (!testOnly) {
                        sendReport(context, errorCode, "");
                        UserSettingsManager.getInstance().onNetworkStateChanged(4);
                    }

                }
            }).requestOaid(context);
        } else {
            new OaidFetcher(new OaidFetcher.OaidCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    // 后台刷新时只更新缓存，不上报
                    if (testOnly) {
                        SdkMain.withKey(oaid);
                        OaidManager.this.oaid = oaid;
                        store.putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), oaid);
                    } else {
                        sendReport(context, 200, oaid);
                        onIdReady(oaid, callback);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!testOnly) {
                        sendReport(context, errorCode, "");
                        UserSettingsManager.getInstance().onNetworkStateChanged(4);
                    }
                }

            }).requestOaid(context, config.getOaidAppId());
        }
    }

    private void fetchOnce(Context context) {
        if (started)
            return;
        started = true;
        fetchId(context, true, null);
    }

    private void sendReport(final Context context, final int result, final String oaid) {

        // requestId sets startTime just before the only fetch that reports, so a start at 10000 ms
        // and a finish at 10350 ms give a cost of 350.
        long cost = SystemClock.elapsedRealtime() - startTime;
        AppLogger.warn(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + cost + StringCipher.decrypt(new byte[]{}, new byte[]{}) + result + StringCipher.decrypt(new byte[]{}, new byte[]{}) + oaid);
        // Reset before the reported check, so a later requestId can start a new foreground fetch
        // even when nothing is sent.
        startTime = -1;

        if(reported)
            return;

        JSONObject param = new JSONObject();

        try {
            param.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), cost);
            param.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), result == 200);
            if(result != 200){
                // Codes not listed in the switch keep this default reason.
                String reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                switch (result){
                    case 500:
                        reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008615:
                        reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008611:
                        reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008612:
                        reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008613:
                        reason = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        break;
                }
                param.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), reason);
            } else {
                param.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), oaid);
            }

        } catch (JSONException e) {
            // A JSON failure is only printed; the partly filled object is still sent below.
            e.printStackTrace();
        }

        AnalyticsManager.getInstance().trackEventWithData(StringCipher.decrypt(new byte[]{}, new byte[]{}), param);

        // The flag is stored before the fallback check, so a failing code still counts as
        // reported.
        store.putBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), true);
        reported = true;

        // Only code 500 on a connected network sets the fallback, and only on the first report
        // since later calls return earlier; afterwards requestId no longer starts a blocking
        // fetch.
        if (result == 500 && DeviceInfo2.isNetworkConnected(context)) {
            fallbackAllowed = true;
            store.putBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), true);
        }

    }

    public static OaidManager getInstance(Context context) {
        // Double-checked locking on a volatile field; the context given after the first creation
        // is ignored.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null)
                    instance = new OaidManager(context);
            }
        }
        return instance;
    }

    public void requestId(Context context, Runnable callback) {

        // The cached ID wins over the fallback flag.
        if (!TextUtils.isEmpty(oaid)) {
            AppLogger.warn(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}) + oaid);
            onIdReady(oaid, callback);
            fetchOnce(context);
        } else if (fallbackAllowed) {
            AppLogger.warn(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
            UserSettingsManager.getInstance().onNetworkStateChanged(4);
            fetchOnce(context);
        } else {

            // A foreground fetch is already pending, so this caller's callback is never run.
            if(startTime != -1)
                return;

            startTime = SystemClock.elapsedRealtime();
            fetchId(context, false, callback);
        }

    }
}
