/*
 * Sets up the Sensors Analytics SDK and attaches shared properties to events and to the user
 * profile. init chooses a server URL from the device OAID lookup and starts the SDK. It then
 * registers super properties, writes device profile properties and records the installation, in
 * that order. The other static methods go through SensorsDataAPI.sharedInstance(), so they rely on
 * init having started the SDK. updateProfile is the common path for profile writes: it adds a
 * timestamp and picks set-once or overwrite semantics.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    public static void init(Application application) {
        // The lookup takes the log switch as its argument, and the value it returns decides which
        // server URL is used below.
        String data = DeviceInfoCollector.getOaidOrDefault(LogSwitch.isEnabled());
        String serverUrl;
        // A value different from ConfigConstants.testModeValue takes the first decoded URL, and a
        // matching value takes the second.
        if (!ConfigConstants.testModeValue.equals(data)) {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            serverUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Only app start and app end are auto-tracked, and SDK logging follows the same switch
        // passed to the OAID lookup.
        SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                        SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(LogSwitch.isEnabled())
               ;
        // With the settings flag off, collection is disabled in the options before the SDK starts,
        // so the SDK starts with collection off.
        if (!SettingsStore.getInstance().isFlagEnabled()){
            saConfigOptions.disableDataCollect();
        }
        // This start must come before the sharedInstance() calls below, because they register
        // properties on the started instance.
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        /**
         * 设置App端公共的属性，这些属性是所有事件公有的，
         */
        try {
            // All five super properties are put and registered inside one try, so any exception
            // skips registration of all of them silently.
            JSONObject publicProperties = new JSONObject();
            publicProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigConstants.timezoneValue);
            publicProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(application));
            publicProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppUtils2.getVersionCode(application, application.getPackageName()));
            publicProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),ConfigConstants.versionCode);
            publicProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(publicProperties);
        } catch (Exception e) {
        }
        registerDeviceProperties(application);
        /**
         *  任何一个 Android 设备，安装 APP 时都会经历：安装->激活->注册的流程。
         *  在APP的安装后的第一次启动时，需要调用 trackInstallation 接口，使数据分析工程师可以准确的统计到新增用户。可以按如下方式调用：
         */
        trackInstall();
    }
    /**
     * The title is written through the set-once path, so a later call does not replace a value
     * that the profile already holds.
     */
    public static void trackStringProperty(String title) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),title);
            updateProfile(properties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isTestEnvironment() {
        String mode = ConfigConstants.timezoneValue;
        return mode.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || mode.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * A null argument is ignored. Otherwise the caller's object is modified in place by adding the
     * timestamp key before it is sent.
     */
    public static void updateProfile(JSONObject properties, boolean setOnce) {
        if (properties == null) return;
        try {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    TimeCalculator.getTimestamp());
            // true calls profileSetOnce, which keeps existing profile values, and false calls
            // profileSet, which overwrites them.
            if (setOnce)
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            else
                SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void showWebView(WebView mWebView) {
        // A null view is skipped, and a non-null view is passed to the SDK with both flags true.
        if (mWebView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(mWebView, true, true);
        }
    }

    /**
     * 注册所有页面公共属性
     */
    public static void registerDeviceProperties(Context application) {
        String placement_type = ComponentManager.Companion.getInstance().getAppProvider().getPlacementType();
        String appStoreChannel = ChannelHelper.getChannel(application);
        // A null or empty placement type falls back to the app store channel, so that key always
        // gets a non-empty value when a channel exists.
        if (TextUtils.isEmpty(placement_type))
            placement_type = appStoreChannel;
        try {
            // This batch is set-once, so the values recorded on the first run stay in the profile
            // even if they change later.
            JSONObject props = new JSONObject();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ConfigConstants.timezoneValue);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ConfigConstants.placementTypeValue);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    appStoreChannel);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    placement_type);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ConfigConstants.versionCode);
            updateProfile(props, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // This batch overwrites the profile on every call. For example, if the first run
            // stored 10 in the set-once batch and the app later reports installed version 11, this
            // key becomes 11 while the set-once value stays 10.
            JSONObject props = new JSONObject();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    AppUtils2.getVersionCode(application, application.getPackageName()));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(application));
            updateProfile(props, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        // The event goes to the SDK first, so the logging step below never delays or blocks the
        // report.
        SensorsDataAPI.sharedInstance().track(eventName, properties);

        // With logging on, the event name and properties are wrapped in one object and formatted
        // as JSON, and any JSONException is ignored.
        if (LogSwitch.isEnabled()){
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}),eventName);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}),properties);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(object.toString());
            }catch (JSONException e){

            }
        }

    }

    public static void doNothing() {

    }
}
