/*
 * Holds the ad strategy settings that fastjson fills from a JSON document. Each public field maps
 * to a JSON key, mostly named through @JSONField. Nested static classes describe ad pools,
 * per-position timing, frequency and bidding options, impression limits and risk thresholds.
 * Fields without @JSONField, such as adSwitch and thresholdStats, are bound under their own field
 * names. The deprecated LimitConfig keeps its limits as raw JSON strings and parses them only when
 * asked, caching the result.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 【模块】广告策略模块
 * 【功能】广告策略配置
 */
public class AdStrategyConfig {

    // 启用
    public static final int ENABLED = 1;
    // 未启用
    public static final int DISABLED = 0;

    public int adSwitch;

    /**
     * 标识是否为mustang用户
     */
    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * 是否开启个性化广告，1 为开启
     */
    @JSONField(name = "enablePersonalizedAd")
    public int enablePersonalizedAd;

    @JSONField(name = "ksMediaId")
    public String ksMediaId;

    /**
     * 上传比例
     */
    @JSONField(name = "uploadRate")
    public Integer uploadRate;

    /**
     * Kept as an unparsed string; nothing in this class reads its contents.
     */
    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * A primitive int, so an absent key leaves 0 rather than null, unlike the boxed uploadRate.
     */
    @JSONField(name = "bidCacheLimit")
    public int bidCacheLimit;
    @JSONField(name = "bidCacheTime")
    // 广告位缓存时间
    public int bidCacheTime;

    /**
     * 过滤事件
     */
    @JSONField(name = "filterEventList")
    public List<String> filterEventList;

    /**
     * 上传的错失广告位
     */
    @JSONField(name = "uploadMissPosition")
    public List<String> uploadMissPosition;

    /**
     * 用户所在的 AB 测试分组
     */
    @JSONField(name = "abTestGroup")
    public List<String> abTestGroup;

    /**
     * 基础广告池配置
     * adType:广告源类型，positionId:广告位id列表，poolId:广告池id
     */
    @JSONField(name = "basePoolConfigList")
    public List<PoolConfig> basePoolConfigList;

    /**
     * 高级广告池配置，同 基础广告池配置
     */
    @JSONField(name = "highPoolConfigList")
    public List<PoolConfig> highPoolConfigList;

    @JSONField(name = "closePositionList")
    public List<String> closePositionList;

    /**
     * 各个广告位触发策略的配置
     * expireTime:过期时间 ,overTime:超时时间
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> positionAdTypeConfigs;

    /**
     * Bound by field name, since there is no annotation; stays null when the JSON has no
     * "thresholdStats" object.
     */
    public ThresholdStats thresholdStats;

    /**
     * 风控广告源配置
     */
    @JSONField(name = "riskShowEcpm")
    public RiskShowConfig riskShowConfig;

    @JSONField(name = "ip")
    public String ip;

    /**
     * Keeps limits as JSON text and turns them into objects on demand, so the text is only parsed
     * if a caller needs it.
     */
    @Deprecated
    public static class LimitConfig {

        @JSONField(name = "platformLimit")
        public String platformLimit;

        /**
         * Filled by the first successful parseLimit call and never cleared, so changing
         * platformLimit afterwards does not change what parseLimit returns.
         */
        private ChannelLimits parsedLimit;

        /**
         * Returns null when platformLimit is null. Otherwise it parses once and serves the cached
         * object. A null parse result is not cached, so the text is parsed again on the next call.
         * Malformed text makes fastjson throw.
         */
        public ChannelLimits parseLimit() {
            if (platformLimit == null) return null;
            if (parsedLimit == null) {
                parsedLimit = JSON.parseObject(platformLimit, ChannelLimits.class);
            }
            return parsedLimit;
        }

        /**
         * Per-network caps plus a total; any key missing from the JSON leaves its cap at 0.
         */
        public static class ChannelLimits {
            @JSONField(name = "totalLimit")
            public int totalLimit;
            @JSONField(name = "csjLimit")
            public int csjLimit;
            @JSONField(name = "ksLimit")
            public int ksLimit;
            @JSONField(name = "gdtLimit")
            public int gdtLimit;
            @JSONField(name = "bdLimit")
            public int bdLimit;
        }

        /**
         * 0:关闭,1:开启
         */
        @JSONField(name = "positionTypeLimitStatus")
        public int positionTypeLimitStatus;

        /**
         * Any non-zero status counts as enabled, not only 1; for example, 2 returns true.
         */
        public boolean isLimitEnabled() {
            return positionTypeLimitStatus != 0;
        }

        /**
         * 广告位维度限流
         */
        @JSONField(name = "positionTypeLimit")
        public String positionTypeLimit;

