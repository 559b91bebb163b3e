/*
 * Sends the ad SDK's configuration requests to the server: an initial config, a per-position
 * config, an operation-count report, a default config and a bid config. Each public request method
 * picks its endpoint by whether SdkMain's config state reports bidding, turns that endpoint into a
 * full URL through buildUrl, and posts a body to it. The JSON calls go through
 * GuangJsonObjectRequest with the same RetryPolicy arguments (15000, 3, 1.0f). The per-position
 * config is instead sent as a protobuf message, and its response is parsed into a
 * PositionConfigBean. Results and failures reach the caller only through its success and error
 * callbacks.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

public class AdConfigApi extends BaseApiClient2 {

    public AdConfigApi(Context context) {
        super(context);
    }

    /**
     * Supplies the base path that buildUrl combines with each endpoint path.
     */
    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Combines the channel name, the base path from getPath and the endpoint path through
     * DeviceInfoHelper.buildSign. Every request method here takes its URL from this method, so a
     * change here moves all of them.
     */
    @Override
    public String buildUrl(String apiPath) {
        return DeviceInfoHelper.buildSign(DeviceInfoHelper.getChannelName(), getPath(), apiPath);
    }

    public void requestInitConfig(@NonNull ApiCallbacks.SuccessCallback<JSONObject> successListener,
                                  @NonNull ApiCallbacks.ErrorCallback errorListener) {
        // Bidding and non-bidding modes each have their own endpoint. The flag is read on every
        // call, so a change in config state applies from the next request on.
        final String url = SdkMain.getConfigState().isBidding() ? buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))
                : buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The init request posts an empty JSON object, and nothing is added to it before sending.
        final JSONObject jsonBody = new JSONObject();

        final GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                .setUrl(url)
                .setJsonBody(jsonBody)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build();
        request.send();
    }

    /**
     * Builds an AdConfigRequest from the request builder and the device state, adds the optional
     * fields only when they have values, and posts it. The success listener may be null; a
     * successful response is then dropped.
     */
    public void requestAdConfigProto(AdRequestBuilder requestBuilder, @Nullable ApiCallbacks.SuccessCallback<PositionConfigBean> successListener,
                                     @NonNull ApiCallbacks.ErrorCallback errorListener) {
        final String url = SdkMain.getConfigState().isBidding() ? buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{})) : buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Null position, session and network type are replaced by StringUtils.orEmpty because
        // protobuf string setters reject null. The operation count is narrowed to int by the cast.
        AdConfigProto.AdConfigRequest.Builder request = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringUtils.orEmpty(requestBuilder.getPositionId()))
                .setSessionId(StringUtils.orEmpty(requestBuilder.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(StringUtils.orEmpty(NetworkTypeHelper.getNetworkTypeName(SdkMain.getAppContext())))
                .setOperationCount((int) AlgorithmStrategyTracker.getInstance().getOperationCount())
                .setRealTimeBidType(requestBuilder.getRealTimeBidType());

        // A previous strategy id is sent only when AdCacheManager reports the position disabled.
        // Otherwise the position id is only logged.
        if (AdCacheManager.isPositionDisabled(requestBuilder.getPositionId())) {
            request.setPreStgId(StringUtils.orEmpty(AdCacheManager.getStgIdForPosition(requestBuilder.getPositionId())));
        } else {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{})+ requestBuilder.getPositionId(), StringDecoder.decode(new byte[]{}, new byte[]{})+ requestBuilder.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Bid support is flagged only when stored version info exists and its code is at least
        // 220. For example, code 219 leaves the field unset, while code 220 sets it.
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (versionInfo != null && versionInfo.code >= 220) {
            request.setBidSupport(true);
        }

        // A strategy type of zero or less is left out, so the server sees the protobuf default.
        if (requestBuilder.getStgType() > 0) {
            request.setStgType(requestBuilder.getStgType());
        }

        // Cache price and the max-bid eCPM map are copied only when they are non-null.
        if (requestBuilder.getCachePrice() != null) {
            request.setCachePrice(requestBuilder.getCachePrice());
        }

        if (requestBuilder.getMaxBidEcpmMap() != null) {
            request.putAllMaxBidEcpmMap(requestBuilder.getMaxBidEcpmMap());
        }

        // The default AdConfigResp instance tells ProtobufRequest which message type to parse the
        // response into.
        ProtobufRequest.newBuilder(SdkMain.getAppContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequest(request.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setSuccessListener(response -> {
                    if (successListener != null) {
                        // PbParser turns the raw protobuf response into the PositionConfigBean the
                        // caller expects.
                        successListener.onSuccess(PbParser.parse(response));
                    }
                })
                .setErrorListener(errorListener)
                .build().send();
    }


    /**
     * Posts the tracker's current operation count as the only field of a JSON body.
     */
    public void reportOperationCount(@NonNull ApiCallbacks.SuccessCallback<JSONObject> successListener,
                                     @NonNull ApiCallbacks.ErrorCallback errorListener) {
        final String url = SdkMain.getConfigState().isBidding() ? buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{})) : buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        final JSONObject jsonBody = new JSONObject();

        // JSONObject.put and the request building sit inside the try block. Any exception, such as
        // a JSONException, therefore reaches the caller as a VolleyError through the error
        // callback instead of being thrown.
        try {
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AlgorithmStrategyTracker.getInstance().getOperationCount());
            final GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                    .build();
            request.send();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
    }

    /**
     * Has the same request shape as requestInitConfig: an empty JSON body posted to an endpoint
     * chosen by bidding mode.
     */
    public void requestDefaultConfig(@NonNull ApiCallbacks.SuccessCallback<JSONObject> successListener,
                                     @NonNull ApiCallbacks.ErrorCallback errorListener) {
        final String url = SdkMain.getConfigState().isBidding() ? buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{})) : buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        final JSONObject jsonBody = new JSONObject();

        final GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                .setUrl(url)
                .setJsonBody(jsonBody)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                .build();
        request.send();
    }

    /**
     * Sends the bid config as JSON rather than protobuf. Position and sessionId are put as given;
     * a null value makes JSONObject drop that key instead of failing.
     */
    public void requestBidConfig(String position, String sessionId,
                                 @NonNull ApiCallbacks.SuccessCallback<JSONObject> successListener,
                                 @NonNull ApiCallbacks.ErrorCallback errorListener) {
        final String url = SdkMain.getConfigState().isBidding() ? buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{})) : buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        try {
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkTypeHelper.getNetworkTypeName(SdkMain.getAppContext()));
            jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AlgorithmStrategyTracker.getInstance().getOperationCount());

            // Mirrors the protobuf path. The previous strategy id is added only for a disabled
            // position, and the bid-support flag only for version code 220 or higher.
            if (AdCacheManager.isPositionDisabled(position)) {
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCacheManager.getStgIdForPosition(position));
            } else {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{})+position,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + position + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (versionInfo != null && versionInfo.code >= 220) {
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }

            final GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                    .setUrl(url)
                    .setJsonBody(jsonBody)
                    .setSuccessListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new RetryPolicy(15000, 3, 1.0f))
                    .build();
            request.send();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
    }

    private static final String CONFIG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
}
