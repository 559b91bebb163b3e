/*
 * Builds JSON report bodies and sends them through the request builder from BaseApiClient2, to
 * URLs that buildUrl signs from the network type, the fixed path and a service id.
 * reportDeviceInfo gathers install time, agents, optional location, debug and network flags and
 * the current config URL. It then waits for a black box value, and sendEvent adds that value and a
 * list of backup hosts before executing the request. The event time is then saved as the last
 * report time, and an analytics event is tracked when that time changes. reportEvent sends a
 * simpler body with a path and tracks its own analytics event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter extends BaseApiClient2 {
    /**
     * Both are read at construction, so lastReportTime starts from the saved value and survives a
     * process restart.
     */
    private PreferenceStore prefsStore = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private long lastReportTime = prefsStore.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public EventReporter(Context context) {
        super(context);
    }

    /**
     * When the timestamp equals the stored one, both the write and the analytics event are
     * skipped, so sending the same install time again records it only once.
     */
    private void updateLastReportTime(long timestamp) {
        if (timestamp == lastReportTime) {
            return;
        }
        lastReportTime = timestamp;
        prefsStore.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        JSONObject extra = new JSONObject();
        try {
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
            extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtil.formatMillis(lastReportTime, null));
            AnalyticsManager.getInstance().trackEventWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The black box value is added only when it is non-empty. An exception while the body is being
     * built is logged, and the request is still sent.
     */
    private void sendEvent(JSONObject map, Set<String> urls, String ident, ApiCallbacks.SuccessCallback sc, ApiCallbacks.ErrorCallback ec, long eventTime, String blackBox) {
        try {
            if (!TextUtils.isEmpty(blackBox)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blackBox);
            }
            JSONArray basearry = new JSONArray();
            // Each URL goes at the next index, so the array follows the set's iteration order,
            // which a HashSet does not fix.
            int i = 0;
            for (String url : urls) {
                basearry.put(i, url);
                i++;
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), basearry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full body is logged only in debug mode.
        if (SdkMain.isDebugMode()) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
        }
        ApiRequest jsonObjectRequest = newRequest()
                .url(ident)
                .body(map)
                .success(sc)
                .error(ec)
                .method(1)
                .build();
        jsonObjectRequest.execute();
        // Unless execute throws, the time is recorded whichever callback fires.
        updateLastReportTime(eventTime);
    }

    public void reportDeviceInfo(ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        String ident = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject map = new JSONObject();
            // The first install time serves as the event time: it goes into the body and is passed
            // on to sendEvent, which saves it as the last report time.
            long eventTime = DeviceInfo2.getFirstInstallTime(context);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventTime);
            String ua = DeviceInfo2.getUserAgent();
            String xua = DeviceInfo2.getHttpAgent();
            if (!TextUtils.isEmpty(ua)) {
                // Each agent string is URL-encoded with the platform default charset, and an empty
                // one is left out.
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(xua)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(xua));
            }
            // Location is read only when the config enables it, and latLng[0] and latLng[1] are
            // written as two separate fields only when a non-null array comes back.
            if (SdkMain.getConfigState().isLocationEnabled()) {
                double[] latLng = DeviceInfo2.getLocation(context);
                if (latLng != null) {
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), latLng[0]);
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), latLng[1]);
                }
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isDevSettingsEnabled(context));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isAdbEnabled(context));
            boolean hasTunnel = NetworkUtils2.hasMatchingInterface();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), hasTunnel);
            boolean isSimReady = DeviceInfo2.isSimReady();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSimReady);
            String url = RemoteConfigLoader.getInstance().getCurrentUrl();
            // The current config URL is sent as a one-element array and is left out when empty.
            if (!TextUtils.isEmpty(url)) {
                JSONArray urlArray = new JSONArray();
                urlArray.put(url);
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), urlArray);
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            final HashSet<String> backupUrls = new HashSet<>();
            // backupUrls is filled in the config callback and read in the black box callback, so
            // what it holds at send time depends on which of the two runs first.
            RemoteConfigLoader.getInstance().requestConfig(context, result -> backupUrls.addAll(RemoteConfigLoader.getInstance().getAvailableHosts()));
            BlackBoxManager.requestBlackBox(blackBoxValue -> sendEvent(map, backupUrls, ident, listener, errorListener, eventTime, blackBoxValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportEvent(String path) {
        String ident = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            jsonobj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
            // No success or error callback is attached, so this method never sees the outcome of
            // the request.
            ApiRequest jsonObjectRequest = newRequest()
                    .url(ident)
                    .body(jsonobj)
                    .method(1)
                    .build();
            jsonObjectRequest.execute();
            // The analytics event is tracked as soon as the request has been started, whatever its
            // outcome.
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkMain.getAppId());
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
                AnalyticsManager.getInstance().trackEventWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String buildUrl(String serviceId) {
        // The signed URL combines the current network type, the fixed path from getPath and the
        // given service id.
        return DeviceInfoHelper.buildSign(DeviceInfoHelper.getNetworkType(), getPath(), serviceId);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
