/*
 * Decides whether to show a logout tip once the user is found to be logged out. A stored boolean
 * is checked first, and if it is false, remote JSON is loaded and three settings are parsed from
 * it, persisted, and the enabled flag reported. A true result starts LogoutTipActivity. The single
 * instance wraps a JsonFeedLoader built from the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class LogoutManager {

    private static final String settingsKey = StringDecoder.decode(new byte[]
            {}, new byte[]
            {});

    // Singleton instance using volatile for thread-safe double-checked locking
    private static volatile LogoutManager instance;
    private final JsonFeedLoader remoteConfig;

    private LogoutManager(Context context) {
        // The application context is kept instead of the passed one, so the singleton does not
        // hold on to an activity.
        this.remoteConfig = new JsonFeedLoader(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument.
     */
    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both flags default to false, and the delay is forced to 0 unless logout is enabled. The
     * values are saved before the callback runs, so a later check finds them stored.
     */
    private void applyConfig(LogoutCallback callback, JSONObject json) {
        boolean logoutEnabled = json.optBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), false);
        boolean alert = json.optBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), false);
        long delay = logoutEnabled ? json.optLong(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), 0L) : 0L;
        saveSettings(logoutEnabled, alert, delay);
        callback.onResult(logoutEnabled);
    }

    /**
     * The listener keeps the given activity and acts only when the login state changes to logged
     * out; onLogout does nothing.
     */
    public void showLogoutTipIfNeeded(Activity activity) {
        LoginTracker.getInstance().addListener(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isLoggedIn) {
                if (isLoggedIn) return;
                checkLogoutState(result -> {
                    if (result) {
                        LogoutTipActivity.start(activity);
                    }
                });
            }

            @Override
            public void onLogout() {

            }
        });
    }

    public void saveSettings(boolean enable, boolean alert, long deltaTime) {
        PreferenceStore store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]
                {}, new byte[]
                {}));
        store.putBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), enable);
        store.putBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), alert);
        store.putLong(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), deltaTime);
    }

    public void fetchConfig(ApiCallbacks.SuccessCallback<JSONObject> onComplete, ApiCallbacks.ErrorCallback onError) {
        remoteConfig.loadLatest(onComplete, onError);
    }

    public boolean isLogoutRequested() {
        PreferenceStore store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]
                {}, new byte[]
                {}));
        return store.getBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), false);
    }

    /**
     * A stored true answers at once without loading anything. Otherwise the answer comes from the
     * hot remote load, and a null error callback means a failed load never calls back.
     */
    public void checkLogoutState(LogoutCallback callback) {
        PreferenceStore store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]
                {}, new byte[]
                {}));
        boolean isLogoutRequested = store.getBoolean(StringDecoder.decode(new byte[]
                {}, new byte[]
                {}), false);
        if (isLogoutRequested) {
            callback.onResult(true);
        } else {
            remoteConfig.loadHot(json -> applyConfig(callback, json), null);
        }
    }

    public interface LogoutCallback {
        void onResult(boolean canLogout);
    }
}
