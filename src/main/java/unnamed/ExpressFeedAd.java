/*
 * Loads and shows a single express draw-feed ad for one position through the ad SDK, and passes
 * SDK callbacks on to the shared AdEventListener3. createAdSlot sizes the request from the
 * container view, falling back to the app screen size, and is used both for the bidding token and
 * for the load. loadAd keeps the first returned ad, registers interaction callbacks and then
 * renders it. The listener hears onAdLoaded only once rendering succeeds. showAd attaches the
 * rendered view to the container and destroyAd releases it, while the static helpers let the
 * anonymous callbacks reach inherited state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class ExpressFeedAd extends AbstractBiddingAd {
    /**
     * Set only by a non-empty load result. It is null before loading and after destroyAd, and
     * showAd does nothing while it is null.
     */
    public TTNativeExpressAd expressAd;

    public ExpressFeedAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem parsedItem, AdEventListener3 listener, AdContainer adContainer, String adMarkup) {
        super(context, request, parsedItem, listener, adContainer, adMarkup);
    }

    /**
     * The notify helpers below all call markLoadFailed, and every get*Listener helper returns the
     * same adListener field, so the callbacks differ only in which name they use.
     */
    public static void notifyLoadFailed(ExpressFeedAd ad) {
        ad.markLoadFailed();
    }

    public static AdEventListener3 getAdListener(ExpressFeedAd ad) {
        return ad.adListener;
    }

    public static AdEventListener3 getShowListener(ExpressFeedAd ad) {
        return ad.adListener;
    }

    public static void setErrorMessage(ExpressFeedAd ad, String message) {
        ad.setErrorMessage(message);
    }

    public static void setRenderErrorMessage(ExpressFeedAd ad, String message) {
        ad.setErrorMessage(message);
    }

    public static String getPosition(ExpressFeedAd ad) {
        return ad.positionId;
    }

    public static void notifyShowFailed(ExpressFeedAd ad) {
        ad.markLoadFailed();
    }

    public static String getPositionForRender(ExpressFeedAd ad) {
        return ad.positionId;
    }

    public static AdEventListener3 getLoadListener(ExpressFeedAd ad) {
        return ad.adListener;
    }

    public static AdEventListener3 getShowListenerForView(ExpressFeedAd ad) {
        return ad.adListener;
    }

    public static AdEventListener3 getClickListener(ExpressFeedAd ad) {
        return ad.adListener;
    }

    public static void notifyNoAd(ExpressFeedAd ad) {
        ad.markLoadFailed();
    }

    public static AdEventListener3 getLoadedListener(ExpressFeedAd ad) {
        return ad.adListener;
    }

    @Override
    public String getBidToken() {
        // Builds the token from the same slot settings a real load would use, passing true and 9
        // to the SDK as given.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 9);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = createAdSlot();
        getAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is logged, stored as code followed by message, and the ad is then
                // marked failed.
                AppLogger.error(getPosition(ExpressFeedAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                setErrorMessage(ExpressFeedAd.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                notifyShowFailed(ExpressFeedAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is treated as no fill.
                if (list == null || list.size() == 0) {
                    notifyNoAd(ExpressFeedAd.this);
                    return;
                }
                // Only the first ad is kept, which matches the slot's setAdCount(1).
                ExpressFeedAd.this.expressAd = list.get(0);
                ExpressFeedAd expressFeedAd = ExpressFeedAd.this;
                expressFeedAd.applyExtras(expressFeedAd.expressAd.getMediaExtraInfo());
                ExpressFeedAd.this.expressAd.setCanInterruptVideoPlay(true);
                ExpressFeedAd.this.expressAd.setDownloadListener(new AdDownloadListener());
                ExpressFeedAd.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and shows are forwarded only when a listener is set, and the
                        // check and the call read the same field.
                        if (getAdListener(ExpressFeedAd.this) != null) {
                            getClickListener(ExpressFeedAd.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (getShowListener(ExpressFeedAd.this) != null) {
                            getShowListenerForView(ExpressFeedAd.this).onAdShown();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AppLogger.error(getPositionForRender(ExpressFeedAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure marks the ad failed before the code and message are
                        // stored as the error text.
                        notifyLoadFailed(ExpressFeedAd.this);
                        setRenderErrorMessage(ExpressFeedAd.this, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded fires here, after rendering, rather than when the load
                        // returns, so a loaded ad already has a view ready for showAd.
                        if (getLoadListener(ExpressFeedAd.this) != null) {
                            getLoadedListener(ExpressFeedAd.this).onAdLoaded();
                        }
                    }
                });
                // Rendering starts only after the interaction listener is set, so its success or
                // failure reaches the callbacks above.
                ExpressFeedAd.this.expressAd.render();
            }
        });
    }

    public final AdSlot createAdSlot() {
        // Screen size is the fallback, and the container replaces it only when both sides are
        // positive. For example, a 1080x0 container that has not been laid out yet keeps the
        // screen size.
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int appScreenHeight = ScreenUtils.getAppScreenHeight();
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            ViewGroup group = adContainer.getContainerView();
            if (group != null) {
                int width = group.getWidth();
                int height = group.getHeight();
                if (width > 0 && height > 0) {
                    appScreenHeight = height;
                    appScreenWidth = width;
                }
            }
        }
        // The same pixel numbers give the express size after pxToDp and the image size as raw
        // pixels. For example, a width of 1080 px is sent as pxToDp(1080) for the express view and
        // as 1080 for images.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(DensityUtils.pxToDp(appScreenWidth), DensityUtils.pxToDp(appScreenHeight)).setImageAcceptedSize(appScreenWidth, appScreenHeight).setOrientation(1);
        // With ad markup present, the slot carries it through withBid. Otherwise it is a plain
        // request.
        if (!TextUtils.isEmpty(this.adm)) {
            builder.withBid(this.adm);
        }
        // Bid parameters are applied after the fixed settings and just before the slot is built.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        TTNativeExpressAd currentAd = this.expressAd;
        // A view that already has a parent is already attached, so a repeat showAd returns instead
        // of calling addView again, which Android rejects for a child that has a parent.
        if (currentAd == null || currentAd.getExpressAdView().getParent() != null) {
            return;
        }
        AdContainer adContainer = this.adContainer;
        if (adContainer == null || adContainer.getContainerView() == null) {
            return;
        }
        this.adContainer.getContainerView().addView(this.expressAd.getExpressAdView());
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first. Then the SDK ad is destroyed and the field is cleared so later
        // showAd calls return early.
        super.destroyAd();
        TTNativeExpressAd currentAd = this.expressAd;
        if (currentAd != null) {
            currentAd.destroy();
            this.expressAd = null;
        }
    }

    // Reads a JSON object out of the ad's internals through two nested fields and a method.
    @Override
    public Object getAdObject() throws Throwable {
        Object fieldValue = ReflectUtils.reflect(this.expressAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // The cast fails with a ClassCastException if the reflected method returns anything other
        // than a JSONObject.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect(fieldValue).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }
}
