package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends BaseApiClient2 {

    private static final String CONFIG_PATH = i11I1i1.II1i(new byte[]{}, new byte[]{});

    public ConfigRequest(Context context) {
        super(context);
    }

    public void requestConfig(ApiCallbacks.SuccessCallback<AdStrategyConfig> success,ApiCallbacks.ErrorCallback error){
        String url = getUrl(i11I1i1.II1i(new byte[]{}, new byte[]{}));
        GlobalConfigBeanPb.Req.Builder reqLite = GlobalConfigBeanPb.Req
                .newBuilder()
                .setOperationCount((int) AlgorithmStrategyTracker.getInstance().getOperationCount())
                .setSupportGroupPackages(SdkMain.getParams().getSupportGroupPackages());
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(SdkMain.getAppContext(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setRequestData(reqLite.build())
                .setUrl(url)
                .setMethod(1)
                .setSuccessListener(response -> {
                    if (success != null) {
                        success.onSuccess(PbParser.parse(response));
                    }
                })
                .setErrorListener(error)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        request.enqueue();
    }

    public void requestJson(ApiCallbacks.SuccessCallback<JSONObject> success,ApiCallbacks.ErrorCallback error){
        String url = getUrl(i11I1i1.II1i(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(i11I1i1.II1i(new byte[]{}, new byte[]{}),SdkMain.getParams().getSupportGroupPackages());
            jsonObject.put(i11I1i1.II1i(new byte[]{}, new byte[]{}),AlgorithmStrategyTracker.getInstance().getOperationCount());
        } catch (JSONException e) {
        }
        JsonBodyRequest request = (JsonBodyRequest) JsonBodyRequest.newBuilder(SdkMain.getAppContext())
                .setUrl(url)
                .setRequestBody(jsonObject)
                .setSuccessListener(success)
                .setErrorListener(error)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        request.enqueue();
    }
    @Override
    public String getUrl(String path) {
        return UrlBuilder.buildUrl(UrlBuilder.getHost(),getServicePath(),path);
    }

    @Override
    public String getServicePath() {
        return i11I1i1.II1i(new byte[]{}, new byte[]{});
    }
}
