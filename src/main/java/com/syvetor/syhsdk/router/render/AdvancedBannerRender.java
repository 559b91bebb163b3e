/*
 * Adds no behavior of its own: all rendering comes from BannerImageHolder, given the host's
 * container.
 */
package com.syvetor.syhsdk.router.render;

import android.view.ViewGroup;

import unnamed.BannerImageHolder;

/**
 * 宿主自定义样式（{@code AdConfig5}）的大图区渲染：把广告自带的视图或第一张图片放进宿主给出的容器。
 */
public class AdvancedBannerRender extends BannerImageHolder {

    public AdvancedBannerRender(ViewGroup container) {
        super(container);
    }
}
