/*
 * Adapts one content item from the Baidu content union SDK to the app's InfoData type, always
 * reporting InfoType.BAIDU. Every getter reads straight from the wrapped IBasicCPUData at call
 * time, so nothing is cached and values follow whatever that object returns. InfoLoader creates
 * one of these for each item in every loaded page.
 */
package com.talratra.guang.content.baidu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoData;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

/**
 * 百度内容联盟的一条内容数据（包装 {@link IBasicCPUData}）
 */
public class BaiduInfoData implements InfoData {

    /**
     * Held for the lifetime of this wrapper; getmNative exposes it to callers that need SDK calls
     * not mirrored here.
     */
    private final IBasicCPUData mNative;

    public BaiduInfoData(IBasicCPUData data) {
        this.mNative = data;
    }

    public IBasicCPUData getmNative() {
        return mNative;
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.BAIDU;
    }

    public ContentType getType() {
        // Builds a new ContentType from the SDK's type string on every call, so compare results by
        // toString rather than by equals.
        return ContentType.of(mNative.getType());
    }

    public String getAppBrandName() {
        return mNative.getBrandName();
    }

    public String getAppVersion() {
        return mNative.getAppVersion();
    }

    public int getCommentCount() {
        return mNative.getCommentCounts();
    }

    public String getAuthor() {
        return mNative.getAuthor();
    }

    public String getAppPermissionUrl() {
        return mNative.getAppPermissionUrl();
    }

    public String getAppPrivacyUrl() {
        return mNative.getAppPrivacyUrl();
    }

    public String getAppPackageName() {
        return mNative.getAppPackageName();
    }

    public String getAppPublisher() {
        return mNative.getAppPublisher();
    }

    /**
     * Passed through unchanged from getDuration; no unit conversion is done here.
     */
    public int getVideoDuration() {
        return mNative.getDuration();
    }

    public long getHotCount() {
        return mNative.getHotCount();
    }

    public String getHotTitle() {
        return mNative.getHotTitle();
    }

    public String getHotImage() {
        return mNative.getHotImage();
    }

    public String getVideoThumbImage() {
        return mNative.getThumbUrl();
    }

    public int getVideoPlayCount() {
        return mNative.getPlayCounts();
    }

    public String getUpdateTime() {
        return mNative.getUpdateTime();
    }

    public String getLabel() {
        return mNative.getLabel();
    }

    public String getTitle() {
        return mNative.getTitle();
    }

    public boolean isAppDownload() {
        return mNative.isDownloadApp();
    }

    public List<String> getImages() {
        return mNative.getImageUrls();
    }

    public List<String> getSmallImages() {
        return mNative.getSmallImageUrls();
    }

    /**
     * Forwards the click, with the view that displays this item, to the SDK's handleClick.
     */
    public void onClick(View view) {
        mNative.handleClick(view);
    }

    /**
     * Forwards the view to the SDK's onImpression; nothing is recorded in this wrapper.
     */
    public void onImpression(View view) {
        mNative.onImpression(view);
    }
}
