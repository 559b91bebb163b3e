/*
 * Static helpers built on the application object from AppContextHolder: permission checks,
 * dialogs, app and device queries, sharing, and opening system screens. The permission helpers all
 * pass through checkPermissionState. When DebugConfig.isDebugMode() is true, that method can be
 * answered by a property from MediaStorePropertyStore before it falls back to AppUtils2.
 * showFinishableDialog backs several alias methods, and its positive button leads into
 * openInstallSettings. getOrCreateUniqueId uses generateKey to create an id once and keeps it in
 * SharedPrefs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds no state of its own, and every member is static.
 */
public class AppContextHolder2 {

    /**
     * Protected, so code outside the package can only create an instance through a subclass.
     */
    protected AppContextHolder2() {
    }

    /**
     * Builds the id used by getOrCreateUniqueId from the decimal millisecond clock followed by
     * five random digits. For example, a clock value of 1234567890123 followed by draws 0, 4, 7, 1
     * and 9 gives "123456789012304719".
     */
    private static String generateKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(System.currentTimeMillis()));
        Random random = new Random();
        // Each nextInt(10) draw adds exactly one digit from 0 to 9, so the suffix is always five
        // characters long.
        for (int i = 0; i < 5; i++) {
            int next = random.nextInt(10);
            builder.append(next);
        }
        return builder.toString();
    }

    /**
     * Builds an intent whose action is a decrypted constant, prepares it with the file at
     * packagePath, and starts it through AppUtils2.startActivitySafely.
     */
    public static void installApk(String packagePath, Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // A new task is needed because the caller may pass a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(packagePath);
        // Runs before the start call, so the intent is passed in its prepared form.
        IntentLauncher.launchWithFile(context, intent,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    /**
     * Returns true or false from a debug override when one is set. Otherwise it returns
     * AppUtils2.isPackageInstalled(context, permissionType).
     */
    public static boolean checkPermissionState(Context context, String permissionType) {
        if (DebugConfig.isDebugMode()) {
            int index = -1;
            // The hash switch only picks a candidate, and the equals check confirms it. A
            // different string with the same hash leaves index at -1.
            switch (permissionType.hashCode()) {
                case -973170826:
                    if (permissionType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permissionType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permissionType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permissionType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            String permissionState;
            // Each matched index reads its own property from MediaStorePropertyStore. An unmatched
            // input uses an empty string instead.
            switch (index) {
                case 0:
                    permissionState = MediaStorePropertyStore.getInstance()
                            .getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case 1:
                    permissionState = MediaStorePropertyStore.getInstance()
                            .getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case 2:
                    permissionState = MediaStorePropertyStore.getInstance()
                            .getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case 3:
                    permissionState = MediaStorePropertyStore.getInstance()
                            .getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                default:
                    permissionState = "";
                    break;
            }
            // Only a stored value equal to one of these two constants decides the result. Any
            // other value falls through to the normal check below.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(permissionState)) {
                return true;
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(permissionState)) {
                return false;
            }
        }
        // Reached outside debug mode, and whenever the override decided nothing.
        return AppUtils2.isPackageInstalled(context, permissionType);
    }

    /**
     * Uses the application context, so it needs no Activity. It passes a constant from
     * StringDecryptor as the permission type.
     */
    public static boolean hasInstallPermission() {
        return checkPermissionState(getAppContext(),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The positive button calls callback.again(true) and the negative button calls
     * callback.again(false). Each click is reported to SensorsDataAutoTrackHelper after the
     * callback. This dialog keeps AlertDialog's default cancelable behaviour, so dismissing it
     * with Back calls neither branch.
     */
    public static void showRationaleDialog(Activity mActivity, String text, final PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        new AlertDialog.Builder(mActivity)
                .setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .setMessage(text)
                .setPositiveButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        callback.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        callback.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Maps the package name to the visible label for each installed non-system app. A null context
     * gives an empty map.
     */
    public static Map<String, String> getInstalledAppLabels(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.
                    getInstalledPackages(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                //过滤掉系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    continue;
                }
                String packageName = packageInfo.packageName;
                CharSequence applicationLabel /*应用名*/= packageManager.
                        getApplicationLabel(packageInfoList.get(i).applicationInfo);
                // Apps whose label equals their package name are left out.
                if (applicationLabel.equals(packageName)) {
                    continue;
                }
                map.put(packageName, String.valueOf(applicationLabel));
            }
        }
        return map;
    }


    public static boolean hasStoragePermission() {
        return checkPermissionState(getAppContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows a dialog that cannot be cancelled. Both buttons dismiss it and, if isFinish is true,
     * finish the Activity behind the context. The positive button then opens the install settings
     * screen.
     */
    public static void showFinishableDialog(Context context, String message, boolean isFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isFinish) {
                    // This returns null when the context is not backed by an Activity, and then
                    // nothing is finished.
                    Activity activityByContext = ActivityUtils.getActivityByContext(context);
                    if (activityByContext != null) {
                        activityByContext.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isFinish) {
                    Activity activityByContext = ActivityUtils.getActivityByContext(context);
                    if (activityByContext != null) {
                        activityByContext.finish();
                    }
                }
                // openInstallSettings uses the application context, so it still works after the
                // Activity has been finished above.
                openInstallSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Back and outside taps cannot close the dialog, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 用户唯一Id生成：首次调用时由时间戳与随机数生成并保存
     */
    public static String getOrCreateUniqueId() {
        SharedPrefs prefs = SharedPrefs.openPrimary(getAppContext());
        String id = prefs.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // A missing entry and a stored empty string both count as no id, since the default passed
        // in is an empty string.
        if (TextUtils.isEmpty(id)) {
            id = generateKey();
            prefs.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
            prefs.apply();
        }
        return id;
    }

    /**
     * Every helper here that takes no Context reaches the application through this method.
     */
    public static Application getAppContext() {
        return AppContextHolder.getApplication();
    }

    /**
     * getApplication and getContext below return the same object as getAppContext.
     */
    public static Application getApplication() {
        return getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Delegates the connectivity check to DeviceInfo.isConnected.
     */
    public static boolean hasNetwork(Context context) {
        return DeviceInfo.isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return hasNetwork(getAppContext());
    }

    /**
     * showDialog, showToast and openAppSettings all show the same dialog as showFinishableDialog,
     * whose positive button opens install settings.
     */
    public static void showDialog(Context context, String message, boolean isFinish) {
        showFinishableDialog(context, message, isFinish);
    }

    public static void showToast(Context context, String message, boolean isFinish) {
        showFinishableDialog(context, message, isFinish);
    }

    public static void openAppSettings(Context context, String message, boolean isFinish) {
        showFinishableDialog(context, message, isFinish);
    }

    /**
     * Returns this app's own package name. getAppId returns the same value.
     */
    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static String getAppId() {
        return getPackageName();
    }

    /**
     * Returns the same label map as getInstalledAppLabels, which is empty for a null context.
     */
    public static Map<String, String> collectProperties(Context context) {
        return getInstalledAppLabels(context);
    }

    public static void showDialog(Context context, String message) {
        showFinishableDialog(context, message, false);
    }

    public static boolean hasFilePermission(Context context) {
        return checkPermissionState(getAppContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends text and title as two extras on an intent whose action and type are decrypted
     * constants, then wraps it in a chooser that has no title.
     */
    public static void shareText(String text, String title) {
        Intent textIntent = new Intent();
        textIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        textIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
        textIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), text);
        textIntent.setType(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Intent shareIntent = Intent.createChooser(textIntent, null);
        // started from the application context, so a new task is required
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(shareIntent);
    }

    public static boolean hasLocationPermission() {
        return checkPermissionState(getAppContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取设备信息
     *      [0] 设备 id
     *      [1] MAC 地址
     */
    public static String[] getDeviceInfo(Context context) {
        // Index 0 holds the device id and index 1 holds the MAC address. A null context leaves
        // both entries null.
        String[] info = new String[2];
        if (context != null) {
            // If getMac throws, index 0 keeps the id already read and index 1 stays null. Any
            // exception is swallowed.
            try {
                String deviceId = DeviceConfig.getDeviceId(context);
                info[0] = deviceId;
                String mac = DeviceConfig.getMac(context);
                info[1] = mac;
            } catch (Exception e) {
                //不向外抛异常
            }
        }
        return info;
    }

    /**
     * Opens a settings screen for this app, using a decrypted action and a data URI made from a
     * constant prefix followed by the package name.
     */
    public static void openInstallSettings() {
        Context appContext = AppContextHolder2.getAppContext();
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appContext.getPackageName()));
        // The application context has no task of its own, so the activity must start in a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
