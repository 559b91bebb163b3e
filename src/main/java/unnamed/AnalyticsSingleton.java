/*
 * Process-wide reporter that, before handing each event batch to BaseSensorsReporter, copies in
 * the common parameters the batch lacks. Uploads go to ConfigConstants.reportEndpointUrl.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 统计上报的单例：事件分批上传（{@link BaseSensorsReporter}），每批带上公共参数。
 */
public final class AnalyticsSingleton extends BaseSensorsReporter {

    private static volatile AnalyticsSingleton instance;

    private volatile JSONObject commonParams = new JSONObject();

    private AnalyticsSingleton(Context context) {
        super(context);
    }

    public static AnalyticsSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsSingleton.class) {
                if (instance == null) {
                    // The application context is kept so the singleton holds no activity. The
                    // context passed on later calls is ignored.
                    instance = new AnalyticsSingleton(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setCommonParams(JSONObject params) {
        // Null resets the parameters to an empty object, so onResponse never reads a null
        // commonParams.
        commonParams = params != null ? params : new JSONObject();
    }

    /** 上传一批事件前并入公共参数（批内已有的键不覆盖） */
    @Override
    public void onResponse(JSONObject batch) {
        // Reading the volatile field once means one batch uses one parameter set, even if
        // setCommonParams swaps it mid-loop. A key that fails to copy is skipped, and the rest are
        // still merged.
        JSONObject params = commonParams;
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (!batch.has(key)) {
                    batch.put(key, params.get(key));
                }
            } catch (JSONException ignored) {
            }
        }
        super.onResponse(batch);
    }

    @Override
    public String getEndpoint() {
        return ConfigConstants.reportEndpointUrl;
    }
}
