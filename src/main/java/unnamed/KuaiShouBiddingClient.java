/*
 * Requests a server-side bid from a remote endpoint and delivers the result as a
 * KuaiShouS2SBiddingBean.Resp through a ResultCallback3. requestBid picks one of two transports by
 * the AdPositionManager2 bid-enabled flag. One is a protobuf POST whose response already has the
 * Resp type. The other is a JSON POST whose reply is copied field by field into a Resp builder, so
 * callers get the same result type either way. Both paths report failures as a message string
 * through onError. One shared instance is reached through a nested holder class.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBiddingClient extends BaseApiClient2 {


    /**
     * Protobuf path: builds a request carrying the SDK token and a single impression entry, posts
     * it, and hands the parsed Resp straight to the callback.
     */
    private void requestProtoBid(String sdkToken,String posId,ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {
        KuaiShouS2SBiddingBean.Req.Builder requestBuilder = KuaiShouS2SBiddingBean.Req.newBuilder();
        requestBuilder.setSdkToken(StringUtils.orEmpty(sdkToken));
        KuaiShouS2SBiddingBean.AdImpInfo.Builder impInfo=KuaiShouS2SBiddingBean.AdImpInfo.newBuilder();
        // posId must be a decimal long; parseLong throws NumberFormatException otherwise, and this
        // method has no try block, so that exception reaches the caller instead of onError.
        impInfo.setPosId(Long.parseLong(posId));
        requestBuilder.addAdImpInfo(impInfo.build());
        // The URL is a signed address derived from the channel name, which is the same value
        // getHost returns.
        ProtobufRequest request=(ProtobufRequest) ProtobufRequest.newBuilder(
                context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequest(requestBuilder.build())
                .setUrl(DeviceInfoHelper.buildSign(
                        DeviceInfoHelper.getChannelName(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener(response -> {
                    // Dumping the whole response as JSON text is skipped unless logging is
                    // enabled.
                    if(AppLogger.isEnabled()){
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})+JsonFormat.printToString(response));
                    }
                    callback.onSuccess(response);

                })
                .setErrorListener(error -> {
                    // Only the error's message string reaches the caller; the error object itself
                    // is dropped.
                    callback.onError(error.getMessage());
                })
                .build();
        request.send();
    }

    /**
     * JSON path: builds a body from channel, user id, SDK token and a one-element impression
     * array, then rebuilds the JSON reply as a protobuf Resp.
     */
    private final void requestJsonBid(String sdkToken, String posId, String channel,String userId,ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {
        String url=StringDecoder.decode(new byte[]{}, new byte[]{});
        // Any exception while building the body or queuing the request goes to onError, so this
        // path does not throw on bad input.
        try{
            JSONObject params=new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkToken);
            JSONArray array=new JSONArray();
            JSONObject info=new JSONObject();
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), posId);
            // The impression entry's second field is always the constant 1.
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            // The array holds exactly one entry, at index 0.
            array.put(0,info);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+url);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+params.toString());
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Inside the success handler, a failure during conversion is also routed to onError by
            // the inner catch, so the callback gets either onSuccess or onError.
            BidJsonRequest request=new BidJsonRequest(JsonRequest.Method.POST, url, params, response -> {

                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+url);
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+response.toString());
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try{
                        KuaiShouS2SBiddingBean.Resp.Builder resp=KuaiShouS2SBiddingBean.Resp.newBuilder();
                        // Missing numeric fields default to -1 and missing strings to empty, so a
                        // reply with no such keys still produces a Resp rather than an error.
                        long result=response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        String errorMsg=response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        long llsid=response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponse=KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                .setResult(result)
                                .setErrorMsg(errorMsg)
                                .setLlsid(llsid)
                                .setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                .setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                .setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                .setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                        JSONArray bids=response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Non-object entries in the bids array are skipped. In each kept bid, a
                        // missing creative id becomes -1 and a missing eCPM or bid eCPM becomes 0.
                        if(bids!=null&&bids.length()>0){
                            for(int i=0;i<bids.length();i++){
                                JSONObject bidInfo=bids.optJSONObject(i);
                                if(bidInfo!=null){
                                    KuaiShouS2SBiddingBean.AdBids.Builder adBids=KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                            .setCreativeId(bidInfo.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1))
                                            .setEcpm(bidInfo.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                            .setBidEcpm(bidInfo.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                            .setWinNoticeUrl(bidInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                            .setLossNoticeUrl(bidInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                    ksOriginResponse.addAdBids(adBids.build());
                                }
                            }
                        }
                        // The request id is the llsid written as decimal text; with no llsid in
                        // the reply it is the string "-1".
                        resp.setRequestId(llsid+"").setKsOriginResponse(ksOriginResponse.build());
                        callback.onSuccess(resp.build());
                    }catch (Exception e){
                        callback.onError(e.getMessage());
                    }

            }, error -> {
                    // A fixed fallback message is used when Volley passes a null error.
                    String errorMsg= StringDecoder.decode(new byte[]{}, new byte[]{});
                    if(error!=null){
                        errorMsg=error.getMessage();
                    }
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+url);
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg);
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onError(errorMsg);

            });
            // The request is queued on the shared HttpClient built from the SDK application
            // context.
            HttpClient.getClient(SdkMain.getAppContext()).send(request);

        }catch (Exception e){
            callback.onError(e.getMessage());
        }
    }

    /**
     * The base client is bound to the SDK-wide application context, not a caller's context.
     */
    public KuaiShouBiddingClient() {
        super(SdkMain.getAppContext());
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * call to getInstance.
     */
    public static class InstanceHolder {

        private static final KuaiShouBiddingClient instance = new KuaiShouBiddingClient();

        private InstanceHolder() {}

        public static KuaiShouBiddingClient getInstance() {
            return instance;
        }
    }

    public static KuaiShouBiddingClient getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getHost() {
        // Host and signed bid URL both come from the channel name.
        return DeviceInfoHelper.getChannelName();
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The flag is read on every call, so each request can take a different transport. Only the
     * JSON path sends channel and userId; the protobuf path ignores userId.
     */
    public final void requestBid(String sdkToken,String posId,String userId,ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {
        if(AdPositionManager2.getInstance().getBidEnabled()){
            requestJsonBid(sdkToken,posId,AdPositionManager2.getInstance().getChannel(),userId,callback);
        }else {
            requestProtoBid(sdkToken,posId,callback);
        }

    }

}
