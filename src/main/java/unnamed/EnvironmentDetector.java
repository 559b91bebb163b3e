/*
 * Static helpers that read device facts from PackageManager, Build and the file system, keeping no
 * state. The two string getters fall back to an empty string when nothing can be read.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.File;

/**
 * 运行环境：手机品牌、安装来源（品牌应用商店的包名），以及设备是否可疑（模拟器、调试中、已 root）。
 */
public class EnvironmentDetector {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    /** 安装本应用的商店包名，取不到时为空串 */
    public static String getBrandPackage(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // getInstallerPackageName returns null when no installer is recorded and throws for an
            // unknown package. Both cases become an empty string.
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** 手机品牌 */
    public static String getBrandCode() {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
    }

    /** 模拟器、正被调试或已 root 的设备 */
    public static boolean isRiskyDevice(Context context) {
        // Checks run in order and return on the first hit: debugger, then build fingerprint or
        // model, then the fixed su paths.
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        // A null fingerprint is treated as empty so the string checks below cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || (Build.MODEL != null && Build.MODEL.contains("Emulator"))) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
