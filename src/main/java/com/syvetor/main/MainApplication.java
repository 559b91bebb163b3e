/*
 * Runs once per process. Registration comes before initialize, so registered services are already
 * in place when the startup flow begins.
 */
package com.syvetor.main;

import android.app.Application;

import unnamed.SdkInitializer;

/**
 * 应用：登记各组件提供的服务，再运行启动流程（{@link SdkInitializer}）。
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponents.register();
        new SdkInitializer(this).initialize();
    }
}
