/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that. isNotificationEnabled picks its method by API level: below 19 it reports true, from
 * 24 it asks NotificationManagerCompat, and from 19 to 23 it calls AppOpsManager by reflection,
 * using the method and field names held in the two static constants. openNotificationSettings
 * builds a new-task Intent whose action, data and extras depend on isSpecialModel and then on the
 * API level, and starts it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtil {

    // 反射调用的方法名
    private static final String checkOpMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 反射读取的字段名
    private static final String opModeFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 是否为特殊机型
    public static boolean isSpecialModel() {
        // The match is an exact, case-sensitive comparison of the device model against one fixed
        // string, so a null model simply gives false.
        String model = Build.MODEL;
        boolean isSpecial = false;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(model)) {
            isSpecial = true;
        }
        return isSpecial;
    }

    // 获取通知权限状态
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // AppOpsManager was added in API 19, so earlier releases have nothing to query and count
        // as enabled.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManagerCompat from = NotificationManagerCompat.from(context);
            return from.areNotificationsEnabled();
        }
        // Only API 19 to 23 reach this reflective path.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The method takes an op code, a uid and a package name, and the op code itself is
            // read from a static field of the same class.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethodName, int.class, int.class, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(opModeFieldName);

            // The Integer.class argument has no effect because Field.get ignores its receiver for
            // a static field.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // The result is true only when the returned mode equals MODE_ALLOWED; any lookup or
            // invocation failure is printed and falls through to false.
            return (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 跳转设置页面
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such as the
        // application.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The special model takes precedence over the API level. The API 26+ branch and the 22 to
        // 25 branch both pass the package name and uid as extras, while the special and oldest
        // branches pass the package as URI data instead.
        if (isSpecialModel()) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(),
                    null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        // Any ActivityNotFoundException from startActivity propagates to the caller.
        context.startActivity(localIntent);
    }

}
