/*
 * Answers a boolean status query through a callback and keeps the last server answer for the rest
 * of the current UTC day. query returns the cached value when it was loaded today, and otherwise
 * posts a request. A response stores and reports its status field, false when absent. A failure
 * reports false without caching. reset clears the cache and then calls AppLinkLauncher.
 */
package unnamed;

import android.content.Context;

import unnamed.ApiCallbacks.SuccessCallback;

import org.json.JSONObject;

public class LifecycleDelegate implements UserApi {

    // 缓存同一接口当天内的最近一次结果
    private Boolean cachedResult; // null 表示未查询过
    private boolean loaded = false; // 是否已完成数据加载
    private long lastCheckTime = 0; // 上次查询时间戳（毫秒）

    // 判断传入的时间戳是否与当前时间戳在同一天
    private boolean isSameDay(long previousCheckTime) {
        long currentTime = System.currentTimeMillis();
        // Both times are cut back to the start of their UTC day. For example, 90000000 and
        // 100000000 both give 86400000, so they count as the same day.
        return currentTime - currentTime % 86400000 == previousCheckTime - previousCheckTime % 86400000;
    }

    // 处理返回数据
    private void handleResponse(SuccessCallback<Boolean> callback, JSONObject response) {
        boolean status = false;
        boolean hasStatusField = response.has(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (hasStatusField) {
            status = response.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        // 标记已完成加载
        loaded = true;
        lastCheckTime = System.currentTimeMillis();
        cachedResult = status;
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    @Override
    public void reset(Context context) {
        this.loaded = false;
        this.lastCheckTime = 0;
        this.cachedResult = null;
        AppLinkLauncher.launchWithHashedDeviceId(context);
    }

    @Override
    public void query(SuccessCallback<Boolean> callback) {
        // 本地缓存：如果已经加载并且是当天的数据，直接返回上一次结果
        if (this.loaded && this.cachedResult != null && this.lastCheckTime > 0) {
            // With a null callback the cache is skipped and a request is still sent, and its
            // result is stored.
            if (isSameDay(this.lastCheckTime) && callback != null) {
                callback.onSuccess(this.cachedResult);
                return;
            }
        }

        new ApiClient(SdkMain.getAppContext()).postJson((response) -> {
            handleResponse(callback, response);
        }, (err) -> {
            if (callback != null) {
                callback.onSuccess(Boolean.FALSE);
            }
        });
    }
}
