/*
 * A lazily created singleton that fetches one JSON config from a URL through ApiRequest and
 * reports the outcome through the given callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 从服务端取一份配置（JSON），经应用的标准请求（{@link ApiRequest}）发出
 */
public class ConfigFetcher {

    private static volatile ConfigFetcher instance;

    /**
     * Double-checked locking on the volatile field ensures only one instance is created, even when
     * several first calls race.
     */
    public static ConfigFetcher getInstance() {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(String url, ApiCallbacks.SuccessCallback<JSONObject> onSuccess,
                            ApiCallbacks.ErrorCallback onError) {
        // A null or empty URL fails at once through onError without any network request, so
        // onError must not be null.
        if (TextUtils.isEmpty(url)) {
            onError.onError(new VolleyError("no config url"));
            return;
        }
        ApiRequest.createBuilder(SdkMain.getAppContext())
                .url(url)
                .success(onSuccess)
                .error(onError)
                .build()
                .execute();
    }
}
