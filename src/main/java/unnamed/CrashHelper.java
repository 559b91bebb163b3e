/*
 * Wraps the Bugly crash-report SDK: it starts reporting with a user strategy built from device,
 * channel and version values, posts caught exceptions, raises deliberate test crashes, and reads
 * the app's version name and the current process name. initCrashReport uses readProcessName to
 * decide whether this process is the upload process. It also hands each crash to the supplied
 * CrashCallback, which returns extra key-value data. Failures inside these helpers are caught and
 * printed rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashHelper {
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Yields null when getPackageInfo returns null, while a NameNotFoundException leaves
            // the initial empty string as the result.
            versionName = pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Deliberately raises a test crash through the SDK, as do the native and ANR variants below,
     * so the reporting path can be checked end to end.
     */
    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }

    public static void initCrashReport(final Context context, String channel, String deviceId, String deviceModel, String versionName, String versionSuffix,
                                       boolean isDev, final CrashCallback callback) {
        try {
            String packageName = context.getPackageName();
            String processName = readProcessName(android.os.Process.myPid());
            final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // A null name, which readProcessName returns on any failure, still counts as the
            // upload process; any process whose name differs from the package name does not
            // upload.
            boolean isUploadProcess = processName == null || processName.equals(packageName);
            strategy.setUploadProcess(isUploadProcess);
            strategy.setDeviceID(deviceId);
            strategy.setDeviceModel(deviceModel);
            strategy.setAppChannel(channel);
            // The reported app version is a decoded format pattern applied to versionName and then
            // versionSuffix, in that argument order.
            strategy.setAppVersion(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName, versionSuffix));
            strategy.setAppPackageName(packageName);

            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                           String errorMessage, String errorStack) {
                    // Runs on the SDK's crash-handling path; being synchronized on this handler
                    // instance, concurrent crashes reach buildCrashExtras one at a time, and the
                    // returned map travels with the report.
                    return callback.buildCrashExtras(crashType, errorType, errorMessage, errorStack);
                }
            });
            // GET_META_DATA is needed for metaData to be filled in; without that flag the Bundle
            // would be null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = appInfo.metaData;
            // The SDK app ID is read from a manifest metadata key; if no metadata exists, the
            // resulting exception is caught below and initCrashReport is never reached.
            String buglyAppId = data.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 第三个参数为SDK调试模式开关
            CrashReport.initCrashReport(context, buglyAppId, isDev, strategy);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }


    /**
     * Returns the first line of a file whose path is built around the pid, trimmed; any failure
     * returns null.
     */
    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{}) + pid + StringDecoder.decode(new byte[]{}, new byte[]{})));

            // Only the first line is read; a null at end of file passes the isEmpty check
            // untouched and is returned as null.
            String processName = reader.readLine();

            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // The reader is closed on every path, including after the early return inside the
            // catch.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    public interface CrashCallback {
        Map<String, String> buildCrashExtras(int crashType, String errorType, String errorMessage, String errorStack);
    }

    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }

}
