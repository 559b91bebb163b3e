/*
 * Records named events with JSON properties and flushes pending ones.
 */
package unnamed;

import org.json.JSONObject;

/**
 * @Description 上报事件追踪器, 定义标记和刷新等方法
 */
public interface EventTracker2 {

    void track(String name, JSONObject properties);

    void flush();
}
