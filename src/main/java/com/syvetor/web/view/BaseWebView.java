/*
 * Both constructors run init. init configures the shared WebResourceInterceptor once and installs
 * a WebViewClient that offers every resource request to that cache first. A null response from the
 * cache lets the WebView load the resource itself.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebResourceInterceptor;
import unnamed.WebViewConfig;
import wendu.dsbridge.DWebView;

/**
 * 应用的网页视图：带 JS 桥（{@link DWebView}），资源请求先交给网页缓存（{@link WebResourceInterceptor}）。
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final WebResourceInterceptor cache = WebResourceInterceptor.getInstance();
        // The singleton is configured only while it has no cache directory. The first view created
        // sets the config from the application context, and later views reuse it.
        if (cache.getCacheDir() == null) {
            cache.setConfig(new WebViewConfig.Builder(getContext().getApplicationContext()));
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return cache.interceptRequest(request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The cache is told about the page start before the default handling runs.
                cache.onPageStarted(view, url);
                super.onPageStarted(view, url, favicon);
            }
        });
    }
}
