/*
 * Adds close handling to a native ad view: once ad data is set, the close button is shown and,
 * when tapped, detaches the banner (and, for certain container classes, its container too), tells
 * the renderer's callback the ad was closed, and reports the click to Sensors Data tracking.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbstractNativeAdView extends BannerViews {

    public AbstractNativeAdView(Context context, ViewGroup bannerView) {
        super(context, bannerView);

    }

    @SensorsDataInstrumented
    private void onAdCloseClicked(NativeAdRenderer<?> renderer, View v) {
        {
            // The parent is read before the banner is detached below, because once the banner is
            // removed this lookup would no longer reach its container.
            ViewGroup viewParent = (ViewGroup) bannerView.getParent();
            if (viewParent != null) {
                try {
                    String className = viewParent.getClass().getName();
                    // Compares the container's runtime class name against four names from
                    // StringDecoder; only on a match is the container itself passed to
                    // ViewUtils.removeFromParent, and any exception is swallowed so the close flow
                    // continues.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)
                            || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)
                            || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)
                            || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)) {
                        ViewUtils.removeFromParent(viewParent);
                    }
                } catch (Exception e) {
                }

            }
        }

        try {
            ViewUtils.removeFromParent(this.bannerView);
        } catch (Exception e) {
        }

        // The callback may be null, in which case the view is still removed but no listener is
        // notified.
        AdEventListener3 callback = renderer.getCallback();
        if (callback != null) {
            callback.onAdClosed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wires the close handler only when both the ad and the button exist, leaving the button's
     * visibility untouched otherwise; the listener captures this nativeAd, so a later call
     * re-binds the button to the newer renderer.
     */
    @Override
    public void setNativeDate(NativeAdRenderer<?> nativeAd) {
        super.setNativeDate(nativeAd);

        View closeBtn = getCloseButton();
        if (nativeAd != null && closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(v1 -> onAdCloseClicked(nativeAd, v1));
        }
    }
}
