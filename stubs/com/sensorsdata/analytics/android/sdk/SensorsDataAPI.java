// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI (Sensors Analytics SDK, not served by Maven Central):
// keeps in memory the events, super properties, profile and distinct id it is given (nothing is sent anywhere);
// getTrackedEvents/getSuperProperties/getProfile/getDistinctId let a test read them.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final String PREFS = "com.sensorsdata.analytics.android.sdk.SensorsDataAPI";
    private static final String KEY_INSTALLATION_TRACKED = "first_track_installation";
    private static final String JS_BRIDGE = "SensorsData_APP_JS_Bridge";

    private static SensorsDataAPI instance;

    /** One kept event: its name and its properties (super properties merged in), as given. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final Context context;
    private final SAConfigOptions options;
    private final List<Event> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private String distinctId;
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

    /** The started instance; before startWithConfigOptions, one that keeps events under default options. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(null, new SAConfigOptions(null));
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (!collecting) {
            return;
        }
        JSONObject merged = new JSONObject();
        copyInto(superProperties, merged, true);
        copyInto(properties, merged, true);
        events.add(new Event(eventName, merged));
        if (options.logEnabled) {
            Log.i(TAG, "track " + eventName + " " + merged);
        }
    }

    /** Keeps the install event once per installation (remembered in the app's preferences when started with a context). */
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
        this.distinctId = distinctId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copyInto(properties, superProperties, true);
    }

    public synchronized void profileSet(JSONObject properties) {
        if (collecting) {
            copyInto(properties, profile, true);
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (collecting) {
            copyInto(properties, profile, false);
        }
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

    public synchronized List<Event> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject getSuperProperties() {
        return copy(superProperties);
    }

    public synchronized JSONObject getProfile() {
        return copy(profile);
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject result = new JSONObject();
        copyInto(source, result, true);
        return result;
    }

    private static void copyInto(JSONObject source, JSONObject target, boolean overwrite) {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (overwrite || !target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignored) {
                    // keys come from a JSONObject: never null
                }
            }
        }
    }
}
