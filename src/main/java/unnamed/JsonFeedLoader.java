/*
 * API client that issues two feed requests through the base class's request builder. Each request
 * builds its URL with buildUrl from a decoded path, attaches the caller's JSONObject success
 * callback and error callback, and executes right away.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonFeedLoader extends BaseApiClient2 {

    private final String baseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    public JsonFeedLoader(Context context) {
        super(context);
    }

    /**
     * @param responseListener 响应回调
     * @param errorListener    错误回调
     */
    public void loadLatest(ApiCallbacks.SuccessCallback<JSONObject> responseListener,
                           ApiCallbacks.ErrorCallback errorListener) {
        // loadLatest and loadHot differ only in their decoded path and in the method code they
        // pass (1 here, 0 in loadHot).
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest
            ().url(url)
            .success(responseListener)
            .error(errorListener)
            .method(1)
            .build()
            .execute();
    }


    /**
     * @param responseListener 响应回调
     * @param errorListener    错误回调
     */
    public void loadHot(ApiCallbacks.SuccessCallback<JSONObject> responseListener,
                        ApiCallbacks.ErrorCallback errorListener) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        newRequest
            ().url(url)
            .success(responseListener)
            .error(errorListener)
            .method(0)
            .build()
            .execute();
    }

    @Override
    public String getPath() {
        // Overrides the base client's path hook with a string decoded on every call.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
