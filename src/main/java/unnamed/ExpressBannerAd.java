/*
 * Loads one Pangle express banner, renders it and attaches its view to the ad container on demand.
 * buildAdSlot4 sizes the request from the container's current width and adds the bid material
 * (adm) when present; it is used for both the bid token and the load. loadAd keeps the first
 * returned ad and a shared interaction listener, and reports loaded only after rendering succeeds.
 * showAd later reattaches that listener and adds the view, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
 * 基于{@link TTNativeExpressAd}的模板接口实现的BANNER广告
 */
public class ExpressBannerAd extends AbstractBiddingAd {

    /**
     * Set from the first ad of a successful load and cleared by destroy, so showAd and getAdObject
     * depend on loadAd having finished.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Passed as the accepted express height in every slot, and this class never changes it from
     * zero.
     */
    public int expressAdHeight = 0;

    /**
     * Stored after load so that showAd can register the same callbacks again before attaching the
     * view.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    public ExpressBannerAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdEventListener3 adEventListener, AdContainer adContainer, String placementId) {
        super(context, adRequest, positionConfigItem, adEventListener, adContainer, placementId);
    }

    @Override
    public String getBidToken() {
        // The token request uses the same slot as loading, so it reflects the container width at
        // the moment of the call.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(),true, 1);
    }

    @Override
    public void loadAd() {
                AdSlot adSlot = buildAdSlot4();

                getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // 当出现错误时此方法回调，加载广告失败
                        setErrorMessage(code + StringDecoder.decode(new byte[] {}, new byte[] {})
                                + message);
                        // The error code is prefixed to the SDK message before the load is marked
                        // failed.
                        markLoadFailed();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result counts as a failure even though onError was not
                        // called.
                        if(ads == null || ads.size() == 0){
                            markLoadFailed();
                            return;
                        }

                        // 获取广告信息回调
                        expressAd = ads.get(0);

                        // Extras are applied before rendering, so they are in place before any
                        // render callback runs.
                        applyExtras(expressAd.getMediaExtraInfo());

                        expressAd.setDownloadListener(new AdDownloadListener());

                        expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, int type) {
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                AppLogger.info(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                // Once shown, the ad is marked invalid and not ready, so it is not
                                // offered for display again.
                                valid = false;
                                ready = false;
                                if (adListener != null) {
                                    adListener.onAdShown();
                                }
                                AppLogger.info(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure is reported as a load failure because the ad
                                // cannot be shown without a rendered view.
                                markLoadFailed();
                                AppLogger.error(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // 渲染成功
                                if (adListener != null) {
                                    // Listeners hear onAdLoaded only here, after render, not when
                                    // the SDK returns the ad list.
                                    adListener.onAdLoaded();
                                }
                                AppLogger.info(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}));
                            }
                        };
                        expressAd.setExpressInteractionListener(expressInteractionListener);

                        // 调用render开始渲染广告
                        expressAd.render();
                    }
                });
    }

    public final AdSlot buildAdSlot4() {
        // A fallback width in dp, used when there is no container or it has not been laid out yet.
        int adViewWidth = 320;

        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup container = adContainer.getContainerView();

            // The usable width excludes horizontal padding, e.g. 1080 px minus 24 px on each side
            // leaves 1032 px, which is then converted to dp.
            int adWidth = container.getWidth() - container.getPaddingStart()
                    - container.getPaddingEnd();
            // A container not yet measured reports width 0, so the 320 dp default is kept.
            if (adWidth > 0) {
                adViewWidth = DensityUtils.pxToDp(adWidth);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adViewWidth, expressAdHeight)
                .setImageAcceptedSize(640, 320);

        // With bid material from the server, the SDK loads that specific bid instead of a plain
        // request.
        if (!TextUtils.isEmpty(adm)) {
            //设置服务端返回的竞价物料
            builder.withBid(adm);
        }
        // Bid parameters from the base class are added last, after all the sizing fields.
        applyBidParams(builder);
        return builder.build();
    }

    @Override
    public void showAd(Activity activity) {
        if (expressAd == null) {
            return;
        }
        // An ad view that already has a parent is not added again; addView would throw for a child
        // that already has a parent.
        if (expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        if (adContainer == null || adContainer.getContainerView() == null) {
            return;
        }

        // Listeners are set again at show time so clicks, downloads and renders reach this
        // instance's callbacks.
        expressAd.setDownloadListener(new AdDownloadListener());
        expressAd.setExpressInteractionListener(expressInteractionListener);
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The dislike callback can fire after destroy has set expressAd to null, so the
                // view is removed only if the ad still exists.
                if (expressAd != null) {//是否已销毁
                    ViewUtils.removeFromParent(expressAd.getExpressAdView());//移除广告view
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                //用户取消操作
            }

            @Override
            public void onShow() {
            }
        });

        // The view is added with default layout params, so its size follows the container's rules.
        adContainer.getContainerView().addView(expressAd.getExpressAdView());
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is destroyed and dropped so later
        // shows return early.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();//销毁广告
            expressAd = null;
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Walks two levels of fields inside the SDK ad object and calls a method on the last one;
        // any missing member or a null expressAd surfaces as a Throwable.
        Object firstField = ReflectUtils.reflect(expressAd)
                .field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        Object secondField = ReflectUtils.reflect(firstField).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        return (JSONObject) ReflectUtils.reflect(secondField).method(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
    }

}
