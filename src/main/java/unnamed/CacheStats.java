/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every field; only
 * getLoadDuration is written by hand.
 */
package unnamed;

import lombok.Data;

/**
 * 一次广告位请求的统计记录（AdPositionLoader 填写，AdReporter2 上报）
 */
@Data
public class CacheStats {
    private String positionKey;
    private String requestId;
    private String adId;
    private String sceneKey;
    private String loaderKey;
    private String adSource;
    private String priceMap;

    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;

    private String autoStrategyId;
    private int autoStrategyType;
    private int strategyPhase;
    private int strategyType;

    private int priority;
    private int reportPriority;
    private int resultCode;
    /**
     * Starts at -1, as bidPrice does, instead of Java's default of 0.
     */
    private int finalStatus = -1;
    private int retryCount;

    private double bidFloor;
    private double ecpm;
    private double bidPrice = -1.0;
    private String pageName;
    private String pageTitle;

    private boolean fromCache;
    private boolean fallbackUsed;
    private int errorCode;
    private String errorMessage;
    private int statusCode;
    private int responseCode;

    private long uptime; // 请求开始时间
    /**
     * Boxed, so an unset start is null; getLoadDuration treats null as no duration.
     */
    private Long startTime;
    private long responseTime;
    private long fillTime;

    // 从开始到响应的总耗时
    public long getLoadDuration() {
        // For example, startTime 1000 and responseTime 1350 give 350; a null startTime gives 0,
        // and a responseTime still at 0 gives a negative value.
        return startTime == null ? 0L : responseTime - startTime;
    }
}
