// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): loads ads. A load answers on the main looper with the requested
// number of ads (KsScene.adNum) built from the request; a request without a position id answers onError.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class KsLoadManager {
    static final int ERROR_CODE_POS_ID = 40003;
    static final String ERROR_MESSAGE_POS_ID = "position id is empty";

    KsLoadManager() {
    }

    /** The token the app sends to its server for a server-side bid: the request's position id and ad count. */
    public String getBidRequestToken(KsScene scene) {
        return "posId=" + scene.posId + "&adNum=" + scene.adNum;
    }

    /**
     * Ads are built here on the device from the request alone, with no network call, unlike the
     * real SDK, which fetches them from its ad server.
     */
    private static <T> List<T> ads(KsScene scene, BiFunction<KsScene, Integer, T> create) {
        List<T> ads = new ArrayList<>();
        for (int i = 1; i <= scene.adNum; i++) {
            ads.add(create.apply(scene, i));
        }
        return ads;
    }

    /**
     * Only a position id of zero or below is refused in this stub, whereas the real SDK can also
     * answer onError when no ad fills the request or the network fails.
     */
    private static boolean refused(KsScene scene, ErrorListener listener) {
        if (scene.posId > 0) {
            return false;
        }
        StandIn.post(() -> listener.onError(ERROR_CODE_POS_ID, ERROR_MESSAGE_POS_ID));
        return true;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsNativeAd> ads = ads(scene, KsNativeAd::new);
            StandIn.post(() -> listener.onNativeAdLoad(ads));
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsFeedAd> ads = ads(scene, KsFeedAd::new);
            StandIn.post(() -> listener.onFeedAdLoad(ads));
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsDrawAd> ads = ads(scene, KsDrawAd::new);
            StandIn.post(() -> listener.onDrawAdLoad(ads));
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            StandIn.post(() -> {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            });
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            StandIn.post(() -> {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (!refused(scene, listener)) {
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            StandIn.post(() -> {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (!refused(scene, listener)) {
            KsSplashScreenAd ad = new KsSplashScreenAd(scene, 1);
            StandIn.post(() -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ad);
            });
        }
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
