/*
 * Binds native ad style 29. getLayoutId names the layout, and every view getter and info setter
 * looks its view up by id in getAdRootView on each call rather than caching it. The title, banner
 * container, action text and close button come from that layout. The price, icon, logo and tag
 * getters return null, and the whole root serves as the action area.
 */
package com.talratra.guang.pack.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import unnamed.AbstractNativeAdView;

/**
 * 原生广告样式 29：标题、大图、按钮，以及下载类广告的应用信息（版本、开发者、隐私协议、权限）。
 */
public class NativeAdStyle29 extends AbstractNativeAdView {

    public NativeAdStyle29(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /** 应用版本 */
    public void setVersionName(String versionName) {
        setInfoText(R.id.style29_version, versionName);
    }

    /** 开发者 */
    public void setAuthorName(String authorName) {
        setInfoText(R.id.style29_author, authorName);
    }

    /** 隐私协议地址 */
    public void setPrivacyAgreement(String privacyAgreement) {
        // The privacy and permission addresses are only shown as text here; nothing opens them.
        setInfoText(R.id.style29_privacy, privacyAgreement);
    }

    /** 权限列表地址 */
    public void setPermissionsUrl(String permissionsUrl) {
        setInfoText(R.id.style29_permissions, permissionsUrl);
    }

    private void setInfoText(int id, String text) {
        // The layout must hold a TextView under each of these ids; otherwise findViewById gives
        // null and setText throws.
        TextView textView = getAdRootView().findViewById(id);
        textView.setText(text);
    }

    @Override
    public View getCloseButton() {
        return getAdRootView().findViewById(R.id.style29_close);
    }

    @Override
    public TextView getTitleView() {
        return getAdRootView().findViewById(R.id.style29_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return getAdRootView().findViewById(R.id.style29_banner);
    }

    @Override
    public TextView getPriceText() {
        // Callers must handle null from this getter and from the icon, logo and tag getters.
        return null;
    }

    @Override
    public TextView getActionText() {
        return getAdRootView().findViewById(R.id.style29_action);
    }

    @Override
    public ImageView getIconImage() {
        return null;
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getTagImageView() {
        return null;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return getAdRootView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_29;
    }
}
