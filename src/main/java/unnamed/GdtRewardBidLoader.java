/*
 * Loads a reward-video ad for one position. When bidMode is 1 and the state is STATE_BIDDING, it
 * first runs a server-to-server bid: it gets a buyer id from GDTAdSdk, asks BidRequestManager for
 * a bid, and on the main thread turns the first bid of the first seat into a price divided by 100,
 * or into a failure code and message. After the auction, onLowerBid and onHigherBid send notice
 * URLs with their placeholders filled in. In any other state or mode it clears bidToken and
 * bidPrice and calls startNormalLoad. The Activity is held weakly and looked up again when it has
 * been cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must supply onBidReady and onRewardReady, which the load-start and load-finish
 * callbacks call only when the loader is loadable and not bidding.
 */
public abstract class GdtRewardBidLoader extends BaseAdAdapter {
    /**
     * The three placeholders are swapped into tokenUrl and bidUrl with String.replace, which
     * changes every occurrence. A URL that lacks a placeholder is left unchanged.
     */
    private static final String INDEX_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TOKEN_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String NBR_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});

    // bid模式
    public final int bidMode;

    /**
     * Weak so the loader does not keep a closed Activity alive; getActivity looks the Activity up
     * again once get() returns null.
     */
    public WeakReference<Activity> activityRef;

    public GdtRewardBidLoader(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionInfo,
            AdEventListener3 listener,
            AdContainer adContainer,
            String adSourceType
    ) {
        super(context, adRequest, positionInfo, listener, adContainer, adSourceType);
        // Read once at construction, so later changes to the bid type do not affect a loader that
        // already exists.
        bidMode = AdPositionManager2.getInstance().getBidType();
        // Called here only to fill activityRef early; the returned Activity is discarded.
        getActivity();
    }

    /**
     * These static bridges take the loader explicitly so the anonymous bid callback can reach the
     * outer instance's methods.
     */
    public static void reportBidResult(GdtRewardBidLoader loader, String token, Double price, String winUrl, String lossUrl) {
        loader.onBidResult(token, price, winUrl, lossUrl);
    }

    public static void onBidFailed(GdtRewardBidLoader loader) {
        loader.markLoadFailed();
    }

    public static void onBidFailedWithMessage(GdtRewardBidLoader loader, String message) {
        loader.setErrorMessage(message);
    }

    @Override
    public boolean isActivityReady() {
        // May be true even when context is not an Activity, because getActivity falls back to the
        // top Activity.
        Activity activity = getActivity();
        return activity != null;
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean isBidding() {
        // Only the value 1 selects the server-to-server bid path; every other value takes the
        // non-bidding branches.
        return bidMode == 1;
    }

    public String getBidSourceId() {
        // The cast assumes the ad source is a GdtSdkInitializer; any other source throws
        // ClassCastException.
        return ((GdtSdkInitializer) getAdSource()).getAppId();
    }

    @Override
    public void onLowerBid() {
        // All three conditions must hold, or nothing is sent.
        if ((tokenUrl != null) && (bidState == BidStatus.STATE_BIDDING) && (bidMode == 1)) {
            // tokenUrl is overwritten with the substituted value, so later calls find no
            // placeholder and send the same URL again. An adIndex of 0 removes the placeholder; an
            // adIndex of 3 inserts "3".
            tokenUrl = tokenUrl.replace(INDEX_PLACEHOLDER, adIndex == 0 ? "" : String.valueOf(adIndex));
            AdRequestTask task = AdRequestTask.newBuilder(SdkMain.getAppContext())
                    .setUrl(tokenUrl)
                    .setSuccessListener(result -> onUrlLoaded(result))
                    .setErrorListener(error -> onTokenNetworkError(error))
                    .build();

            // Success and failure only reach the logging handlers below; the response never
            // changes bid state.
            task.send();
        }
    }

    /**
     * Fills the bid URL and sends it. handleFailure calls it with ("", 0, 4): the index and token
     * placeholders are removed and the NBR placeholder becomes "4". onHigherBid passes a converted
     * source type, positionIndex and 1.
     */
    public void reportBidToServer(String s2sToken, int appId, int requestSource) {
        if ((bidUrl != null) && (bidState == BidStatus.STATE_BIDDING) && (bidMode == 1)) {
            // As in onLowerBid, the substituted URL replaces the field, so a second call sends a
            // URL that has no placeholders left.
            bidUrl = bidUrl.replace(INDEX_PLACEHOLDER, appId == 0 ? "" : String.valueOf(appId));
            // 替换token
            bidUrl = bidUrl.replace(TOKEN_PLACEHOLDER, s2sToken);
            // 替换NBR参数
            bidUrl = bidUrl.replace(NBR_PLACEHOLDER, String.valueOf(requestSource));

            AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + bidUrl);

            AdRequestTask task = AdRequestTask.newBuilder(SdkMain.getAppContext())
                    .setUrl(bidUrl)
                    .setSuccessListener(result -> onTokenLoaded(result))
                    .setErrorListener(error -> onBidNetworkError(error))
                    .build();

            // The result is only logged, by onTokenLoaded or onBidNetworkError.
            task.send();
        }
    }

    @Override
    public void onBiddingStart() {
        // Bidding only runs in STATE_BIDDING with bidMode 1; every other combination falls back to
        // a normal load.
        if (bidState == BidStatus.STATE_BIDDING) {
            if (bidMode == 1) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                // An empty buyer id fails the load at once, with no network request and no loss
                // notice.
                if (TextUtils.isEmpty(buyerId)) {
                    setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    markLoadFailed();
                } else {
                    // The request carries the app id from getBidSourceId, codeId, the buyer id and
                    // extraParam. Both onSuccess and onError post their work to the main thread
                    // through HandlerUtils, so all state changes happen there.
                    BidRequestManager.getInstance().requestBid(getBidSourceId(), codeId, buyerId, extraParam, new ResultCallback3<GDTS2SBiddingBean.Resp>() {
                        private void handleFailure(String errorCode, String errorMsg) {
                            // The load is marked failed first, then the combined code and message
                            // are stored, and then a loss notice with NBR 4 goes to bidUrl.
                            onBidFailed(GdtRewardBidLoader.this);
                            onBidFailedWithMessage(GdtRewardBidLoader.this, errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                            reportBidToServer("", 0, 4);
                        }

                        private void postFailure(String errorCode, String errorMsg) {
                            HandlerUtils.postToMainAsync(() -> handleFailure(errorCode, errorMsg));
                        }

                        // Only the first seat and its first bid are read; other seats and bids are
                        // ignored. Empty lists skip straight to the failure path, which uses code
                        // 512.
                        private void handleResponse(GDTS2SBiddingBean.Resp data) {
                            String token = data.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBids = data.getSeatbidList();
                            if (!seatBids.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bids = seatBids.get(0).getBidList();
                                if (!bids.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bids.get(0);
                                    String price = String.valueOf(bid.getPrice());
                                    if (price != null) {
                                        // A price of 1250 becomes 12.5. The token, the price and
                                        // the win and loss URLs are handed to the base onBidResult
                                        // overload.
                                        try {
                                            // 分转元
                                            Double priceDouble = bid.getPrice() / 100.0;
                                            // 上报竞价结果
                                            reportBidResult(
                                                    GdtRewardBidLoader.this,
                                                    token,
                                                    priceDouble,
                                                    bid.getNurl(),
                                                    bid.getLurl()
                                            );
                                            // The return keeps a parsed bid from also reaching the
                                            // failure path below.
                                            return;
                                        } catch (Exception ignored) {
                                            // 解析价格异常
                                        }
                                    }
                                }
                            }

                            // 竞价失败错误码
                            String failCode = String.valueOf(512);
                            // 竞价失败错误消息
                            String failMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            // A non-empty nbr replaces 512 as the failure code. When it matches
                            // one of the known values, that value's text is appended to the base
                            // message; an unmatched nbr keeps only the base message.
                            if (!TextUtils.isEmpty(data.getNbr())) {
                                String nbr = data.getNbr();
                                failCode = nbr;
                                // 匹配错误码
                                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(nbr)) {
                                    failMsg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                            }

                            // 上报给服务端
                            postFailure(failCode, failMsg);
                        }

                        @Override
                        public void onError(String errMsg) {
                            // Request-level errors use code 510 and pass the callback's message
                            // through unchanged.
                            postFailure(
                                    String.valueOf(510),
                                    errMsg
                            );
                        }

                        @Override
                        public void onSuccess(GDTS2SBiddingBean.Resp data) {
                            HandlerUtils.postToMainAsync(() -> handleResponse(data));
                        }
                    });
                }
            } else {
                // Clearing these stops a normal load from carrying a token or price left over from
                // an earlier auction.
                bidToken = null;
                bidPrice = null;
                startNormalLoad();
            }
        } else {
            bidToken = null;
            bidPrice = null;
            startNormalLoad();
        }
    }

    /**
     * In bidding state with bidMode 1, the price stored by the bid path is used and the arguments
     * are ignored. In other modes extra is in hundredths, with -1 meaning no value, so 850 gives
     * 8.5. Outside bidding, message is parsed as a double; a null or unparsable message leaves the
     * ecpm unchanged.
     */
    public void onBidResult(int extra, String message) {
        if (bidState == BidStatus.STATE_BIDDING) {
            if (bidMode == 1) {
                if (bidPrice != null) {
                    setEcpm(bidPrice);
                }
            } else {
                if (extra != -1) {
                    // 分转元
                    double bidValue = extra / 100.0;
                    setEcpm(bidValue);
                }
            }
        } else {
            try {
                double bid = Double.valueOf(message);
                setEcpm(bid);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onHigherBid() {
        // Reports that this bid lost: the winner's converted source type goes into the token slot,
        // positionIndex into the index slot, and 1 into NBR. higherLoader must be set, or a
        // NullPointerException is thrown.
        reportBidToServer(
                SourceTypeConverter.convert(
                        higherLoader.getAdSource().getSourceType()
                ),
                positionIndex,
                1
        );
    }

    /**
     * Listeners that are AdEventListener get the code and message through onDismiss; other
     * listeners only get onAdDismissed. A null listener means nothing is called.
     */
    public void onBidError(int code, String message) {
        AdEventListener3 eventListener = adListener;
        if (eventListener != null) {
            if (eventListener instanceof AdEventListener) {
                ((AdEventListener) eventListener).onDismiss(new NamedId(code, message));
            } else {
                eventListener.onAdDismissed();
            }
        }
    }

    /**
     * This handler and the three below it only log; none of them changes bid state or retries.
     */
    private void onTokenNetworkError(VolleyError error) {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onUrlLoaded(String result) {
        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onTokenLoaded(String json) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onBidNetworkError(VolleyError error) {
        AppLogger.debug(logTag + StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout nativeAdLayout) {
        return new NativeAdContainerWrapper(nativeAdLayout);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceMapper.getAdSourceType(this);
    }

    @Override
    public void applyAdInfo() {
        // Stays null when the ad object is null or is not a JSONObject, since the
        // ClassCastException is caught below, so the finally block then sets nothing.
        JSONObject json = null;
        try {
            JSONObject response = (JSONObject) getAdObject();
            if (null != response) {
                json = new JSONObject();
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));

                // The nested object is parsed from a string field, using a default when the key is
                // missing. If parsing throws, json already holds the first three fields, and the
                // finally block still applies them; the missing fields become null.
                JSONObject objects = new JSONObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));

                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), objects.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), objects.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }

            if (SdkMain.isDebugMode()) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != json ? json.toString() : StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // finally runs after an exception too, so partly built data is still copied into
            // adPositionInfo.
            if (null != json) {
                adPositionInfo.setPageSource(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setExtraCode(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setExtraInfo(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setStgKey(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                adPositionInfo.setSourceKey(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    public void onLoadStart(AdLoader adLoader) {
        super.onLoadStart(adLoader);
        // The vendor's source type chooses which of two labels is passed to onBidReady, together
        // with positionIndex.
        if (isLoadable() && !isBidding()) {
            String vendor = adLoader.getAdSource().getSourceType();
            onBidReady(vendor.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{}), positionIndex);
        }
    }

    @Override
    public void onLoadFinish(AdLoader autoLoader) {
        super.onLoadFinish(autoLoader);
        // onRewardReady only fires on the non-bidding path; the bidding path does not use this
        // callback.
        if (isLoadable() && !isBidding()) {
            onRewardReady();
        }
    }

    @Override
    public TextHolder wrapRewardListener(TextHolder textHolder) {
        return new ForwardingViewWrapper(textHolder);
    }

    public void handleExtras(Map<String, Object> extras) {
        if (extras != null) {
            // Only a String value is stored; a missing key or a value of another type leaves the
            // ad version unchanged.
            Object info = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (info instanceof String) {
                adPositionInfo.setAdVersion((String) info);
            }
        }
    }

    /**
     * Uses the cached Activity while it is still alive. Otherwise it tries the context's Activity
     * and then the top Activity. Even a null result is cached, and because get() then returns
     * null, the next call looks it up again.
     */
    public Activity getActivity() {
        Activity activity;

        WeakReference<Activity> ref = activityRef;
        if (ref != null && ref.get() != null) {
            activity = ref.get();
        } else {
            Activity ctx = ActivityUtils.getActivityByContext(context);
            if (ctx == null) {
                ctx = ActivityUtils.getTopActivity();
            }
            activity = ctx;
            activityRef = new WeakReference<>(activity);
        }

        return activity;
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener, String loadAdParams) {
        RewardVideoAD videoAD;
        // muteMode 0 gives null, which selects the constructors without a volume flag. muteMode 1
        // gives false, and any other value gives true.
        Boolean volumeOn = muteMode == 0 ? null : muteMode != 1;
        if (TextUtils.isEmpty(loadAdParams)) {
            if (volumeOn == null) {
                videoAD = new RewardVideoAD(context, posId, listener);
            } else {
                videoAD = new RewardVideoAD(context, posId, listener, volumeOn);
            }
        } else {
            if (volumeOn != null) {
                videoAD = new RewardVideoAD(context, posId, listener, volumeOn, loadAdParams);
            } else {
                // The constructor that takes load parameters needs a flag, so muteMode 0 passes
                // true here.
                videoAD = new RewardVideoAD(context, posId, listener, true, loadAdParams);
            }
        }

        // 配置服务器验证
        videoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getMediaExtra())
                .build()
        );

        // The ad is returned with server-side verification options already built from getUserId
        // and getMediaExtra. They are set each time an ad is created.
        return videoAD;
    }

    public abstract void onBidReady(String vendor, int index);

    public abstract void onRewardReady();

    /**
     * STATE_BIDDING is the only constant this class checks; the other states are set and read
     * elsewhere.
     */
    public interface BidStatus {
        int STATE_DISABLED = -1;
        int STATE_ENABLED = 1;
        int STATE_LOADING = 2;
        int STATE_PENDING = 3;
        int STATE_FAILED = 4;
        int STATE_BIDDING = 5;
    }
}
