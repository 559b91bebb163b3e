/*
 * Process-wide singleton mapping event keys to the millisecond wall-clock time they were last
 * recorded; recording a key again overwrites the earlier time.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventTimeCache {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile EventTimeCache instance;


    /**
     * 单例实例
     */
    public static EventTimeCache getInstance() {
        if (instance == null) {
            synchronized (EventTimeCache.class) {
                if (instance == null) {
                    instance = new EventTimeCache();
                }
            }
        }
        return instance;
    }

    /**
     * 记录事件的时间戳
     */
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();
    /**
     * 保存事件时间到缓存
     * @param key 事件key
     */
    public void recordTime(String key) {
        // Null keys are ignored, since ConcurrentHashMap throws on a null key.
        if (key == null) {
            return;
        }
        timestamps.put(key, System.currentTimeMillis());
    }

    /**
     * 从缓存读取事件时间
     * @param key   事件key
     * @return 事件key对应的时间戳，没有记录时为0
     */
    public long getTime(String key) {
        if (key == null) {
            return 0;
        }
        Long result = timestamps.get(key);
        // The null check keeps unboxing from throwing for a key that was never recorded.
        return result != null ? result : 0;
    }

}
