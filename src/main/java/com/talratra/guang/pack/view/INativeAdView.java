/*
 * Implementers expose a non-null root view and take the ad renderer whose data they show.
 */
package com.talratra.guang.pack.view;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.NativeAdRenderer;

/**
 * 原生广告视图：根视图与绑定的广告数据。
 */
public interface INativeAdView {

    @NonNull
    View getAdRootView();

    void setNativeDate(NativeAdRenderer<?> nativeAd);
}
