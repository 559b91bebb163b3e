/*
 * Builds a bid request from app, screen, network and device identifiers and posts it through
 * Volley in one of two wire formats, picked on each call by a flag from AdPositionManager2. The
 * protobuf path sends a GDTS2SBiddingBean.Req and hands the parsed Resp straight to the caller.
 * The JSON path fills a BidRequest object graph, serializes it with fastjson and posts it. It then
 * rebuilds a GDTS2SBiddingBean.Resp by hand from the returned JSON, so both paths report the same
 * type to the caller's ResultCallback3, through onSuccess or onError. One shared instance is
 * reached through a static holder class.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach it only through getInstance, because the constructor is private; the base class
 * receives the application context.
 */
public final class BidRequestManager extends BaseApiClient2 {
    public static BidRequestManager getInstance() {
        // Delegates to SingletonHolder, whose static field the JVM creates once, when the holder
        // class is first initialized, so every call returns the same object.
        return SingletonHolder.getInstance();
    }

    // Sends the bid request as JSON when enabled, otherwise as protobuf.
    public void requestBid(String appId, String adId, String gameId, String userId, final ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        // The flag is read on every call, so changing it switches the format of the next request
        // without recreating the manager. In both branches the third argument, gameId, becomes the
        // buyer id; userId is used only by the JSON branch, where it fills the device ip.
        if (AdPositionManager2.getInstance().getBidEnabled()) {
            sendBidWithJson(appId, adId, gameId, userId, callback);
        } else {
            sendBid(appId, adId, gameId, callback);
        }
    }

