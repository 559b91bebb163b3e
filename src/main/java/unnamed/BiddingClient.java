/*
 * Sends server-side bid requests as protobuf POSTs through ProtobufRequest and delivers each
 * outcome to a ResultCallback3. requestBid posts a CSJS2SBiddingBean.Req and passes the returned
 * Resp straight through. requestCustomBid posts a CSJS2SBiddingCustomBean.BidRequest and rebuilds
 * the BidResponse into the same Resp type, so callers of both methods handle one result shape.
 * Both methods join the app id, slot id and ad code with decoded separators to form the slot id,
 * and report errors as a message string.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * 服务器SDK竞价请求客户端
 * 使用线程安全的单例模式 initialization-on-demand holder idiom.
 */
public final class BiddingClient extends BaseApiClient2 {

    public BiddingClient() {
        super(SdkMain.getAppContext());
    }

    /**
     * 获取竞价结果
     *
     * @param clientToken 客户端token
     * @param slotId      广告位ID
     * @param adCode      广告代码位
     * @param callback    回调
     */
    public final void requestBid(String clientToken, String slotId, String adCode, ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        // The default Resp instance tells ProtobufRequest which message type to parse the response
        // into.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequest(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringUtils.orEmpty(clientToken))
                        .addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{}) + SdkMain.getAppId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode)
                        .build())
                .setUrl(DeviceInfoHelper.buildSign(
                        DeviceInfoHelper.getChannelName(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> {
                    // The response is converted to JSON only when logging is enabled, so the
                    // conversion is skipped otherwise.
                    if (AppLogger.isEnabled()) {
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .setErrorListener(error -> callback.onError(error.getMessage()))
                .build();
        // Building the request does not dispatch it; send() does, and the result arrives only
        // through the listeners above.
        request.send();
    }

    /**
     * 获取自定义竞价结果
     *
     * @param clientToken 客户端token
     * @param slotId      广告位ID
     * @param adCode      广告代码位
     * @param ip          用户网络IP
     * @param callback    回调
     */
    public final void requestCustomBid(String clientToken,
                                       String slotId,
                                       String adCode,
                                       String ip,
                                       ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        // The response is parsed as a BidResponse, which differs from the Resp the callback
        // expects, so the success listener converts it. The request id is the device id from
        // AdReporter2.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .enableRawParse()
                .setRequest(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringUtils.orEmpty(AdReporter2.getDeviceId()))
                        .setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setIp(StringUtils.orEmpty(ip))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(StringDecoder.decode(new byte[]{}, new byte[]{}) + SdkMain.getAppId()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adCode)
                                .build())
                        .setSdkToken(StringUtils.orEmpty(clientToken))
                        .build())
                .setUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> {
                    // Unlike requestBid, the response is logged without checking
                    // AppLogger.isEnabled().
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                    // Status code, reason and description are always copied, so the callback gets
                    // them even when the response has no ads.
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(resp.getStatusCode())
                            .setReason(resp.getReason())
                            .setDesc(resp.getDesc());
                    if (resp.getAdsCount() > 0) {
                        // Only the first ad is read, and its price is divided by 100.0, so a price
                        // of 250 becomes 2.5.
                        builder.setPrice(resp.getAds(0).getPrice() / 100.0D);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = resp.getAds(0).getCreative();
                        // Markup and notice URLs are copied only if the creative has at least one
                        // win or loss notice URL. Otherwise Resp carries just the status fields
                        // and price.
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            builder.setAdm(creative.getAdm());
                            for (String winUrl : creative.getWinNoticeUrlList()) {
                                builder.addWinNoticeUrl(winUrl);
                            }
                            for (String lossUrl : creative.getLossNoticeUrlList()) {
                                builder.addLossNoticeUrl(lossUrl);
                            }
                        }
                    }
                    callback.onSuccess(builder.build());
                })
                .setErrorListener(error -> callback.onError(error.getMessage()))
                .build();
        request.send();
    }

    /**
     * Returns null; both request methods give ProtobufRequest a full URL through setUrl instead.
     */
    @Override
    public String getPath() {
        return null;
    }

    public static class Holder {

        /**
         * JVM class initialization creates this once, when Holder is first accessed, even across
         * threads. The public constructor still allows separate instances.
         */
        public static final BiddingClient INSTANCE = new BiddingClient();

    }

}
