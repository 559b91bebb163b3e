// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper (Sensors Analytics SDK, not served by
// Maven Central): the hooks its build plugin puts into click handlers and web view loads. Clicks are kept as
// "$AppClick" events when the app's options turned APP_CLICK auto-tracking on.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    private static final String APP_CLICK_EVENT = "$AppClick";

    public static void trackViewOnClick(View view) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (view == null || !api.isAutoTracked(SensorsAnalyticsAutoTrackEventType.APP_CLICK)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    properties.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                    // an id made in code has no name
                }
            }
            if (view instanceof TextView) {
                properties.put("$element_content", String.valueOf(((TextView) view).getText()));
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        api.track(APP_CLICK_EVENT, properties);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (dialog == null || !api.isAutoTracked(SensorsAnalyticsAutoTrackEventType.APP_CLICK)) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "Dialog");
            properties.put("$element_position", which);
            properties.put("$screen_name", dialog.getClass().getName());
        } catch (JSONException ignored) {
            // keys are never null
        }
        api.track(APP_CLICK_EVENT, properties);
    }

    /** Put after the app's own webView.loadUrl(url): the page is already loading; the JS bridge comes from showUpWebView. */
    public static void loadUrl2(WebView webView, String url) {
    }

    /** Put after the app's own webView.postUrl(url, body): as loadUrl2. */
    public static void postUrl2(WebView webView, String url, byte[] postData) {
    }
}
