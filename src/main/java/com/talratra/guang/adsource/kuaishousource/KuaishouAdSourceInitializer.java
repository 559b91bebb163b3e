package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdRegistry;
import unnamed.AdSourceRegistration;
import unnamed.AdLoaderFactory4;
import unnamed.KuaishouAdapter;
import unnamed.StringDecoder;

/**
 * 快手广告源配置类。
 */
public class KuaishouAdSourceInitializer implements Initializer<Boolean> {

    private AdSourceRegistration newAdSourceInfo() {
        AdSourceRegistration sourceInfo = new AdSourceRegistration();
        sourceInfo.appId = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        sourceInfo.adapterClass = KuaishouAdapter.class;
        sourceInfo.loaderClass = AdLoaderFactory4.class;
        sourceInfo.sourceId = 30002;

        sourceInfo.appKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        return sourceInfo;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        AdRegistry.registerConfig(newAdSourceInfo());
        return true;
    }

}
