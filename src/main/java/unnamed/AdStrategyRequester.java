/*
 * Sends three kinds of strategy request to the server and hands each reply or error to the
 * caller's callbacks. Every request builds its URL the same way: getHost(), getPath() and a
 * per-request path go through DeviceInfoHelper.buildSign, and the resulting URL goes into a
 * request builder for a POST. requestAutoStrategy sends an empty JSON body with caching off and
 * its own retry policy. requestStrategy and requestStrategyFile send empty protobuf messages and
 * parse the reply using the given response prototype. The class holds no fields; the host is
 * re-read from the registered AppConfig3 each time a URL is built.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * 广告策略API请求器
 * 用于从服务器获取广告策略数据
 */
public class AdStrategyRequester extends BaseApiClient2 {

    /**
     * 构造函数
     * @param context Android上下文
     */
    public AdStrategyRequester(Context context) {
        // The context goes only to BaseApiClient2; every request below takes
        // SdkMain.getAppContext() instead.
        super(context);
    }
    
    /**
     * 获取策略API的路径
     * 
     * @param mode 选择两个路径之一
     * @return 策略API路径
     */
    private String getStrategyUrl(boolean mode) {
        // requestStrategy passes true. No caller here passes false, so the second branch is not
        // used in this class.
        if (mode) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
    
    /**
     * 获取策略文件API的路径
     * 
     * @param mode 选择两个路径之一
     * @return 策略文件API路径
     */
    private String getStrategyFileUrl(boolean mode) {
        // requestStrategyFile passes true and requestAutoStrategy passes false, so both paths are
        // in use.
        if (mode) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
    
    @Override
    public String getHost() {
        // The lookup runs on every call, so a change in the environment mode affects the next URL
        // built.
        AppConfig3 modeProvider = ComponentRegistry.getInstance(AppConfig3.class);
        // 根据模式取值决定AppId
        boolean isPrinting = modeProvider.getEnvMode() == 0;

        // An env mode of 0 selects the first host, and any other value selects the second.
        if( isPrinting ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

    }

    /**
     * 由 AppId、基础URL 和给定路径构建签名URL
     *
     * @param uri 需要签名的URI路径
     * @return 签名后的完整URL字符串
     */
    @Override
    public String buildUrl(String uri) {
        // buildSign receives host, base path and request path separately, and it is called anew
        // for each request.
        return DeviceInfoHelper.buildSign(getHost(), getPath(), uri);
    }

    /**
     * 以 JSON 请求体请求策略数据
     *
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    public void requestAutoStrategy(ApiCallbacks.SuccessCallback<JSONObject> successListener, ApiCallbacks.ErrorCallback errorListener) {

        // The false branch of getStrategyFileUrl is used here, so this request shares its path
        // family with requestStrategyFile but not with requestStrategy.
        String url = buildUrl(getStrategyFileUrl(false));

        // The timeout is in milliseconds, so each attempt may wait up to 30 seconds.
        RetryPolicy retryPolicy = new RetryPolicy(30000, // 超时时间
            3, // 最大重试次数
            1.0f // 重试延迟倍数
        );
        
        // The callbacks go straight to the request, so results and errors reach only the caller
        // and nothing is kept here.
        GuangJsonObjectRequest request = GuangJsonObjectRequest.newBuilder(SdkMain.getAppContext())
                .setUrl(url)
                .setJsonBody(new JSONObject()) // 空请求体
                .setSuccessListener(successListener)// 成功回调
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setShouldCache(false) // 不缓存策略数据
                .setRetryPolicy(retryPolicy)
                .build();
                
        request.send();
    }

    /**
     * 以 protobuf 请求体请求策略数据
     *
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    public void requestStrategy(ApiCallbacks.SuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> successListener, ApiCallbacks.ErrorCallback errorListener) {
        String url = buildUrl(getStrategyUrl(true));

        // 构建策略数据请求对象
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder requestBuilder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

        // The default instance tells the request how to parse the response bytes. The cast shows
        // that build() is declared with a wider return type.
        ProtobufRequest request = (ProtobufRequest) ProtobufRequest.newBuilder(SdkMain.getAppContext(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequest(requestBuilder.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build();
                
        request.send();
    }

    /**
     * Works like requestStrategy but uses the strategy-file message types and path. It sets no
     * retry policy or cache flag, so whatever the builder uses by default applies, unlike
     * requestAutoStrategy.
     */
    public void requestStrategyFile(ApiCallbacks.SuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successListener, ApiCallbacks.ErrorCallback errorListener) {

        String strategyFileUrl = buildUrl(getStrategyFileUrl(true));

        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder strategyFileBuilder =
                AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();

        ProtobufRequest strategyFileRequest =
                (ProtobufRequest) ProtobufRequest.newBuilder(SdkMain.getAppContext(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequest(strategyFileBuilder.build())
                .setUrl(strategyFileUrl)
                .setMethod(Request.Method.POST)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build();

        strategyFileRequest.send();

    }
    
    /**
     * 获取基础URL
     * @return 基础URL
     */
    @Override
    public String getPath() {
        // buildUrl places this value between the host and the per-request path.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
}
