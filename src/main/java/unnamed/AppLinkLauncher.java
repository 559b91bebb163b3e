/*
 * Builds a link string from the operator name, values read from the registered AppConfig3 and
 * decoded separators, then hands it to PushIntentHelper.dispatch with the caller's Context. The
 * methods differ only in which segments they join. Some methods join operator name, app id and
 * channel id. Some join fewer segments. Some swap in an encoded device id or a preferred override.
 * Each method reads its config fresh on every call, and the class keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppLinkLauncher {

    /**
     * Joins operator name, app id and channel id with decoded separators, then wraps the result in
     * a decoded prefix and suffix before dispatching.
     */
    public static void launchWithIdAndName(Context context) {
        AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
        String packageName = appConfig.getAppId();
        String className = appConfig.getChannelId();
        String className2 = DeviceInfoHelper.getOperatorName()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + packageName
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + className;
        PushIntentHelper.dispatch(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + className2
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads no config, so the link holds only the operator name followed by one decoded fragment,
     * inside the prefix and suffix.
     */
    public static void launchWithPrefixAndSuffix(Context context) {
        String className = DeviceInfoHelper.getOperatorName()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        PushIntentHelper.dispatch(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + className
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Dispatches the operator name alone between the decoded prefix and suffix.
     */
    public static void launchWithPrefixOnly(Context context) {
        PushIntentHelper.dispatch(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + DeviceInfoHelper.getOperatorName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    /**
     * Builds and dispatches the same composite as launchWithIdAndName.
     */
    public static void launchWithIdAndNameAlt(Context context) {
        AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
        String packageName = appConfig.getAppId();
        String className = appConfig.getChannelId();
        String className2 = DeviceInfoHelper.getOperatorName()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + packageName
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + className;
        PushIntentHelper.dispatch(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + className2
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the system app-details settings screen for this app and needs no Context argument.
     */
    public static void openAppDetailsSettings() {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * Builds and dispatches the same operator, app id and channel id composite as
     * launchWithIdAndName.
     */
    public static void launchWithIdAndNameRaw(Context context) {
        AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
        String packageName = appConfig.getAppId();
        String className = appConfig.getChannelId();
        String className2 = DeviceInfoHelper.getOperatorName()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + packageName
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + className;
        PushIntentHelper.dispatch(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + className2
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Follows the same three-segment pattern, but the last segment is the device id run through
     * StringCodec.encodeText instead of the channel id.
     */
    public static void launchWithHashedDeviceId(Context context) {
        AppConfig3 appConfig3 = ComponentRegistry.getInstance(AppConfig3.class);
        String user_id = appConfig3.getAppId();
        String c;
        // The device id is only encoded when present; otherwise an empty value is used
        if (!TextUtils.isEmpty(appConfig3.getDeviceId())) {
            try {
                c = StringCodec.encodeText(appConfig3.getDeviceId());
            } catch (Exception e) {
                // An encoding failure is rethrown unchecked, so nothing is dispatched and the
                // caller gets a RuntimeException.
                throw new RuntimeException(e);
            }
        } else {
            // With a null or empty device id, the final segment is empty and the string ends right
            // after the second separator.
            c = "";
        }
        String uri_str = DeviceInfoHelper.getOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + user_id + StringDecoder.decode(new byte[]{}, new byte[]{}) + c;
        PushIntentHelper.dispatch(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + uri_str
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    /**
     * A non-empty preferred id replaces the whole composite. For example, preferredId "abc"
     * dispatches prefix + "abc" + suffix and ignores operator, app and channel. A null or ""
     * preferred id falls back to the composite.
     */
    public static void launchWithPreferredId(Context context) {
        AppConfig3 appConfig3 = ComponentRegistry.getInstance(AppConfig3.class);
        String user_id = appConfig3.getAppId();
        String c = appConfig3.getChannelId();
        String e = appConfig3.getPreferredId();
        // The composite is built before the check, so it is computed even when the preferred id
        // wins.
        String uri_str = DeviceInfoHelper.getOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + user_id + StringDecoder.decode(new byte[]{}, new byte[]{}) + c;
        PushIntentHelper.dispatch(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (TextUtils.isEmpty(e) ? uri_str : e)
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    /**
     * Uses the same fallback rule as launchWithPreferredId, but with the preferred URL as the
     * override.
     */
    public static void launchWithPreferredUrl(Context context) {
        AppConfig3 appConfig3 = ComponentRegistry.getInstance(AppConfig3.class);
        String user_id = appConfig3.getAppId();
        String c = appConfig3.getChannelId();
        String e = appConfig3.getPreferredUrl();
        String uri_str = DeviceInfoHelper.getOperatorName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + user_id + StringDecoder.decode(new byte[]{}, new byte[]{}) + c;
        PushIntentHelper.dispatch(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (TextUtils.isEmpty(e) ? uri_str : e)
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }
}
