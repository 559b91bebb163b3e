package com.talratra.guang.pack.view.style;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import unnamed.AbstractNativeAdView;
import unnamed.BannerImageHolder;

/**
 * 信息流样式29：下载类广告，大图下方显示应用的备案信息（版本、开发者），隐私协议与权限列表点开对应网页。
 */
public class NativeAdStyle29 extends AbstractNativeAdView {

    private String privacyUrl;
    private String permissionsUrl;

    public NativeAdStyle29(Context context, ViewGroup container) {
        super(context, container);
        rootView.findViewById(R.id.tv_app_privacy).setOnClickListener(v -> openUrl(privacyUrl));
        rootView.findViewById(R.id.tv_app_permissions).setOnClickListener(v -> openUrl(permissionsUrl));
    }

    /**
     * 应用版本
     */
    public void Iiii1lI1(String versionName) {
        ((TextView) rootView.findViewById(R.id.tv_app_version)).setText(versionName);
    }

    /**
     * 开发者
     */
    public void i1iI11i1(String authorName) {
        ((TextView) rootView.findViewById(R.id.tv_app_author)).setText(authorName);
    }

    /**
     * 隐私协议地址
     */
    public void lil1lI11l1(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    /**
     * 权限列表地址
     */
    public void IIiI1ll(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_29;
    }

    @Override
    public void addBannerView() {
        setImageHolder(new BannerImageHolder(getBannerContainer()));
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoImage() {
        return null;
    }

    @Override
    public ImageView getIconImage() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getPriceText() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getActionText() {
        return rootView.findViewById(R.id.ad_btn);
    }

    @NonNull
    @Override
    public View getActionArea() {
        return rootView.findViewById(R.id.ad_btn);
    }
}
