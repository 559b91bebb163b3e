/*
 * Contract for passing a named event with JSON properties to the host's statistics.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 事件上报服务：把事件交给宿主的统计。
 */
public interface ServiceHolder {

    void report(Context context, String eventName, JSONObject properties);
}
