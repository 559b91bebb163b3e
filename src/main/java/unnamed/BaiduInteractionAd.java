/*
 * Loads one Baidu feed ad through BaiduNativeManager and wraps the first returned response in a
 * BaiduNativeAd2 renderer that showAd later attaches a show callback to. loadAd sets the app SID
 * from SdkMain's config before each request. The listener then either records an error message and
 * marks the load failed, or stores nativeResponse, saves its ECPM when bidding, and signals
 * onAdLoaded. nativeResponse is shared state: both the loss report in onBidLose and the win report
 * in the show callback run only once it is set, so they depend on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度插屏广告实现类，负责加载和展示百度插屏广告，支持广告生命周期回调和竞价逻辑。
 * <p>
 * 该类继承自 {@link BiddingAdLoader2}，主要负责通过 {@link BaiduNativeManager} 加载百度插屏广告，
 * 并根据加载回调执行广告展示、竞价上报等操作。
 * </p>
 *
 * @see BiddingAdLoader2
 * @see BaiduNativeManager
 */
public class BaiduInteractionAd extends BiddingAdLoader2 {

    /**
     * Built once in the constructor from the inherited codeId.
     */
    private final BaiduNativeManager nativeManager; // 百度广告管理器

    /**
     * First response from the latest successful onNativeLoad; it stays null until then, and both
     * bidding reports check it.
     */
    private NativeResponse nativeResponse;

    /**
     * 构造函数
     *
     * @param context       上下文对象
     * @param adRequest     广告请求对象
     * @param configItem    广告位配置数据
     * @param adListener    广告事件监听器
     * @param adContainer   广告容器
     * @param adId          百度广告位ID
     */
    public BaiduInteractionAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                              AdEventListener3 adListener, AdContainer adContainer, String adId) {
        super(context, adRequest, configItem, adListener, adContainer, adId);
        // codeId is read only after super(...) has returned.
        nativeManager = new BaiduNativeManager(context, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void onBidLose(AdLoader adLoader) {
        // The parent's loss handling runs before the Baidu-specific report.
        super.onBidLose(adLoader);

        if (nativeResponse != null) {
            // The loss report carries this loader's rate description plus a map built from the
            // loader passed in, and both are logged before being sent.
            String biddingPrice = getRateDescription();
            HashMap biddingMap = buildReportMap(adLoader);

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getPositionItem().getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + codeId + StringDecoder.decode(new byte[]{},
                    new byte[]{})
                    + biddingPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingMap.toString());

            // Passes the bidding loss to the Baidu response; when nothing has loaded, no report is
            // made.
            nativeResponse.biddingFail(biddingPrice, biddingMap);
        }
    }

    @Override
    public Object getAdObject() throws Throwable {
        // Reads a field of the stored response by reflection, and any reflection failure reaches
        // the caller through the throws Throwable clause.
        final ReflectUtils reflect = ReflectUtils.reflect(nativeResponse);
        return reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    public void showAd(Activity activity) {
        // With no renderer, meaning nothing has loaded, only finishShow runs.
        if (adRenderer != null) {
            // Only the Baidu renderer receives the Activity as its context before it is shown.
            if (adRenderer instanceof BaiduNativeAd2) {
                ((BaiduNativeAd2) adRenderer).setContext(activity);
            }
            // CompositeListener still forwards the shown event to adListener through
            // super.onAdShown, and adds the bidding win report on top.
            adRenderer.setCallback(
                    new CompositeListener(adListener, null) {
                        @Override
                        public void onAdShown() {
                            super.onAdShown();
                            // A win is reported only under bidding and only with a loaded
                            // response, using that response's own ECPM level as the price.
                            if (isBidding() && nativeResponse != null) {
                                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{},
                                        new byte[]{})
                                        + getPositionItem().getPositionId()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + codeId + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + nativeResponse.getECPMLevel());
                                nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                            }
                        }
                    });
        }

        // Runs whether or not a renderer existed.
        finishShow();
    }

    @Override
    public void loadAd() {
        final RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters requestParameters = builder.build();
        // The SID is taken from the current config on each load, so a config change applies to the
        // next request.
        nativeManager.setAppSid(SdkMain.getConfigState().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int i, String s) {
                // The message is the error code joined to the SDK text; it is stored by
                // setErrorMessage before markLoadFailed runs.
                String message = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int i, String s) {
                // Render failures are handled the same way as no-fill: message stored, then load
                // marked failed.
                String message = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + message);
                setErrorMessage(message);
                markLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // A null or empty list counts as a failed load, not a success.
                if (list == null || list.size() == 0) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                    return;
                }

                // Only the first response is used, and any further ones are ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // Under bidding, the ECPM string is converted by parseRate and stored as this
                    // loader's price.
                    double price = parseRate(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                // The renderer is created before onAdLoaded fires, so a listener that shows at
                // once finds it ready.
                adRenderer = new BaiduNativeAd2(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Video download results are only logged and do not change the load state.
            @Override public void onVideoDownloadSuccess() {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

            }

            @Override public void onVideoDownloadFailed() {
                AppLogger.error(logTag, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

        });
    }

}
