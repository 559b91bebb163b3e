/*
 * startSdk takes the first id configured for this source as the app id. When that id is present,
 * it starts KsAdSDK with the id and the app name. initialize does the same without a callback. The
 * SDK's init callback reports back through onInitialized and the optional InitCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手广告源的适配器：用配置中快手的 app id 启动快手 SDK（KuaishouAdSourceInitializer 登记）。
 * 支持的广告类型即快手加载器创建的类型（{@link AdLoaderFactory2}）。
 */
public class KuaishouAdapter extends AdRequest2 {

    /**
     * Overwritten on every startSdk call; it is null when no id is configured.
     */
    private String appId;

    @Override
    public void initialize(Context context, AdConfig3 config) {
        startSdk(context, config, null);
    }

    @Override
    public void startSdk(Context context, AdConfig3 config, AdRequest2.InitCallback callback) {
        List<String> ids = config.getIdList(getSourceType());
        // An empty id list and an empty first id both count as no app id: the callback gets false
        // and the SDK is never called.
        appId = ids.isEmpty() ? null : ids.get(0);
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onResult(false, getSourceName() + " has no app id");
            }
            return;
        }
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(config.getAppName())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // onInitialized runs only on success, and before the caller's callback.
                        onInitialized();
                        if (callback != null) {
                            callback.onResult(true, null);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (callback != null) {
                            callback.onResult(false, code + " " + message);
                        }
                    }
                })
                .build();
        KsAdSDK.init(context, sdkConfig);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean isSupportedAdType(int adType) {
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }
}
