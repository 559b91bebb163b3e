/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that. areNotificationsEnabled2 picks a check by API level: below 19 it returns true, from
 * 19 to 23 it calls AppOpsManager through reflection, and from 24 it asks
 * NotificationManagerCompat. isChannelNotificationEnabled builds on that result and also checks
 * one channel's importance on API 26 and up. openNotificationSettings chooses an intent action by
 * device model and API level, and opens the app details screen if starting it throws.
 * invokeSystemServiceMethod stands apart: it reflectively calls a no-argument method on a system
 * service.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * className: NotificationHelper2.java
 * 通知开关管理类
 */
public class NotificationHelper2 {
    /**
     * Name of the public AppOpsManager method taking (int, int, String) that
     * areNotificationsEnabled2 invokes; its int result is compared with MODE_ALLOWED.
     */
    private static final String CHECK_OP_METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Name of the AppOpsManager field whose int value is passed as the first argument of that
     * method.
     */
    private static final String OP_POST_NOTIFICATION_FIELD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Looks up a system service and a class by decoded names, then calls a public no-argument
     * method of that class on the service. It returns silently when the service is null, and it
     * prints any reflection or invocation failure instead of throwing.
     */
    public static void invokeSystemServiceMethod(Context context) {
        Object object = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (object == null) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method;
            // API 16 and below use a different decoded method name than API 17 and up.
            if (Build.VERSION.SDK_INT <= 16) {
                method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // 执行方法
            method.setAccessible(true);
            // The service object is the receiver; an exception thrown inside the target arrives as
            // InvocationTargetException and is caught below.
            method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isChannelNotificationEnabled(Context context, String channelId) {
        // When the app-wide switch is off, every channel counts as off.
        if (!areNotificationsEnabled2(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
            // A channel that has not been created yet counts as enabled, so this returns true
            // before the channel exists.
            if (mChannel == null) {
                return true;
            }
            // Every importance except IMPORTANCE_NONE counts as enabled, including IMPORTANCE_MIN
            // and IMPORTANCE_LOW.
            return mChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        // Below API 26 there are no channels, so the app-wide result above decides.
        return true;
    }

    /**
     * AppOpsManager exists only from API 19; the runtime check below keeps older devices out of
     * that branch.
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 4.4 以前直接返回 true；
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // API 19 至 API 23 通过反射判断；
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // getMethod finds only public methods; the parameter order is op code, uid,
                // package name.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

                // The field value is unboxed to the int op code used in the call below.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED returns true; every other mode counts as disabled.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection failure reports notifications as disabled.
                return false;
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static boolean isSpecificDeviceModel() {
        // Exact, case-sensitive comparison against Build.MODEL; it decides the first branch of
        // openNotificationSettings.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }

    /**
     * Builds one settings intent and starts it. The model check is tested before the API level, so
     * the matching model takes its branch on every Android version.
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // Needed because the context may not be an Activity; starting an activity from a
        // non-Activity context requires a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isSpecificDeviceModel()) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The URI carries the package name as its scheme-specific part and has no fragment.
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //5.1-7.1 之间
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            //5.0及以下
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        }
        try {
            // If the chosen screen cannot be started, the catch opens the app details settings;
            // that fallback call has no catch of its own.
            context.startActivity(localIntent);
        } catch (Exception e) {
            //应用详情
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }
}
