/*
 * Shows one dialog with the ad SDK version from the registered SdkProvider and SdkMain's
 * initialized flag. It builds no debug item.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.R;

import unnamed.SdkMain;

/**
 * 弹框显示广告 SDK 的信息：版本、是否已初始化。
 */
public final class SdkInformationDisplay {

    private SdkInformationDisplay() {
    }

    public static void show(Activity activity) {
        ComponentManager.SdkProvider sdkProvider = ComponentManager.Companion.getInstance().getSdkProvider();
        // With no registered SdkProvider the version shows as "-". The initialized flag is printed
        // as true or false.
        String version = sdkProvider != null ? sdkProvider.getSdkVersionName() : "-";
        new AlertDialog.Builder(activity)
                .setTitle(R.string.debug_sdk_information)
                .setMessage(activity.getString(R.string.debug_sdk_version) + ": " + version + "\n"
                        + activity.getString(R.string.debug_sdk_initialized) + ": " + SdkMain.isInitialized())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
