package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonFeedLoader extends BaseNetworkRequest {

    private final String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    public JsonFeedLoader(Context context) {
        super(context);
    }

    /**
     * @param responseListener 响应回调
     * @param errorListener    错误回调
     */
    public void loadLatest(RequestCallbacks.SuccessListener<JSONObject> responseListener,
                           RequestCallbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest
            ().url(url)
            .success(responseListener)
            .fail(errorListener)
            .method(1)
            .build()
            .request();
    }


    /**
     * @param responseListener 响应回调
     * @param errorListener    错误回调
     */
    public void loadHot(RequestCallbacks.SuccessListener<JSONObject> responseListener,
                        RequestCallbacks.ErrorListener errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest
            ().url(url)
            .success(responseListener)
            .fail(errorListener)
            .method(0)
            .build()
            .request();
    }

    @Override
    public String getServiceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
