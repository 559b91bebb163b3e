/*
 * Hosts one BaseWebView set up by WebViewHelper2, with debug settings following
 * SdkMain.isDebugMode, and loads the url extra if one is present. Back walks the page history
 * before leaving, and onDestroy hands the view to WebViewHelper2 for teardown.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.web.view.BaseWebView;

import unnamed.SdkMain;
import unnamed.WebViewHelper2;

/**
 * SDK 的网页页面：整页一个 {@link BaseWebView}，打开 intent 中 {@link #EXTRA_URL} 给出的地址。
 */
public class YGSdkWebActivity extends Activity {

    public static final String EXTRA_URL = "url";

    private BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BaseWebView(this);
        setContentView(webView);
        WebViewHelper2.setupWebView(this, webView, SdkMain.isDebugMode());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With a missing or empty url the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first; the activity closes only when no history is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebViewHelper2.destroyWebView(webView);
        // Cleared after destroy, so the null check in onBackPressed covers any later call.
        webView = null;
        super.onDestroy();
    }
}
