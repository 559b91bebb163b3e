/*
 * Hosts the home web page under a splash layer and passes every lifecycle, focus, result and back
 * event to the main business service. The service is looked up from ComponentManager again on each
 * call. The views are set up before super.onCreate. Whether showHome is called depends on whether
 * the web view already has a URL once super.onCreate returns.
 */
package com.syvetor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.idiom.R;
import com.syvetor.main.view.SplashScreen;

import unnamed.EntryPage;
import wendu.dsbridge.DWebView;

/**
 * 主 Activity（入口页）：承载主页网页，网页加载完成前显示开屏页；生命周期交给主业务服务。
 */
public class MainActivity extends Activity implements EntryPage {

    private IMainBusinessService mainService() {
        return ComponentManager.Companion.getInstance().getMainProvider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先放好主页与开屏页：首次启动时应用的启动流程在 super.onCreate 中（AppForegroundMonitor）打开主页
        setContentView(R.layout.start_activity_main);
        SplashScreen splash = findViewById(R.id.start_splash);
        DWebView homeWeb = findViewById(R.id.start_home_web);
        // The first page of any URL that finishes loading dismisses the splash. Later page
        // finishes call dismiss again, which only sets GONE again.
        homeWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                splash.dismiss();
            }
        });
        super.onCreate(savedInstanceState);
        // 启动流程已在应用创建时跑完（再次启动）：此时才有页面，由主业务服务打开主页
        if (homeWeb.getUrl() == null) {
            mainService().showHome();
        }
        // Both create hooks run after the home page decision, onActivityCreate first.
        mainService().onActivityCreate(this);
        mainService().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mainService().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainService().onPageResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainService().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mainService().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The service is notified before super.onDestroy, while every other callback notifies it
        // after the super call.
        mainService().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mainService().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mainService().onFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed when the service returns true. Otherwise the default back
        // handling runs.
        if (!mainService().shouldInterceptBack()) {
            super.onBackPressed();
        }
    }
}
