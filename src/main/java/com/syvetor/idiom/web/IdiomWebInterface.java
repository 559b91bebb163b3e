/*
 * Exposes one method to page scripts; @JavascriptInterface is what lets a WebView call it.
 */
package com.syvetor.idiom.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import unnamed.PushIntentHelper;

/**
 * 成语首页的 JS 桥：页面脚本经 dsBridge 调用这里的方法
 */
public class IdiomWebInterface {

    private final Context context;

    public IdiomWebInterface(Context context) {
        this.context = context;
    }

    /**
     * 打开页面给出的地址（网页地址在网页页面中打开）
     */
    @JavascriptInterface
    public void openPage(Object url) {
        // Any non-null value is accepted and passed on as its toString text.
        if (url != null) {
            PushIntentHelper.dispatch(context, url.toString());
        }
    }
}
