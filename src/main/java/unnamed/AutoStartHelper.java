/*
 * Tries to open a device-specific settings screen for the current app by matching the build
 * manufacturer against a chain of decoded names, each of which picks either an explicit component
 * or an intent action. Any manufacturer that matches none of them gets an action plus a package
 * URI built from this app's package name. The intent is launched only after the branch chain has
 * run, and a toast follows a successful launch. Any exception from decoding, component parsing or
 * launching falls through to a second, plain action intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class AutoStartHelper {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        try {
            // The context may not be an Activity, and Android requires NEW_TASK to start an
            // activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + getManufacturer());
            ComponentName componentName = null;
            // The match uses exact, case-sensitive equals against Build.MANUFACTURER, so a
            // differently cased value falls to the final else.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Only an action is set in this branch, so componentName stays null and the system
                // resolves the screen by action.
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString returns null for a string without a slash, which leaves the
                // intent without a component.
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The URI carries this app's package name, so the opened screen is scoped to this
                // app.
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }

            // For branches that set only an action, this passes null and leaves resolution to the
            // action.
            intent.setComponent(componentName);
            // If nothing resolves, this throws, which skips the toast and jumps to the catch
            // block.
            context.startActivity(intent);

            ToastHelper.show(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // 备用方案
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // The fallback launch keeps NEW_TASK for the same reason as the first attempt.
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
