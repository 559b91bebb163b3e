/*
 * Registers one ad source description when androidx.startup runs this initializer: create builds a
 * RemoteVersionInfo holding the adapter and loader-factory classes, a version code and two decoded
 * strings, and passes it to AdSourceRegistry.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdLoaderFactory4;
import unnamed.KuaishouAdapter;
import unnamed.AdSourceRegistry;
import unnamed.RemoteVersionInfo;
import unnamed.StringDecoder;

/**
 * 快手广告源配置类。
 */
public class KuaishouAdSourceInitializer implements Initializer<Boolean> {

    /**
     * A new description object is built on every call.
     */
    private RemoteVersionInfo newAdSourceInfo() {
        RemoteVersionInfo sourceInfo = new RemoteVersionInfo();
        sourceInfo.key = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        sourceInfo.requestClass = KuaishouAdapter.class;
        sourceInfo.creatorClass = AdLoaderFactory4.class;
        sourceInfo.versionCode = 30002;

        sourceInfo.appKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        return sourceInfo;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // No other initializer has to run before this one.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        AdSourceRegistry.registerConfig(newAdSourceInfo());
        // Registration is the real effect; true only signals to the startup framework that this
        // initializer completed.
        return true;
    }

}
