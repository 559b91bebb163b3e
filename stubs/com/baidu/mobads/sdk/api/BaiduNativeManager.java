// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): loads feed and express ads. A load answers on the main
// looper with one ad built from the request; an empty ad place id answers the failure callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The Wi-Fi-only video caching flag is dropped here, whereas the Baidu SDK uses it to decide
     * whether video ads are cached on mobile data.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideoOnlyWifi) {
        this(context, adPlaceId);
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (TextUtils.isEmpty(adPlaceId)) {
            StandIn.post(() -> listener.onNativeFail(StandIn.ERROR_CODE_ID, StandIn.ERROR_MESSAGE_ID));
            return;
        }
        // Never reaches onNoAd, since every non-empty place id gets one ad. Baidu's SDK reports
        // onNoAd when its servers return no fill.
        List<NativeResponse> ads = Collections.singletonList(new XAdNativeResponse(adPlaceId, 1, parameters));
        StandIn.post(() -> listener.onNativeLoad(ads));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (TextUtils.isEmpty(adPlaceId)) {
            StandIn.post(() -> listener.onNativeFail(StandIn.ERROR_CODE_ID, StandIn.ERROR_MESSAGE_ID));
            return;
        }
        List<ExpressResponse> ads = Collections.singletonList(new ExpressResponse(context, adPlaceId, 1, parameters));
        StandIn.post(() -> listener.onNativeLoad(ads));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
