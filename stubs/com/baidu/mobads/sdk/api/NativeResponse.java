// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a self-rendered (feed) ad as the project reads it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String reason, HashMap<String, Object> info);

    int getStyleType();

    String getTitle();

    String getDesc();

    String getBrandName();

    String getIconUrl();

    String getBaiduLogoUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    /** 1: opens a landing page, 2: downloads an app. */
    int getAdActionType();

    String getAppVersion();

    String getPublisher();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onAdUnionClick();

        void onADStatusChanged();

        void onADExposureFailed(int reason);
    }
}
