// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an item of Baidu's content feed, as the project reads it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();

    String getTitle();

    String getAuthor();

    String getUpdateTime();

    String getLabel();

    String getThumbUrl();

    int getDuration();

    int getPlayCounts();

    int getCommentCounts();

    long getHotCount();

    String getHotTitle();

    String getHotImage();

    boolean isDownloadApp();

    String getBrandName();

    String getAppPackageName();

    String getAppVersion();

    String getAppPublisher();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    void handleClick(View view);

    void onImpression(View view);
}