        private Map<Integer, Integer> parsedPositionLimits;

        /**
         * The TypeReference keeps the generic Map<Integer, Integer> type, so fastjson reads keys
         * and values as Integer. Caching works as in parseLimit: a null source gives null, and the
         * result is kept after the first parse.
         */
        public Map<Integer, Integer> parsePositionTypeLimit() {
            if (positionTypeLimit == null) return null;
            if (parsedPositionLimits == null) {
                parsedPositionLimits = JSON.parseObject(positionTypeLimit, new TypeReference<Map<Integer, Integer>>() {
                }.getType());
            }
            return parsedPositionLimits;
        }
    }

    /**
     * Read from the JSON key "riskShowEcpm", which differs from the field name riskShowConfig.
     */
    public static class RiskShowConfig {
        @JSONField(name = "riskEcpm")
        public double riskEcpm;
    }

    /**
     * Shared shape for both basePoolConfigList and highPoolConfigList: one source type linked to a
     * pool id and its position ids.
     */
    public static class PoolConfig {
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "positionId")
        public List<String> positionId;
        @JSONField(name = "poolId")
        public String poolId;
    }


    public static class PositionAdTypeConfig {
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "expireTime")
        public int expireTime;

        /**
         * Still bound from JSON despite the deprecation, so existing payloads keep filling it.
         */
        @Deprecated
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "overTime")
        public int overTime;
        @JSONField(name = "priority")
        public int priority;

        /**
         * Fallback with expireTime 30 and overTime 5000; adType, id and priority stay 0.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig config = new PositionAdTypeConfig();
            config.expireTime = 30;
            config.overTime = 5000;
            return config;
        }
    }

    /**
     * Filled from the top-level key "adReqFreqConfigDto" through the field declared further down.
     */
    public static class FrequencyConfig {

        // Bidding cache feature
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;
        @JSONField(name = "freqTime")
        public int freqTime;



        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "clientBid")
        public boolean clientBid;
        @JSONField(name = "bidEnabled")
        public boolean bidEnabled;
        @JSONField(name = "preloadEnabled")
        public boolean preloadEnabled;

        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        /**
         * Boxed, so it stays null when "shareEcpm" is missing; unboxing it then would throw.
         */
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        @JSONField(name = "allowedSources")
        public List<String> allowedSources;
        @JSONField(name = "unusedSharePoolPositionList")
        public List<String> unusedSharePoolPositionList;

        /**
         * An int status that sits beside the per-position eCPM list in
         * highPriceUnShowRecycleFields.
         */
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpmConfig> highPriceUnShowRecycleFields;
        @JSONField(name = "firstUnshowRecycleStatus")
        public int firstUnshowRecycleStatus;

        /**
         * 高价广告的后台回传状态
         */
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;

        /**
         * 配置下发后需要上报的跟踪事件
         */
        @JSONField(name = "trackingId")
        public String trackingId;
        @JSONField(name = "trackingValue")
        public String trackingValue;
        @JSONField(name = "trackingType")
        public int trackingType;
        @JSONField(name = "trackingTime")
        public long trackingTime;
    }

    /**
     * ecpm is a boxed Double and is null when the key is absent.
     */
    public static class PositionEcpmConfig {
        @JSONField(name = "positionType")
        public int positionType;
        @JSONField(name = "ecpm")
        public Double ecpm;
    }


    /**
     * 限流配置
     */
    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    /**
     * One entry per position type and platform, each carrying its own list of PlatformLimit rules.
     */
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;
        @JSONField(name = "platform")
        public String platform;
        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;
    }

    public static final class PlatformLimit {
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
        @JSONField(name = "limitedTime")
        public int limitedTime;
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;
        @JSONField(name = "adId")
        public String adId;
        @JSONField(name = "allowTemplate")
        public boolean allowTemplate;
        @JSONField(name = "cacheSeconds")
        public int cacheSeconds;
    }

    @JSONField(name = "adReqFreqConfigDto")
    public FrequencyConfig adReqFreqConfigDto;


    /**
     * Prices are kept as strings and are not parsed in this class.
     */
    @JSONField(name = "faPrice")
    public String faPrice;

    @JSONField(name = "wiPrice")
    public String wiPrice;

    @JSONField(name = "projectId")
    public String projectId;

    @JSONField(name = "token")
    public String token;

    /**
     * 上传标识开关
     */
    @JSONField(name = "uploadMarkStatus")
    public int uploadMarkStatus;


    public static class ThresholdStats {
        public int lowCount;
        public int midCount;
        public int highCount;
        public int unknownCount;
        public int totalCount;
    }
}
