/*
 * Splash ad slot built on the feed loader. When the ad container offers a bottom extra view,
 * wrapLoaderCallback returns a new SplashAdView built on that view in place of the incoming
 * layout; otherwise the parent's wrapping is used. Only the latest splash view is kept, and its
 * animator is released before it is replaced and on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 【开屏广告】代码位
 */
public class SplashAd extends TtFeedAdLoader {

    public SplashAdView splashView;

    public SplashAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionBean, AdEventListener3 adListener, AdContainer adContainer, String tag) {
        super(context, request, positionBean, adListener, adContainer, tag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout nativeAdLayout) {
        // A null container is treated the same as a container without a bottom view.
        ViewGroup splashBottomExtraView = adContainer == null ? null : adContainer.getBottomExtraView();

        if (splashBottomExtraView == null) {
            return super.wrapLoaderCallback(nativeAdLayout);
        }

        SplashAdView bannerAdView = new SplashAdView(context, splashBottomExtraView);
        if (splashView != null) {
            // Releasing the previous view's animator leaves only the newest view animating when
            // the callback runs more than once.
            splashView.releaseAnimator();
        }

        splashView = bannerAdView;
        return bannerAdView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashView != null) {
            splashView.releaseAnimator();
            splashView = null;
        }
    }
}
