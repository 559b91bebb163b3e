/*
 * Adapts the TTAdSdk library to the AdRequest2 contract. startSdk picks an app id from the config,
 * builds a TTAdConfig with a PangleCustomController and starts the SDK, reporting the outcome
 * through notifyInitResult. The initStarted flag and the pendingCallbacks set are shared state:
 * one caller runs initialization, and callers that arrive while it runs either get an immediate
 * success when isLoaded() is true or wait in the set until notifyInitResult empties it. onResume
 * requests missing runtime permissions once while needsPermissions is set, and
 * updatePersonalizedAds pushes a consent value to the SDK as JSON data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PangleAdapter extends AdRequest2 {
    @Override
    public void initialize(Context context, AdConfig3 config) {
        AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No callback is passed, so the result only reaches callbacks queued by other startSdk
        // calls.
        startSdk(context, config, null);
    }

    /**
     * Holds callbacks from startSdk calls made while an initialization was running; it is guarded
     * by synchronizing on the set itself and is emptied by notifyInitResult.
     */
    public final Set<AdRequest2.InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * True from the moment one startSdk call claims initialization until notifyInitResult resets
     * it, whether the start succeeded or failed.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    @Override
    public void startSdk(final Context context, AdConfig3 config, final AdRequest2.InitCallback callback) {
        // compareAndSet lets exactly one caller reach the setup code; any call made while the flag
        // is true takes the else branch and returns without starting the SDK again.
        if (initStarted.compareAndSet(false, true)) {
            AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            if (callback != null) {
                // If isLoaded() already reports true, the caller is answered at once instead of
                // being queued.
                if (isLoaded()) {
                    callback.onResult(true, null);
                    AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Queued callbacks later receive the same success flag and message as the
                    // running initialization.
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }

        // The app id comes from the config's sub tag; when that is empty, the first entry of the
        // id list for idType is used, and a null or empty list leaves it empty.
        String idType = StringDecoder.decode(new byte[]{}, new byte[]{});
        String sourceId = config.getSubTag();
        if (TextUtils.isEmpty(sourceId)) {
            List<String> idList = config.getIdList(idType);
            if (idList != null && idList.size() > 0) {
                sourceId = idList.get(0);
            }
        }
        // Without an app id the SDK is never initialized; reporting through notifyInitResult still
        // clears initStarted and releases queued callbacks, so a later call can try again.
        if (TextUtils.isEmpty(sourceId)) {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyInitResult(false, StringDecoder.decode(new byte[]{}, new byte[]{}), callback);
            return;
        }

        // SDK debug mode follows config.isEnabled(); every other builder value is fixed.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(sourceId)
                .useTextureView(true)
                .appName(config.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isEnabled())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        builder.customController(new PangleCustomController(context));

        TTAdConfig ttAdConfig = builder.build();
        // init is called before start, and start reports its outcome only through the callback
        // below.
        TTAdSdk.init(context, ttAdConfig);

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // The failure code and the SDK message are combined into one string that is both
                // logged and handed to every waiting callback.
                String msg_ret = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), code, msg);
                AppLogger.error(null, msg_ret);
                notifyInitResult(false, msg_ret, callback);
            }

            @Override
            public void success() {
                // onInitialized runs before any callback is told of success.
                onInitialized();
                AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyInitResult(true, null, callback);
            }
        });
    }

    // Reports the result to the caller and to every callback queued while initializing.
    public final void notifyInitResult(boolean success, String errorMessage, AdRequest2.InitCallback callback) {
        // Clearing the flag first means the next startSdk call begins a fresh initialization
        // instead of queuing behind a finished one.
        initStarted.set(false);
        if (callback != null) {
            callback.onResult(success, errorMessage);
        }
        // Iterating and clearing happen under the same lock startSdk uses to add, so this call
        // answers each queued callback once and leaves the set empty.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (AdRequest2.InitCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onResult(success, errorMessage);
                }
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Checks run only on API 23 and above; permissions not yet granted are collected and
        // requested in a single call with request code 1025, and nothing is requested when all are
        // granted.
        if (needsPermissions && Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> list = new ArrayList<>();
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (list.size() > 0) {
                String[] permission = new String[list.size()];
                list.toArray(permission);
                activity.requestPermissions(permission, 1025);
            }
        }
        // Cleared on every resume, even below API 23 or when nothing was missing, so the check
        // happens only on the first resume after the flag is set.
        needsPermissions = false;
    }

    @Override
    public void updatePersonalizedAds(boolean allow) {
        // Builds a one-element JSON array holding a single object whose second value depends on
        // allow; if put throws, the exception is printed and the array can be sent empty.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), allow ? StringDecoder.decode(new byte[]{28}, new byte[]{}) : StringDecoder.decode(new byte[]{29}, new byte[]{}));
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the data field is set on this config before it is passed to updateAdConfig.
        TTAdConfig config = new TTAdConfig.Builder().data(jsonArray.toString()).build();
        TTAdSdk.updateAdConfig(config);
        AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + allow);
    }

    /**
     * Answers the SDK's device-identifier questions: phone-state use is reported as off, the IMEI
     * comes from DeviceInfo2 and the OAID from the shared parameter store.
     */
    public static final class PangleCustomController extends TTCustomController {
        public Context appContext;

        public PangleCustomController(Context appContext) {
            // The application context is kept rather than the one passed in, so an Activity handed
            // to the constructor is not held by the controller.
            this.appContext = appContext.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceInfo2.getImei(appContext);
        }

        @Override
        public String getDevOaid() {
            return SdkMain.getParamStore().getOaid();
        }

        @Override
        public boolean alist() {
            return false;
        }
    }

    @Override
    public boolean isSupportedAdType(int adType) {
        // Only the type codes 2, 4, 6, 8 and 12 are accepted; any other value returns false.
        return adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12;
    }

    @Override
    public boolean isInterstitialType(int adType) {
        return adType == 2
                || adType == 5;
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean supportsCustomController() {
        return true;
    }
}
