// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an item of a content feed page, built from the request
// (channel id, sub-channel id, page, place on the page). A news item without images, video or app; clicks and
// impressions do nothing. Not an SDK class.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Every getter returns a fixed value except getTitle, which is built from the constructor's
 * arguments: channel 5, sub-channel "a", page 2 and index 3 give "content 5/a page 2 #3". Each
 * list getter returns a new empty list on every call.
 */
class CPUData implements IBasicCPUData {
    private final String title;

    CPUData(int channelId, String subChannelId, int page, int index) {
        title = "content " + channelId + "/" + subChannelId + " page " + page + " #" + index;
    }

    @Override
    public String getType() {
        return "news";
    }

    @Override
    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getVUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUpdateTime() {
        return "";
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public String getThumbUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public long getHotCount() {
        return 0;
    }

    @Override
    public String getHotTitle() {
        return "";
    }

    @Override
    public String getHotImage() {
        return "";
    }

    @Override
    public boolean isDownloadApp() {
        return false;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getAppPackageName() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAppPublisher() {
        return "";
    }

    @Override
    public String getAppPermissionUrl() {
        return "";
    }

    @Override
    public String getAppPrivacyUrl() {
        return "";
    }

    @Override
    public void handleClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
