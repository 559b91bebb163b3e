/*
 * Sets up the Baidu ads SDK in the app's own processes, then starts the MSA identifier SDK so the
 * OAID is logged when it arrives. initialize first requires a Baidu app sid. It then gives
 * non-main processes their own WebView data directory on Android P and later, and runs the Baidu
 * setup plus onInitialized only where the process name starts with the package name. On the first
 * resume, onResume turns on Baidu permission settings for permissions that are not granted. This
 * source reports support for ad types 5 and 6 only.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 百度广告sdk 初始化
 */
public class AdSdkInitializer extends AdRequest2 {

    private static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String permissionFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name, or null when the context is null or no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // 遍历所有正在运行的进程的processName
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    // baidu sdk初始化
    private void initBaiduAds(Context context, AdConfig3 adConfig3) {
        // Passes the application context rather than the given one, and builds the config from the
        // app name and the Baidu app sid that initialize has already checked is non-empty.
        BDAdConfig bdAdConfig = new BDAdConfig.Builder().setAppName(adConfig3.getAppName()).setAppsid(adConfig3.getBaiduAppSid()).build(context.getApplicationContext());
        bdAdConfig.init();

        // This runs after init, so the read-device-ID setting is switched on in every process that
        // initializes Baidu.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    // logs the OAID delivered by the MSA SDK
    private static void onOaidReceived(boolean supported, IdSupplier ids) {
        // The supported flag is never checked, so the OAID is logged whenever a supplier is
        // passed; only a null supplier skips logging.
        if (ids != null) {
            String oaid = ids.getOAID();
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        }

    }


    /**
     * Logs an error and returns when the Baidu app sid is null or empty, and then neither Baidu
     * nor the identifier SDK is started.
     */
    @Override
    public void initialize(Context context, AdConfig3 adConfig3) {
        if (TextUtils.isEmpty(adConfig3.getBaiduAppSid())) {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        String processName = PackageUtils.getProcessName(context);
        // 设置 WebView 的数据目录后缀，以解决在多进程中使用 WebView 时的冲突问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process keeps the default WebView directory because its name equals the
            // package name, and the suffix has to be set before the process creates its first
            // WebView.
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 只有当前进程与 context 的包名相同才初始化
        if (processName != null && processName.startsWith(context.getPackageName())) {
            // startsWith also admits child processes, so "com.example" and "com.example:remote"
            // both run the Baidu setup, while a null process name skips it.
            initBaiduAds(context, adConfig3);
            onInitialized();
        }
        int errCode;
        try {
            // Runs in every process that got past the sid check, whatever the process-name test
            // gave, and uses SdkMain's app context instead of the given one.
            errCode = MdidSdkHelper.InitSdk(SdkMain.getAppContext(), true, AdSdkInitializer::onOaidReceived) ;
        } catch (Throwable e) {
            // Any throwable from the identifier SDK, such as a missing class, is printed, and the
            // method returns without logging a result code.
            e.printStackTrace();
            return;
        }
        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Logging gets its own try so that a failure while building or writing the message cannot
        // escape initialize.
        try {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests nothing from the user; it checks each permission and switches the matching Baidu
     * permission setting on when the permission is not granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {

        ///////////////////////         权限          ///////////////////////
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            // no permission
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);

        }
        // Location is switched on when either of the two checked permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        PreferenceStore preferenceStore = new PreferenceStore(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The stored flag is set before the app-list setting, so the app-list setting is switched
        // on only on the first call for this preference store.
        if (!preferenceStore.getBoolean(permissionFlagKey, false)) {
            preferenceStore.putBoolean(permissionFlagKey, true);
            // only the first time
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // firstResume is cleared after every resume, so requestPermissions runs at most once per
        // instance, and only on M or later, where checkSelfPermission exists.
        if (firstResume) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(activity);
            }

        }
        firstResume = false;
    }

    @Override
    public boolean isAvailable(int i) {
        // Returns true for every ad type.
        return true;
    }

    @Override
    public boolean isSupportedAdType(int i) {
        return i == 6 || i == 5;
    }

    @Override
    public String getSourceType() {
        // This value is the key that AdSourceMapper uses to find this source's ad-type table.
        return channelId;
    }
}
