/*
 * Static helpers that query the package manager and activity manager about installed apps, running
 * tasks and processes, start activities, and post a short-lived notification. Every method takes
 * its Context from the caller, and the class keeps no state of its own. The package lookups catch
 * exceptions and return null, an empty string, 0 or false instead. The task and foreground queries
 * let activity-manager failures propagate. getCurrentProcessName tries several sources in turn:
 * the platform API, a file read, the running process list and finally getReflectedValue.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {

    /**
     * Returns null for a null context or an empty package name, and also when the package is not
     * found or loading its icon throws.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }

    // Calls a hidden static method by reflection and returns its result if it is a String.
    public static String getReflectedValue() {
        try {
            // The class is resolved without being initialised, using the loader that loaded
            // Application. Its name and the method name both come from StringDecoder.
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader());
            Method declaredMethod = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredMethod.setAccessible(true);
            // Invoked with a null receiver, so the target method must be static. A non-String
            // result falls through to null, as does any Throwable, such as a missing class or
            // method.
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * Parses the archive at filePath without installing it. The file counts as valid only when a
     * package name can be read from it. The boxed result is never null.
     */
    public static Boolean isValidApkFile(Context context, String filePath) {
        String packName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                packName = pi.applicationInfo.packageName;
            }
        } catch (Exception exception) {
            // ignore
        }
        return !TextUtils.isEmpty(packName);
    }

    /**
     * Scans up to 10 running tasks and returns the top activity class of the first task whose top
     * or base activity belongs to this app. For tasks [other, mine, mine2], index becomes 1.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
        // If no task matches, index stays 0, so the first task's top activity is returned even
        // when it belongs to another app. Null is returned only for a null or empty task list.
        int index = 0;
        String myName = context.getPackageName();
        if (taskInfo != null && !taskInfo.isEmpty()) {
            for (int i = 0, size = taskInfo.size(); i < size; ++i) {
                ActivityManager.RunningTaskInfo ti = taskInfo.get(i);
                if (ti.topActivity.getPackageName().equals(myName) || ti.baseActivity.getPackageName().equals(myName)) {
                    index = i;
                    break;
                }
            }
            return taskInfo.get(index).topActivity.getClassName();
        }
        return null;
    }

    /**
     * Moves the first of up to 50 tasks whose top activity is in this package to the front, with
     * no flags. If none matches, it does nothing.
     */
    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo ti : taskInfo) {
            if (ti.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(ti.id, 0);
                return;
            }
        }
    }

    /**
     * Returns 0 after printing the stack trace when the lookup throws, for example for a package
     * that is not installed.
     */
    public static int getVersionCode(Context ctx, String pkgName) {
        int v = 0;
        try {
            v = ctx.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * A package counts as installed when getPackageInfo returns info. A null context, an empty
     * name or a failed lookup all give false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;

        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                // ignore
            }

            if (pInfo != null) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    /**
     * Starts from an empty string, so a failed lookup returns "". A successful lookup returns
     * versionName as reported.
     */
    public static String getVersionName(Context ctx, String pkgName) {
        String v = "";
        try {
            v = ctx.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Loads the application's display label. Any failure, including a null context, gives null.
     */
    public static String getAppLabel(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
           return pm.getApplicationInfo(pkgName, 0).loadLabel(pm).toString();
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }

    /**
     * Returns true once startActivity returns and false if it throws. The new-task flag is added
     * to the caller's own Intent object, so it stays set after this returns.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // Starting from a non-activity context requires a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * True when some running process has foreground importance and the same name as this app's
     * main process from ApplicationInfo. An app process with a different name does not match.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the package's launch intent with no new-task flag, unlike startActivitySafely. Any
     * exception from the lookup or the start gives false after printing the stack trace.
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean ret = false;
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(launchIntentForPackage);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Whether one of the running tasks has an activity of this app on top.
     *
     * @param context 上下文
     * @return true或false
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Matches only the top activity's package, unlike getTopActivityClassName, which also
        // accepts the base activity.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo ti : taskInfo) {
            if (ti.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first non-empty name found, trying each source in turn. Each later source runs
     * only when the earlier ones give nothing.
     */
    public static String getCurrentProcessName(Context context) {

        // Application.getProcessName is available only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {

            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

        }

        try {

            // Reads the first line of a file whose path is built from two decoded parts around the
            // current pid. An empty file makes readLine return null and trim throw, which the
            // catch absorbs before falling through.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));

            String processName = reader.readLine().trim();

            reader.close();

            if (!TextUtils.isEmpty(processName)) {

                return processName;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


        // Looks up this pid in the running process list. If the list exists but has no match, the
        // result is null. getReflectedValue is tried only when the list itself is null.
        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();

        if (runningAppList != null) {

            for (ActivityManager.RunningAppProcessInfo info : runningAppList) {

                if (info.pid == pid) {

                    return info.processName;

                }
            }

            return null;

        } else {

            return getReflectedValue();
        }
    }

    /**
     * Posts a high-priority, auto-cancelling notification tagged with the app name, reports it to
     * PushAutoTrackHelper, then cancels it from a new thread about two seconds later. Any
     * exception is swallowed.
     */
    public static void showNotification(@DrawableRes int smallIcon,Context context, String title,String content){
        try{
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // From Android O a notification needs a channel, so the default channel id is
            // registered, named after the app, before building.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(NotificationChannel.DEFAULT_CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            Notification notification = new NotificationCompat.Builder(context, NotificationChannel.DEFAULT_CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            // Copied into a final local so the anonymous Runnable can capture it.
            NotificationManager finalNotificationManager = notificationManager;
            String packName = context.getString(R.string.app_name);
            // Tag and id are the same on every call, so a new notification replaces any that is
            // still showing.
            int notifyid = 65670;
            finalNotificationManager.notify(packName, notifyid, notification);
            PushAutoTrackHelper.onNotify(finalNotificationManager, packName, notifyid, notification);
            Thread myThread=new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);// 线程暂停2秒，单位毫秒
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Cancels with the same tag and id used in notify. If the sleep is
                    // interrupted, the cancel runs early rather than being retried.
                    finalNotificationManager.cancel(context.getString(R.string.app_name),notifyid);
                }
            });
            myThread.start();// 启动线程

        }catch (Exception e){

        }

    }
}
