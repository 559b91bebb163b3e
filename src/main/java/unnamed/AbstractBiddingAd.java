package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract base class for CSJ ad sources that take part in server-to-server bidding.
 *
 * <p>Requests a bid through {@link BiddingClient}, builds the {@link AdSlot} for the CSJ SDK
 * and sends the win and loss notice URLs returned with the bid.</p>
 */
public abstract class AbstractBiddingAd extends BaseAdAdapter {

    /** Whether {@code supportRenderControl()} is set on the built AdSlot. */
    public boolean renderControlEnabled;

    /** Ad markup (adm) returned by the bid response. */
    public String adm;

    public AbstractBiddingAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adPosition, AdEventListener3 adEventListener, AdContainer externalContext, String positionCode) {
        super(context, adRequest, adPosition, adEventListener, externalContext, positionCode);
    }

    public static void dispatchBidResult(AbstractBiddingAd broadcastIntent, String context, Double externalError, String adType, String dataUpdateListener) {
        broadcastIntent.onBidResult(context, externalError, adType, dataUpdateListener);
    }

    private void logBidStart(String adData) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logBidNetworkError(VolleyError volleyError) {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void reportBidCompletion(String parseString, String executeResult) {
        if (bidCompleted) {
            return;
        }
        markLoadFailed();
        setErrorMessage(parseString + StringDecoder.decode(new byte[]{}, new byte[]{}) + executeResult);
        onLowerBid();
    }

    /**
     * Apply extra parameters from the server configuration.
     *
     * @param extraParams Map of extra parameters from server config
     */
    public void applyExtras(Map<String, Object> extraParams) {
        if (extraParams != null) {
            Object winUrl = extraParams.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object lossUrl = extraParams.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

            AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + winUrl);
            AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + lossUrl);
            if (winUrl instanceof String) {
                adPositionInfo.trackWinUrl((String) winUrl);
            }
            if (lossUrl instanceof String) {
                adPositionInfo.trackLossUrl((String) lossUrl);
            }
        }
    }

    /**
     * Get the CSJ ad native instance.
     *
     * @return TTAdNative instance for loading ads
     */
    public TTAdNative getAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Build an AdSlot for CSJ ad loading.
     *
     * @return Configured AdSlot instance
     */
    public AdSlot buildAdSlot() {
        // Get screen dimensions for ad sizing
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        // Build AdSlot with default configuration
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)  // Position code from configuration
                .setSupportDeepLink(true)  // Enable deep linking for click handling
                .setAdCount(1)  // Request single ad per slot
                .setImageAcceptedSize(screenWidth, screenHeight)  // Request full screen images
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))  // Convert pixels to dp
                .setUserID(getUserId())  // User ID for personalization
                .setMediaExtra(getMediaExtra())  // Additional parameters
                .setOrientation(1);  // Vertical orientation

        // Apply bidding parameters
        applyBidParams(adSlotBuilder);

        if (renderControlEnabled) {
            adSlotBuilder.supportRenderControl();
        }


        // Add bid adm (ad markup) if available
        if (!TextUtils.isEmpty(adm)) {
            adSlotBuilder.withBid(adm);
        }

        // Prefer active container size; fallback to screen size for splash.
        if (getAdSourceType() == AdSourceType.SPLASH && adContainer != null) {
            ViewGroup contentView = adContainer.getContainerView();
            if (contentView != null) {
                int containerWidth = contentView.getWidth();
                int containerHeight = contentView.getHeight();
                if (containerWidth > 0 && containerHeight > 0) {
                    adSlotBuilder.setImageAcceptedSize(containerWidth, containerHeight);
                    adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(containerWidth), SizeUtils.px2dp(containerHeight));
                } else {
                    // Use screen dimensions as fallback
                    adSlotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                    adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }

        return adSlotBuilder.build();
    }

    /**
     * Apply bidding parameters to the AdSlot if applicable.
     * This includes prime rit and adload seq.
     *
     * @param adSlotBuilder The AdSlot builder to apply parameters to.
     */
    public void applyBidParams(AdSlot.Builder adSlotBuilder) {
        // Check if preload mode is enabled
        AdPositionManager2 manager = AdPositionManager2.getInstance();
        if (manager.isPreloadEnabled()) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + primeRit + StringDecoder.decode(new byte[]{}, new byte[]{}) + adloadSeq);
            adSlotBuilder
                    .setPrimeRit(primeRit)
                    .setAdloadSeq(adloadSeq);
        } else {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sends a request to each win notice URL.</p>
     */
    @Override
    public void onHigherBid() {
        // Check if win notice URLs are available and ad is active
        if (winNoticeUrls != null && isBidding()) {
            // Parse URLs from JSON array
            List<String> winUrlArray = JSON.parseArray(winNoticeUrls, String.class);
            if (winUrlArray != null) {
                // Send win notification to each URL
                for (String winUrl : winUrlArray) {
                    // 提交回执
                    AdRequestTask.newBuilder(SdkMain.getAppContext()).setUrl(winUrl)
                            .setSuccessListener((response) -> logBidSuccessUrl(response))
                            .setErrorListener((error) -> logBidNetworkError(error)).build().send();
                }
            }
        }
    }

    private void logBidSuccessUrl(String response) {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a request to each loss notice URL after replacing its macros with the price and
     * the ad source derived from the ad loader.
     */
    @Override
    public void onLowerBid() {
        // Check if loss notice URLs are available and ad is active
        if (lossNoticeUrls != null && isBidding()) {
            String adSource = "";
            if (lowerLoader != null) {
                // Map internal source type to the notice format
                String type = lowerLoader.getAdSource().getSourceType();
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    adSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            List<String> winUrlArray = JSON.parseArray(lossNoticeUrls, String.class);
            if (winUrlArray != null) {
                for (String urlString : winUrlArray) {
                    // Replace macros with actual values
                    urlString = urlString.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    urlString = urlString.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ecpm));
                    urlString = urlString.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), adSource);
                    AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(ecpm) + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);

                    // 提交回执
                    AdRequestTask.newBuilder(SdkMain.getAppContext()).setUrl(urlString)
                            .setSuccessListener((response) -> logWinNoticeSuccess(response))
                            .setErrorListener((error) -> logWinNoticeError(error)).build().send();
                }
            }
        }
    }

    private void logWinNoticeSuccess(String response) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logWinNoticeError(VolleyError error) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * {@inheritDoc}
     * <p>
     * Reads a nested JSON object from the raw extras, adds two values from the extras to it and
     * passes its fields to {@link AdTracker}.</p>
     */
    @Override
    public void applyAdInfo() {
        JSONObject json = null;
        try {
            JSONObject extrasObject = (JSONObject) getAdObject();
            if (extrasObject != null && extrasObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                json = new JSONObject(extrasObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extrasObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extrasObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable tr) {
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Track which adapter class is failing
            if (getNetworkAd() != null) {
                adPositionInfo.trackAdapterClass(getNetworkAd().getClass().getName());
            }
        } finally {
            if (json != null) {
                adPositionInfo.setPageSource(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setExtraCode(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setExtraInfo(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setStgKey(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setSourceKey(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    /**
     * Post the bidding result to the main thread.
     *
     * @param buyPriceItem the result code
     * @param rewardTestItem the result message
     */
    public final void postBidResult(String buyPriceItem, String rewardTestItem) {
        HandlerUtils.postToMainAsync(() -> reportBidCompletion(buyPriceItem, rewardTestItem));
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public boolean isWinNoticeEnabled() {
        return true;
    }

    @Override
    public void onBiddingStart() {
        if (!isBidding()) {
            startNormalLoad();
            return;
        }

        if (TextUtils.isEmpty(getBidToken())) {
            String adPrice = String.valueOf(504);
            String adTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
            postBidResult(adPrice, adTitle);
            return;
        }
        BiddingClient client = BiddingClient.Holder.INSTANCE;
        String bidToken = getBidToken();
        ResultCallback3<CSJS2SBiddingBean.Resp> callback = new ResultCallback3<CSJS2SBiddingBean.Resp>() {
            @Override
            public void onError(String errorMsg) {
                String msg = errorMsg;
                if (TextUtils.isEmpty(errorMsg)) {
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                postBidResult(String.valueOf(510), msg);
            }

            @Override
            public void onSuccess(CSJS2SBiddingBean.Resp response) {
                HandlerUtils.postToMainAsync(() -> {
                    String rewardPlayBean = String.valueOf(response.getStatusCode());
                    if (TextUtils.isEmpty(rewardPlayBean)) {
                        rewardPlayBean = String.valueOf(512);
                    }

                    adm = response.getAdm();
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(rewardPlayBean)) {
                        if (!TextUtils.isEmpty(adm)) {
                            try {
                                Double price = Double.parseDouble(String.valueOf(response.getPrice()));
                                ProtocolStringList winProtocolList = response.getWinNoticeUrlList();
                                ProtocolStringList lossProtocolList = response.getLossNoticeUrlList();
                                dispatchBidResult(AbstractBiddingAd.this, adm, price, JSON.toJSONString(winProtocolList), JSON.toJSONString(lossProtocolList));
                                return;
                            } catch (Exception e) {
                                rewardPlayBean = String.valueOf(512);
                            }
                        }
                    }
                    String desc = response.getDesc();
                    postBidResult(rewardPlayBean, TextUtils.isEmpty(desc) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : desc);
                });
            }
        };
        if (AdPositionManager2.getInstance().getBidEnabled()) {
            client.requestCustomBid(bidToken, appId, codeId, extraParam, callback);
        } else {
            client.requestBid(bidToken, appId, codeId, callback);
        }
    }

    @Override
    public void updatePrice() {
        double finalPrice = rawPrice / 1000.0 / 100;
        if (!AdPositionManager2.getInstance().shouldBid()) {
            adm = adm.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(finalPrice));

            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + finalPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionKey() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.updatePrice();
    }

    @Override
    public void reportLoss() {
        super.reportLoss();

        // 竞败时的通知逻辑
        List<String> lossUrlArray = JSON.parseArray(lossNoticeUrls, String.class);
        if (lossUrlArray != null) {
            for (String urlString : lossUrlArray) {
                // Replace macro with actual value
                urlString = urlString.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + urlString);
                // 提交回执
                AdRequestTask.newBuilder(SdkMain.getAppContext()).setUrl(urlString)
                        .setSuccessListener((response) -> logBidStart(response))
                        .setErrorListener((error) -> logLossNoticeError(error)).build().send();
            }
        }
    }

    private void logLossNoticeError(VolleyError error) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Get the ad source object whose class is tracked when parsing extras fails.
     *
     * @return ad source instance, or null if not available
     */
    public Object getNetworkAd() {
        return null;
    }

    /**
     * Get the bidding token.
     * Must be implemented by subclasses.
     *
     * @return Bidding token string
     */
    public abstract String getBidToken();
}
