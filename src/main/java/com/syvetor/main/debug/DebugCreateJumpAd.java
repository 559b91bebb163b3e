/*
 * Builds a one-item debug group whose input dialog starts empty. The entered address launches
 * YGSdkWebActivity in EXTRA_URL.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.pack.activity.YGSdkWebActivity;

/**
 * 调试菜单“广告落地页”组：输入一个落地页地址，在 SDK 的网页页面打开。
 */
public class DebugCreateJumpAd {

    public DebugModel createDebugModel(Activity activity) {
        String name = activity.getString(R.string.debug_jump_ad_open);
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_jump_ad))
                .appendItem(DebugItems.input(() -> name, name, () -> "", url -> {
                    // Whitespace-only input is trimmed to empty by DebugItems.askText, so it
                    // starts nothing.
                    if (!TextUtils.isEmpty(url)) {
                        activity.startActivity(new Intent(activity, YGSdkWebActivity.class)
                                .putExtra(YGSdkWebActivity.EXTRA_URL, url));
                    }
                }));
    }
}
