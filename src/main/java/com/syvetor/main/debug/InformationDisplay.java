/*
 * Builds the information group from three show items. Each value supplier runs when the title is
 * requested and again on click, so the values are read when needed, not when the group is built.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;

import unnamed.SdkMain;

/**
 * 调试菜单“信息展示”组：应用版本、渠道、设备 ID。
 */
public final class InformationDisplay {

    private InformationDisplay() {
    }

    public static DebugModel createDebugModel(Activity activity) {
        // The device ID supplier passes the application context, not the activity, to
        // SdkMain.getDeviceOrAdId.
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_information_display))
                .appendItem(DebugItems.show(activity.getString(R.string.debug_app_version), AppUtils::getAppVersionName))
                .appendItem(DebugItems.show(activity.getString(R.string.debug_channel), SdkMain::getChannelName))
                .appendItem(DebugItems.show(activity.getString(R.string.debug_device_id),
                        () -> SdkMain.getDeviceOrAdId(activity.getApplicationContext())));
    }
}
