/*
 * Adapts a single draw-style feed ad from the TTAdNative SDK to the AbstractBiddingAd base. loadAd
 * builds the slot and requests draw feed ads, keeping only the first result. It wraps that result
 * in a CsjNativeAdWrapper as adRenderer and then notifies adListener. An empty result or an SDK
 * error marks the load failed and sets an error message. showAd and getAdObject dereference
 * drawFeedAd, so they rely on a successful load. wrapLoaderCallback swaps the base layout for a
 * VideoDrawBannerRender when a container view exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdWrapper extends AbstractBiddingAd {

    public TTDrawFeedAd drawFeedAd;

    public DrawFeedAdWrapper(Context context,
                             AdRequest2 AdRequest2,
                             PositionConfigBean.PositionConfigItem posConfigItem,
                             AdEventListener3 listener,
                             AdContainer container,
                             String slotId) {
        super(context, AdRequest2, posConfigItem, listener, container, slotId);
    }

    @Override
    public String getBidToken() {
        // Builds the slot the same way loadAd does before asking the SDK for a bidding token.
        AdSlot slot = this.buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(slot, false, 9);
    }

    @Override
    public void loadAd() {
        AdSlot slot = this.buildAdSlot();
        TTAdNative adNative = this.getAdNative();
        adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    // A null or empty list carries no SDK error code, so a locally built message
                    // is set alongside the failure mark.
                    markLoadFailed();
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                drawFeedAd = list.get(0);
                // Extras are applied before the renderer is built and before adListener is told
                // the ad loaded.
                applyExtras(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                adRenderer = new CsjNativeAdWrapper(drawFeedAd, adListener, DrawFeedAdWrapper.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int i, String s) {
                markLoadFailed();
                // The message joins the numeric SDK code, a fixed text and the SDK message.
                setErrorMessage(i + StringDecoder.decode(new byte[]{},new byte[]{}) + s);
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout base) {
        NativeAdLayout adLayout = super.wrapLoaderCallback(base);
        // A layout that is already a VideoDrawBannerRender is returned unchanged, so repeated
        // wrapping does not nest renderers.
        if (adLayout instanceof VideoDrawBannerRender) {
            return adLayout;
        }
        // The base layout is kept when there is no container, or when the container has no view.
        ViewGroup container = this.adContainer == null ? null : this.adContainer.getContainerView();
        if (container == null) {
            return adLayout;
        }
        VideoDrawBannerRender renderer = new VideoDrawBannerRender(this.context, container);
        // Gradient colours are applied only when present, and the button text colour only when
        // non-zero; otherwise the renderer keeps its own defaults.
        if (this.adContainer.getGradientColors() != null) {
            renderer.setGradientColors(this.adContainer.getGradientColors());
        }
        if (this.adContainer.getButtonTextColor() != 0) {
            renderer.setButtonTextColor(this.adContainer.getButtonTextColor());
        }
        return renderer;
    }

    @Override
    public void showAd(Activity activity) {
        // drawFeedAd must be non-null here, which holds only after a successful load. The activity
        // is attached only when given, and finishShow runs either way.
        if (activity != null) {
            this.drawFeedAd.setActivityForDownloadApp(activity);
        }
        finishShow();
    }

    @Override
    public void destroyAd() {
        // The null check covers a load that failed or never ran, so the base cleanup still
        // happens.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroyAd();
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reads two nested fields of the SDK ad by reflection, then calls a method on the
        // innermost object and casts its result to JSONObject. A missing member or a different
        // result type surfaces through the declared Throwable.
        ReflectUtils reflectAdData = ReflectUtils.reflect(drawFeedAd);
        Object innerAd = reflectAdData.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        Object adSlot = ReflectUtils.reflect(innerAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        return (JSONObject) ReflectUtils.reflect(adSlot).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
