/*
 * Requests one native express (template) ad through TTAdSdk, renders it, and later places the
 * rendered view into the ad container. loadAd builds its request with buildAdSlot9, keeps the
 * first returned ad, attaches download and interaction listeners, and calls render. Only
 * onRenderSuccess stores adView and the pixel size and reports onAdLoaded, so "loaded" means
 * "rendered". A request error, an empty fill and a render failure all end in markLoadFailed.
 * showAd needs an Activity and a successful render; release destroys the ad and clears expressAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 原生模板广告加载器。
 * 负责底层广告 SDK 的请求、加载、展示与事件转发。
 */
public class CardAdLoader extends AbstractBiddingAd {

    /**
     * The first ad from the last successful load; it is null before a load and after release, and
     * both showAd and getAdObject check for that.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Set only in onRenderSuccess, so showAd attaches nothing until a render has succeeded.
     */
    public View adView;
    /**
     * Pixel sizes converted from the dp size the render callback reports; both stay 0 until a
     * render succeeds, and showAd uses them only when both are positive.
     */
    public int expressWidth;
    public int expressHeight;

    /**
     * All arguments go to AbstractBiddingAd, which supplies adListener, adContainer, logTag,
     * codeId and adm to the code below.
     */
    public CardAdLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfig,
                        AdEventListener3 listener, AdContainer container, String adRequestLog) {
        super(context, request, positionConfig, listener, container, adRequestLog);
    }

    // Accessors used by the anonymous SDK callbacks below
    public static AdEventListener3 getShowListener(CardAdLoader loader) {
        return loader.adListener;
    }

    public static AdEventListener3 getClickListener(CardAdLoader loader) {
        return loader.adListener;
    }

    /**
     * invokeNoFill, invokeLoadFailed and invokeRenderFailed all end in the same markLoadFailed
     * call, so the failure paths differ only in the message recorded beforehand, and the no-fill
     * path records none.
     */
    public static void invokeNoFill(CardAdLoader loader) {
        loader.markLoadFailed();
    }

    public static AdEventListener3 getLoadListener(CardAdLoader loader) {
        return loader.adListener;
    }

    public static void invokeLoadFailed(CardAdLoader loader) {
        loader.markLoadFailed();
    }

    public static void reportLoadError(CardAdLoader loader, String message) {
        loader.setErrorMessage(message);
    }

    public static void reportRenderError(CardAdLoader loader, String message) {
        loader.setErrorMessage(message);
    }

    public static String getLogTag(CardAdLoader loader) {
        return loader.logTag;
    }

    public static String getLogTagForLoad(CardAdLoader loader) {
        return loader.logTag;
    }

    public static AdEventListener3 getClickCallback(CardAdLoader loader) {
        return loader.adListener;
    }

    public static void invokeRenderFailed(CardAdLoader loader) {
        loader.markLoadFailed();
    }

    public static AdEventListener3 getCloseListener(CardAdLoader loader) {
        return loader.adListener;
    }

    public static AdEventListener3 getShowCallback(CardAdLoader loader) {
        return loader.adListener;
    }

    public static AdEventListener3 getCloseCallback(CardAdLoader loader) {
        return loader.adListener;
    }

    public static AdEventListener3 getLoadCallback(CardAdLoader loader) {
        return loader.adListener;
    }

    public static String getLogTagForRender(CardAdLoader loader) {
        return loader.logTag;
    }

    public static String getLogTagForRenderFail(CardAdLoader loader) {
        return loader.logTag;
    }

    @Override
    public String getBidToken() {
        // The token is built from the same slot that loadAd would use, so the container width and
        // bid settings match the later request.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot9(), true, 5);
        return biddingToken;
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot9();
        // Every later state change happens in these SDK callbacks, not in this method.
        getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error code and SDK message are recorded before the failure is signalled, so
                // whoever reacts to the failure can read them.
                reportLoadError(CardAdLoader.this, code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                AppLogger.error(getLogTag(CardAdLoader.this), StringDecoder.decode(new byte[] {}, new byte[] {}) + code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                invokeLoadFailed(CardAdLoader.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as no fill; the failure is signalled with no error
                // message and no listeners are attached.
                if (ads == null || ads.isEmpty()) {
                    invokeNoFill(CardAdLoader.this);
                    return;
                }

                AppLogger.info(getLogTagForLoad(CardAdLoader.this), StringDecoder.decode(new byte[] {}, new byte[] {}));
                // Only the first ad is used; the slot asks for a single ad with setAdCount(1).
                expressAd = ads.get(0);
                applyExtras(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener());
                // The listener is kept in interactionListener so that showAd can attach the same
                // instance again; it is assigned right after expressAd, so a non-null expressAd
                // always has one.
                expressAd.setExpressInteractionListener(interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (getClickListener(CardAdLoader.this) != null) {
                            // The null check and the call read the same adListener through two
                            // accessors.
                            getClickCallback(CardAdLoader.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (getShowListener(CardAdLoader.this) != null) {
                            getShowCallback(CardAdLoader.this).onAdShown();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        AppLogger.error(getLogTagForRenderFail(CardAdLoader.this), StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                        String errorMsg = code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message;
                        reportRenderError(CardAdLoader.this, errorMsg);
                        // A render failure leaves adView unset, so a later showAd adds no view.
                        invokeRenderFailed(CardAdLoader.this);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adView = view;
                        // The SDK reports width and height in dp, and they are stored in pixels
                        // for the layout params that showAd builds.
                        expressWidth = DensityUtils.dpToPx(width);
                        expressHeight = DensityUtils.dpToPx(height);
                        AppLogger.info(getLogTagForRender(CardAdLoader.this), StringDecoder.decode(new byte[] {}, new byte[] {}));
                        // onAdLoaded fires only here, after rendering, not when the network load
                        // returns.
                        if (getLoadListener(CardAdLoader.this) != null) {
                            getLoadCallback(CardAdLoader.this).onAdLoaded();
                        }
                    }
                });
                // Rendering finishes in onRenderSuccess or onRenderFail of the listener set above.
                expressAd.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Without an Activity nothing is attached and no listener is invoked; the call only logs.
        if (activity == null) {
            AppLogger.error(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return;
        }
        if (expressAd != null) {
            // The download listener is replaced with a new instance, while the interaction
            // listener is the one stored at load time. The dislike callback needs the Activity,
            // which is why it is set here and not at load.
            expressAd.setDownloadListener(new AdDownloadListener());
            expressAd.setExpressInteractionListener(this.interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    if (expressAd != null) {
                        // When a dislike option is chosen, the SDK's express view is removed from
                        // its parent before onAdClosed is reported.
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (getCloseCallback(CardAdLoader.this) != null) {
                        getCloseListener(CardAdLoader.this).onAdClosed();
                    }
                }
                @Override
                public void onShow() {
                }
                @Override
                public void onCancel() {
                }
            });
        }
        // The parent check stops repeated showAd calls from adding the view twice: after the first
        // call the view sits inside the wrapper FrameLayout and has a parent.
        if (adView != null && adView.getParent() == null) {
            // With no container, or no container view, the ad is silently not shown.
            if (adContainer != null && adContainer.getContainerView() != null) {
                ViewGroup viewGroup = adContainer.getContainerView();
                // The wrapper spans the container's width with wrap-content height and is centred
                // inside the container.
                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                FrameLayout frameLayout = new FrameLayout(activity);
                containerLp.gravity = Gravity.CENTER;
                viewGroup.addView(frameLayout, containerLp);
                // The rendered pixel size is used only when both values are positive; otherwise
                // the view is added with the FrameLayout's default layout params.
                if (expressWidth > 0 && expressHeight > 0) {
                    FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(
                            expressWidth,
                            expressHeight
                    );
                    adLp.gravity = Gravity.CENTER;
                    frameLayout.addView(adView, adLp);
                } else {
                    frameLayout.addView(adView);
                }
            }
        }
    }

    /**
     * Builds the single-ad request that loadAd and getBidToken both use, sized to the container's
     * inner width when that width is known.
     */
    public final AdSlot buildAdSlot9() {
        // A fallback width in dp, used when there is no container or it has not been laid out yet
        // (getWidth is 0 then).
        int expectExpressWidth = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup viewGroup = adContainer.getContainerView();
            // The width excludes horizontal padding; for example, a 1080 px wide view with 30 px
            // padding on each side gives 1020 px, which is then converted to dp.
            int containerWidthPx = viewGroup.getWidth() -
                viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (containerWidthPx > 0) {
                expectExpressWidth = DensityUtils.pxToDp(containerWidthPx);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectExpressWidth, 0)
                .setImageAcceptedSize(640, 320);

        // A bid payload is attached only when adm holds text; without one, this is a plain request
        // by codeId.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // applyBidParams runs after withBid, as the last change before build.
        applyBidParams(builder);

        return builder.build();
    }

    @Override
    public void release() {
        // After destroy, expressAd is nulled so that showAd skips the listener setup and
        // getAdObject returns null.
        super.release();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * Assigned in onNativeExpressAdLoad and reused by showAd; it is null until the first
     * successful load.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    @Override
    public Object getAdObject() throws Throwable {
        // Returns null before a load and after release.
        if (expressAd == null) {
            return null;
        }
        // Reads two nested fields by reflection and then calls a method on the inner object, each
        // name decoded at runtime. A reflection failure propagates as a Throwable, and a result
        // that is not a JSONObject fails the cast.
        Object fieldValue = ReflectUtils.reflect(expressAd).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        Object nestedFieldValue = ReflectUtils.reflect(fieldValue).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        return (JSONObject) ReflectUtils.reflect(nestedFieldValue).method(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
    }
}
