/*
 * Shows a logout notice page that its OK button closes, and offers a static logout that cancels
 * the WeChat authorization through WeiXinAuthHelper. Starting the page and logging out are
 * separate calls.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talratra.guang.R;

import unnamed.AbsLoginCallback;
import unnamed.WeiXinAuthHelper;

/**
 * 退出登录的提示页：告诉用户账号已在本机退出，点确定关闭。
 */
public class LogoutTipActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    /**
     * 退出登录：取消本机的微信授权。
     */
    public static void logoutOperating(Activity activity) {
        // The callback overrides none of AbsLoginCallback's methods, so this method gives the
        // caller no result.
        WeiXinAuthHelper.logoutWeiXin(activity, new AbsLoginCallback() {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logout_tip);
        findViewById(R.id.login_logout_tip_ok).setOnClickListener(v -> finish());
    }
}
