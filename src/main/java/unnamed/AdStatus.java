/*
 * Holds one ad's display state; Lombok @Data generates its accessors, equals, hashCode and
 * toString, and loaded is volatile so a write on one thread is seen on others.
 */
package unnamed;

import lombok.Data;

@Data
public class AdStatus {
    private long expireTime; // 广告过期时间

    private long timestamp;

    private int count = 0; //广告展示次数

    private int priority; // 加载优先级

    private String title; //广告标题

    private AdPositionInfo adInfo;

    private volatile boolean loaded; // 是否加载了

    private boolean visible; // 是否可见

    private boolean skipped = false; // 是否跳过

    private int retryCount = 0;
}