    /**
     * Builds four nested messages (ext, app, imp, device) and posts them as one Req. Nullable
     * sources pass through StringUtils.orEmpty first, because protobuf string setters throw
     * NullPointerException on null.
     */
    private void sendBid(String appId, String adId, String userId, final ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        // Stays 0 for any network type not matched below, such as NETWORK_5G, NETWORK_NO or
        // NETWORK_UNKNOWN. The mapping is Ethernet 1, WiFi 2, 2G 4, 3G 5, 4G 6, and 3 is never
        // produced.
        int connType = 0;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connType = 6;
        }
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtils.orEmpty(userId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtils.orEmpty(appId))
                .setBundle(StringUtils.orEmpty(AppUtils.getAppPackageName()))
                .setName(StringUtils.orEmpty(AppUtils.getAppName()))
                .build();
        // Video size uses the app-screen height and width. The device below takes the full screen
        // height from getScreenHeight but the app-screen width.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setTagid(StringUtils.orEmpty(adId))
                .setVideo(
                        GDTS2SBiddingBean.Video.newBuilder()
                                .setH(ScreenUtils.getAppScreenHeight())
                                .setW(ScreenUtils.getAppScreenWidth())
                                .build()
                )
                .build();
        // The ifa field is filled from DeviceInfo2.getImei. The extension carries the OAID from
        // the shared parameter store and the id returned by DeviceInfoHelper.getDeviceId.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtils.orEmpty(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connType)
                .setIfa(StringUtils.orEmpty(DeviceInfo2.getImei(SdkMain.getAppContext())))
                .setMake(StringUtils.orEmpty(Build.MANUFACTURER))
                .setModel(StringUtils.orEmpty(Build.MODEL))
                .setOsv(StringUtils.orEmpty(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setGeo(
                        GDTS2SBiddingBean.Geo.newBuilder()
                                .setCountry(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .build()
                )
                .setExt(
                        GDTS2SBiddingBean.DeviceExt.newBuilder()
                                .setOaid(StringUtils.orEmpty(SdkMain.getParamStore().getOaid()))
                                .setAndroidId(StringUtils.orEmpty(DeviceInfoHelper.getDeviceId(SdkMain.getAppContext())))
                                .build()
                )
                .build();
        // Resp.getDefaultInstance tells ProtobufRequest which message type to parse the response
        // body into. The URL is built by DeviceInfoHelper.buildSign from the channel name.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequest(GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(app).addImp(imp).setDevice(device).build())
                .setUrl(DeviceInfoHelper.buildSign(DeviceInfoHelper.getChannelName(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .setSuccessListener(new ApiCallbacks.SuccessCallback<GDTS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                        // The response is rendered to text with JsonFormat only when logging is
                        // on, so that cost is skipped otherwise.
                        if (AppLogger.isEnabled()) {
                            AppLogger.info(
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(resp));
                        }
                        callback.onSuccess(resp);
                    }
                })
                .setErrorListener(new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        // Only the error's message string reaches the caller; the Volley error
                        // object itself is not passed on.
                        callback.onError(volleyError.getMessage());
                    }
                })
                .build();
        request.send();
    }

    /**
     * Same request content as sendBid, but held in plain BidRequest objects for fastjson. Nulls
     * are not replaced with empty strings here, and by default fastjson omits null fields from its
     * output.
     */
    private void sendBidWithJson(String appId, String adId, String userId, String userIp, final ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        int connType = 0;
        BidRequest bidRequest = new BidRequest();
        // The request id and the impression id both take the same AdReporter2.getDeviceId value.
        bidRequest.requestId = AdReporter2.getDeviceId();

        BidRequest.Impression imp = new BidRequest.Impression();
        imp.impId = AdReporter2.getDeviceId();
        imp.bidFloorCurrency = StringDecoder.decode(new byte[]{}, new byte[]{});

        BidRequest.Impression.VideoSpec video = new BidRequest.Impression.VideoSpec();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;

        // adId is assigned as given, with no null-to-empty conversion.
        imp.tagId = adId;
        List<BidRequest.Impression> imps = new ArrayList<>();
        imps.add(imp);

        bidRequest.imps = imps;

        BidRequest.AppInfo app = new BidRequest.AppInfo();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.appName = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest.DeviceInfo device = new BidRequest.DeviceInfo();
        device.userAgent = DeviceInfo2.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();

        // Same network-to-number mapping as in sendBid; the final else just restates the initial
        // 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connType = 6;
        } else {
            connType = 0;
        }
        device.connectionType = connType;

        device.advertisingId = DeviceInfo2.getImei(SdkMain.getAppContext());
        // deviceIdMd5 is set to Base64Util.encode of the value just stored in advertisingId, so
        // the two fields always derive from the same id.
        device.deviceIdMd5 = Base64Util.encode(device.advertisingId);
        // userIp holds whatever requestBid passed as userId.
        device.ip = userIp;

        BidRequest.DeviceInfo.GeoInfo geo = new BidRequest.DeviceInfo.GeoInfo();
        geo.country = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.geo = geo;

        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.language = StringDecoder.decode(new byte[]{}, new byte[]{});

        BidRequest.DeviceInfo.DeviceExt ext = new BidRequest.DeviceInfo.DeviceExt();
        ext.oaid = SdkMain.getParamStore().getOaid();
        ext.androidId = DeviceInfoHelper.getDeviceId(SdkMain.getAppContext());
        device.ext = ext;

        bidRequest.device = device;

        BidRequest.RequestExt reqExt = new BidRequest.RequestExt();
        reqExt.buyerId = userId;
        bidRequest.ext = reqExt;

        // The JSON path posts to this decoded URL, not to one built by DeviceInfoHelper.buildSign
        // as sendBid does. The URL is reused by the log lines in both listeners.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            // fastjson turns the bean into a string, and org.json parses that string back into the
            // JSONObject that BidJsonRequest takes. A failure in either step, or while queueing,
            // falls to the outer catch.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The first argument, 1, is Volley's Request.Method.POST.
            HttpClient.getClient(SdkMain.getAppContext()).send(new BidJsonRequest(1, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject responseData) {
                            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + responseData.toString());
                            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            try {
                                // Each top-level string field defaults to empty when absent, so a
                                // response lacking them still produces a Resp.
                                GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder().setId(responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setBidid(responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setCur(responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setToken(responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")).setNbr(responseData.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                String res3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                JSONArray seatBidArr = responseData.optJSONArray(res3);
                                // A missing or empty seat-bid array gives a Resp with no seat
                                // bids, which is still delivered through onSuccess rather than
                                // onError.
                                if (seatBidArr != null && seatBidArr.length() > 0) {
                                    for (int i = 0; i < seatBidArr.length(); i++) {
                                        JSONObject seatBidObj = seatBidArr.optJSONObject(i);
                                        // Array entries that are not JSON objects are skipped
                                        // silently, both here and for bids below.
                                        if (seatBidObj != null) {
                                            GDTS2SBiddingBean.SeatBid.Builder seatBuilder = GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(seatBidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                                            String res4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            JSONArray bidArr = seatBidObj.optJSONArray(res4);
                                            if (bidArr != null && bidArr.length() > 0) {
                                                for (int j = 0; j < bidArr.length(); j++) {
                                                    JSONObject bidObj = bidArr.optJSONObject(j);
                                                    if (bidObj != null) {
                                                        // Price goes through Double.parseDouble on the
                                                        // field's string form. A non-numeric price throws
                                                        // NumberFormatException, which the catch below
                                                        // reports through onError, dropping the whole
                                                        // response. Height and width fall back to the
                                                        // request's device size, so a bid without them gets
                                                        // the full screen height and the app-screen width
                                                        // sent earlier.
                                                        seatBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                                .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))))
                                                                .setLurl(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setNurl(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setId(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setImpid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setCid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setCrid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setBundle(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                                                .setH(bidObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidRequest.device.height))
                                                                .setW(bidObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidRequest.device.width))
                                                                .build());
                                                    }
                                                }
                                            }
                                            // A seat is added even when its bid array was missing,
                                            // which gives a seat with zero bids.
                                            builder.addSeatbid(seatBuilder.build());
                                        }
                                    }
                                }
                                callback.onSuccess(builder.build());
                            } catch (Exception e) {
                                // Parse failures reach the caller only as the exception message,
                                // which can be null.
                                callback.onError(e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Starts as a decoded default and is replaced by the Volley message whenever
                    // an error object is present. That message can itself be null.
                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (volleyError != null) {
                        errMsg = volleyError.getMessage();
                    }
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                    AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                    AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The caller gets only the message string, after the URL and error have been
                    // logged.
                    callback.onError(errMsg);
                }
            }));
        } catch (Exception e) {
            // Reached for failures while building the JSON or queueing the request. Network and
            // parse failures arrive through the listeners above instead.
            callback.onError(e.getMessage());
        }
    }

    @Override
    public String getPath() {
        // Returns null. Both send methods in this class set their own URL instead of using this
        // value.
        return null;
    }

    public static class SingletonHolder {
        /**
         * Built once, during class initialization of the holder. The BidRequestManager constructor
         * therefore first runs when getInstance is called.
         */
        private static final BidRequestManager instance = new BidRequestManager();

        private SingletonHolder() {

        }

        public static BidRequestManager getInstance() {
            return instance;
        }
    }

    private BidRequestManager() {
        // Uses SdkMain's application context, so SdkMain must provide that context before
        // getInstance is first called.
        super(SdkMain.getAppContext());
    }
}
