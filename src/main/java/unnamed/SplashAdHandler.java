/*
 * Specializes the native ad loader for splash placements. It reports the SPLASH source type and,
 * when the ad container supplies a view, replaces the loader's layout with a SplashAdView built on
 * that view. Only the latest SplashAdView is kept, and its animator is released when another one
 * replaces it or when destroyAd runs.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdHandler extends NativeAdLoader {
    /**
     * Most recent splash view built by wrapLoaderCallback; null before the first one and after
     * destroyAd.
     */
    private SplashAdView cachedSplash;

    public SplashAdHandler(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdEventListener3 listener, AdContainer container, String requestId) {
        super(context, request, item, listener, container, requestId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout callbackLayout) {
        ViewGroup containerView = null;
        if (adContainer != null) {
            containerView = adContainer.getContainerView();
        }

        // With no container, or a container that returns no view, the parent's layout is used and
        // cachedSplash is left untouched.
        if (containerView == null) {
            return super.wrapLoaderCallback(callbackLayout);
        }

        SplashAdView splashAdView = new SplashAdView(context, containerView);

        // Release the previously shown splash before replacing it
        if (cachedSplash != null) {
            cachedSplash.releaseAnimator();
        }
        cachedSplash = splashAdView;
        return splashAdView;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Runs after the parent's teardown; clearing the field keeps a later destroyAd from
        // releasing the same animator twice.
        if (cachedSplash != null) {
            cachedSplash.releaseAnimator();
            cachedSplash = null;
        }
    }

}
