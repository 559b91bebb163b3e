// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI (Sensors Analytics SDK, not served by Maven Central):
// merges the super properties into each tracked event and logs it when logging is enabled (nothing is sent anywhere);
// profile and distinct id calls are accepted and dropped.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final String PREFS = "com.sensorsdata.analytics.android.sdk.SensorsDataAPI";
    private static final String KEY_INSTALLATION_TRACKED = "first_track_installation";
    private static final String JS_BRIDGE = "SensorsData_APP_JS_Bridge";

    private static SensorsDataAPI instance;

    private final Context context;
    private final SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private boolean collecting;
    private boolean installationTracked;

    private SensorsDataAPI(Context context, SAConfigOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options;
        this.collecting = !options.dataCollectDisabled;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null || instance.context == null) {
            instance = new SensorsDataAPI(context, options);
        }
    }

    /** The started instance; before startWithConfigOptions, one that tracks events under default options. */
    public static synchronized SensorsDataAPI sharedInstance() {
        // Before start, the Sensors SDK returns an instance that records nothing. This one stays
        // silent only because the default options leave logging off, and a later
        // startWithConfigOptions replaces it because its context is null.
        if (instance == null) {
            instance = new SensorsDataAPI(null, new SAConfigOptions(null));
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!collecting || !options.logEnabled) {
            return;
        }
        JSONObject merged = new JSONObject();
        copyInto(superProperties, merged);
        copyInto(properties, merged);
        Log.i(TAG, "track " + eventName + " " + merged);
    }

    /** Tracks the install event once per installation (remembered in the app's preferences when started with a context). */
    public synchronized void trackInstallation(String eventName) {
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean tracked = prefs != null ? prefs.getBoolean(KEY_INSTALLATION_TRACKED, false) : installationTracked;
        if (tracked || !collecting) {
            return;
        }
        track(eventName, new JSONObject());
        installationTracked = true;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_INSTALLATION_TRACKED, true).apply();
        }
    }

    public synchronized void identify(String distinctId) {
    }

    /**
     * Kept in memory only here, whereas the Sensors SDK also saves super properties so they last
     * across app restarts.
     */
    public synchronized void registerSuperProperties(JSONObject properties) {
        copyInto(properties, superProperties);
    }

    public synchronized void profileSet(JSONObject properties) {
    }

    public synchronized void profileSetOnce(JSONObject properties) {
    }

    public synchronized void enableDataCollect() {
        collecting = true;
    }

    /** Lets the page's JS SDK hand its events to the app: window.SensorsData_APP_JS_Bridge.sensorsdata_track(json). */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sensorsdata_track(String event) {
                try {
                    JSONObject json = new JSONObject(event);
                    track(json.optString("event"), json.optJSONObject("properties"));
                } catch (JSONException e) {
                    Log.w(TAG, "bad event from web view: " + event);
                }
            }
        }, JS_BRIDGE);
    }

    boolean isAutoTracked(int eventType) {
        return (options.autoTrackEventType & eventType) != 0;
    }

    private static void copyInto(JSONObject source, JSONObject target) {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
                // keys come from a JSONObject: never null
            }
        }
    }
}
