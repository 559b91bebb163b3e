package unnamed;

/**
 * 键时间戳对，用于存储键值和时间戳的对应关系
 */
public class KeyTimestampPair {
    private String key;
    private long timestamp;

    /**
     * 构造函数
     * @param key 键值
     * @param timestamp 时间戳
     */
    public KeyTimestampPair(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    /**
     * 获取时间戳
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取键值
     * @return 键值
     */
    public String getKey() {
        return key;
    }
}
