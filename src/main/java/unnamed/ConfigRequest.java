/*
 * Fetches the ad strategy configuration from the server in one of two encodings. requestConfig
 * posts a protobuf request and hands the parsed AdStrategyConfig to the success callback.
 * requestJson posts the same two values, the supported group packages and the operation count, as
 * a JSON body and passes the raw JSONObject through. Both build their URL through buildUrl and
 * send at once with identical retry settings.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends BaseApiClient2 {

    private static final String CONFIG_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ConfigRequest(Context context) {
        super(context);
    }

    public void requestConfig(ApiCallbacks.SuccessCallback<AdStrategyConfig> success,ApiCallbacks.ErrorCallback error){
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GlobalConfigBeanPb.Req.Builder reqLite = GlobalConfigBeanPb.Req
                .newBuilder()
                .setOperationCount((int) AlgorithmStrategyTracker.getInstance().getOperationCount())
                .setSupportGroupPackages(SdkMain.getParams().getSupportGroupPackages());
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(SdkMain.getAppContext(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setRequest(reqLite.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setSuccessListener(response -> {
                    // A null success callback is allowed; the parsed response is then dropped,
                    // while failures still reach the error callback.
                    if (success != null) {
                        success.onSuccess(PbParser.parse(response));
                    }
                })
                .setErrorListener(error)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        request.send();
    }

    public void requestJson(ApiCallbacks.SuccessCallback<JSONObject> success,ApiCallbacks.ErrorCallback error){
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),SdkMain.getParams().getSupportGroupPackages());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),AlgorithmStrategyTracker.getInstance().getOperationCount());
        } catch (JSONException e) {
        }
        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                .setUrl(url)
                .setJsonBody(jsonObject)
                .setSuccessListener(success)
                .setErrorListener(error)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        request.send();
    }
    @Override
    public String buildUrl(String path) {
        // Signs the combination of host, this class's fixed path from getPath and the per-call
        // path passed in.
        return DeviceInfoHelper.buildSign(getHost(),getPath(),path);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
