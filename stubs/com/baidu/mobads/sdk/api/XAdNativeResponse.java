// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the feed ad a load answers with, built from the
// request (ad place id, size). It opens a landing page, has no images and no video. Registering views reports it
// exposed; clicking them reports a click.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class XAdNativeResponse extends StandIn implements NativeResponse {
    private final RequestParameters parameters;

    XAdNativeResponse(String adPlaceId, int index, RequestParameters parameters) {
        super(adPlaceId, index);
        this.parameters = parameters;
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title();
    }

    @Override
    public String getDesc() {
        return "feed " + parameters.width + "x" + parameters.height;
    }

    @Override
    public String getBrandName() {
        return adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        // Exposure is posted for the next main-looper turn even if the views are not on screen
        // yet, whereas the Baidu SDK reports it only once the ad is visible.
        post(listener::onADExposed);
    }

    @Override
    public void recordImpression(View view) {
    }
}
