/*
 * Loads and shows a single Baidu express feed ad for one code id as a bidding-capable loader.
 * loadAd sets the app sid, requests express ads and keeps the first response. When bidding, it
 * also records that response's eCPM, then attaches interaction callbacks and calls render, and a
 * successful render reports the ad as loaded. Afterwards, showAd adds the rendered view to the
 * container. A bid loss is reported to Baidu through onBidLose, and a bid win through the exposure
 * callback. The expressResponse field carries state between these steps, so showAd and onBidLose
 * do nothing useful until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader2 {
    /**
     * One manager per loader, bound to the code id when the loader is constructed.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad runs, then holds the first returned ad; a later successful load
     * replaces it.
     */
    private ExpressResponse expressResponse;
    // 该样式类型的广告宽度取屏幕宽度的3/4
    private static final int EXPRESS_STYLE_TYPE = 41;

    public BaiduFeedAd(Context context,
                       AdRequest2 adParams,
                       PositionConfigBean.PositionConfigItem adExtra,
                       AdEventListener3 listener,
                       AdContainer container,
                       String codeId) {
        super(context, adParams, adExtra, listener, container, codeId);
        // Reads the codeId field that the superclass constructor sets, so this line has to run
        // after super.
        this.nativeManager = new BaiduNativeManager(context, this.codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // The ad must exist and still be available. Otherwise error -100 is reported and the
        // container is left untouched.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adContainer.getContainerView() != null && expressAdView != null) {
                ViewGroup.LayoutParams params;
                // Style 41 gets three quarters of the screen width, and the multiplication happens
                // first in integer math. For example, a 1080 px screen gives 3240 / 4 = 810 px.
                // Other styles fill the parent width, and the height always wraps the content.
                if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
                    params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                expressResponse.bindInteractionActivity(activity);
                adContainer.getContainerView().addView(expressAdView, params);
            } else {
                // The same code -100 covers a missing container view and a missing express view.
                notifyError(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            notifyError(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBidLose(AdLoader loader) {
        super.onBidLose(loader);
        // A loss is reported only when an ad was actually loaded. The report sends the rate
        // description and a map built from the winning loader.
        if (expressResponse != null) {
            String levelDesc = getRateDescription();
            HashMap<String, Object> infoMap = buildReportMap(loader);
            AppLogger.debug(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + levelDesc
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + infoMap.toString());
            expressResponse.biddingFail(levelDesc, infoMap);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Returns an internal field of the response, found by reflection, instead of the response
        // itself. Reflection errors propagate to the caller.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();

        // The app sid is read from global config on each load and must be set before loadExpressAd
        // is called.
        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());

        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int i, String s) {
                // The code and message are joined into a single error text, which is stored before
                // the load is marked failed. onNoAd and onAdRenderFail follow the same pattern.
                String sb = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + sb);
                setErrorMessage(sb);
                markLoadFailed();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load, just like a no-ad callback.
                if (list == null || list.size() == 0) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                    return;
                }
                // Only the first response is used, and any others in the list are ignored.
                expressResponse = list.get(0);
                if (isBidding()) {
                    // The eCPM level is parsed into a rate and stored only in bidding mode.
                    final double currentRate = parseRate(expressResponse.getECPMLevel());
                    setEcpm(currentRate);
                }

                // The listener is attached before render so that the render outcome and later
                // clicks and exposures reach it.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) adListener.onAdClicked();
                    }

                    @Override
                    public void onAdExposed() {
                        AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) adListener.onAdShown();
                        if (expressResponse != null) {
                            AppLogger.debug(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource().getSourceName()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());
                            // Exposure counts as winning the bid, and the ad's own eCPM level is
                            // reported as the price.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String msg, int code) {
                        String sb = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                        AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + sb);
                        setErrorMessage(sb);
                        markLoadFailed();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        // The listener hears that the ad has loaded only after rendering succeeds,
                        // not when onNativeLoad receives the list.
                        if (adListener != null) adListener.onAdLoaded();
                    }

                    @Override
                    public void onAdUnionClick() {
                        AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                // The outcome of render is handled by the render callbacks in the listener set
                // above.
                expressResponse.render();
            }

            @Override
            public void onNoAd(int i, String s) {
                String sb = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.error(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}) + sb);
                setErrorMessage(sb);
                markLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged and do not change the load state.
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.info(codeId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }
}
