/*
 * Carries one ad position's config as plain fields: ids, names, strategy values, limits, cache
 * flags and two lists of PositionConfigItem sources, one for waterfall and one for bidding. The
 * derived checks isEmpty, isBidStrategy and isAutoStrategy are marked JSONField(serialize =
 * false), as are the item's getRecordShowCountKey and getPositionId. Because of that mark,
 * fastjson writes only the stored fields, and a config read back from its JSON holds the same
 * values. PositionConfigItem repeats many position fields, so one source carries its position's
 * identity by itself. The two client-side cache flags are kept in step only through
 * setLocalCacheConfig.
 */
package com.talratra.guang.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Config of one ad position as the backend gives it: the position's ids and names, its strategy, and the ad
 * sources to load, in waterfall groups ({@link #getAdConfig()}) and bidding groups ({@link #getBidConfigs()}).
 * Kept in the cache as JSON.
 */
public class PositionConfigBean implements Serializable {

    /** Bid strategy types: 0 waterfall only, 1 waterfall with bidding, 2 auto (algorithm) strategy. */
    public static final int BID_STRATEGY_NONE = 0;
    /**
     * Only BIDDING and AUTO are tested below; NONE, or any number outside 0 to 2, makes both
     * isBidStrategy and isAutoStrategy false.
     */
    public static final int BID_STRATEGY_BIDDING = 1;
    /**
     * Tested only by isAutoStrategy.
     */
    public static final int BID_STRATEGY_AUTO = 2;

    /**
     * All String fields start null and all int fields start at 0 unless the backend sends them;
     * the two limits below are the exceptions.
     */
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    /**
     * Also reaches the loader through the item's copy, which getAdPosType reads.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private int showLimit;
    /**
     * Starts at Integer.MAX_VALUE, not 0, so a config whose limit was never set holds the largest
     * int; setEcpmLimit replaces it.
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * Starts at -1 rather than 0, so an unset bid limit and a limit of 0 hold different values.
     */
    private double bidEcpmLimit = -1;
    private int muted;
    private String ip;
    private String autoStrategyId;
    private int autoStrategyType;
    /**
     * Compared with the BID_STRATEGY_ constants; its default of 0 equals BID_STRATEGY_NONE.
     */
    private int bidStrategyType;
    /**
     * Separate from bidStrategyType; isAutoStrategy does not read it.
     */
    private boolean algStrategy;
    private boolean usePreStg;
    private boolean enableCache;
    private int fillAdTargetNum;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private String limitAdId;
    private String limitPlatform;
    private String limitStg;
    private String predictId;
    /**
     * Null unless set; the values are boxed, so a key that is present may still map to null.
     */
    private Map<String, Double> predictEcpmMap;
    private String adPoolId;
    private String adPoolName;
    /**
     * Declared as ArrayList in the field, the getter and the setter; either list may be null, and
     * isEmpty treats null like an empty list.
     */
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;

    /** Set on the client: the config came from the cache, and why. */
    private boolean configFromCache;
    /**
     * Written together with configFromCache only through setLocalCacheConfig; setConfigFromCache
     * alone changes just the other flag, so the two may differ.
     */
    private boolean localCacheConfig;
    /**
     * Free text; no setter here fills it along with the cache flags.
     */
    private String useLocalStgReason;

    /**
     * Counts a null list and an empty list alike, e.g. adConfig null with a bidConfigs of one item
     * gives false, and both null gives true. Not serialized, so it adds no key to the JSON.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * True only for type 1; an auto-strategy config (type 2) gives false here, so a check for
     * either kind must call both methods.
     */
    @JSONField(serialize = false)
    public boolean isBidStrategy() {
        return bidStrategyType == BID_STRATEGY_BIDDING;
    }

    @JSONField(serialize = false)
    public boolean isAutoStrategy() {
        // True only for type 2 in bidStrategyType; neither algStrategy nor autoStrategyType is
        // read.
        return bidStrategyType == BID_STRATEGY_AUTO;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getEcpmLimit() {
        // Integer.MAX_VALUE when never set.
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        // Takes an int, so a fractional limit can't be stored here, unlike bidEcpmLimit, which is
        // a double.
        this.ecpmLimit = ecpmLimit;
    }

    public double getBidEcpmLimit() {
        // -1 when never set.
        return bidEcpmLimit;
    }

    public void setBidEcpmLimit(double bidEcpmLimit) {
        this.bidEcpmLimit = bidEcpmLimit;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public String getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(String limitAdId) {
        this.limitAdId = limitAdId;
    }

    public String getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(String limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public String getPredictId() {
        return predictId;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public Map<String, Double> getPredictEcpmMap() {
        return predictEcpmMap;
    }

    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        // Stores the map it is given, null included, without copying it.
        this.predictEcpmMap = predictEcpmMap;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by the caller alters this
     * config.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        // Stores the list it is given; a null list makes this config count as empty only when
        // bidConfigs is empty too.
        this.adConfig = adConfig;
    }

    /**
     * Like getAdConfig, hands out the stored list, which may be null.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    /**
     * Changes only configFromCache; localCacheConfig keeps its value.
     */
    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    /** Marks the config as read from the local cache (true) or fresh from the server (false). */
    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
        // Both flags take the same value here, whichever it is.
        this.configFromCache = localCacheConfig;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    /**
     * One ad source of a position: which network and placement to load, its type, priority group and price.
     * The loader copies the position's ids and strategy into it (see AdPositionConfigLoader).
     */
    public static class PositionConfigItem implements Serializable {
        /**
         * adId, adPlatform and maxShowCount also build the show-count key below.
         */
        private String adId;
        private String adPlatform;
        /**
         * Copied into the loader's adType.
         */
        private int adType;
        private int adStyle;
        /**
         * Priority group of the source, returned by the loader's getPriority; 0 when never set.
         */
        private int priorityS;
        /**
         * The loader copies it into bidMode, and a value of 5 makes that loader a bidding one.
         */
        private int bidType;
        /**
         * The loader's constructor copies it as the loader's starting price.
         */
        private double ecpmPrice;
        /**
         * Boxed, so null when absent, unlike ecpmPrice, which is 0.0 when absent.
         */
        private Double thirdEcpm;
        private boolean useIcon;
        /**
         * Zero or less means no cap, and getRecordShowCountKey then returns null.
         */
        private int maxShowCount;

        private String adProductID;
        /**
         * Read by getPositionId and placed first in the show-count key.
         */
        private String adPositionID;
        /**
         * This field and those below repeat parent fields of the same name. The item stores its
         * own values, so changing the parent afterwards does not change an item already filled.
         */
        private String vAdPosId;
        private String vadPosName;
        private String cpAdPosId;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        /**
         * Unlike the parent's ecpmLimit, this one has no Integer.MAX_VALUE default: an item whose
         * limit was never set holds 0.
         */
        private int ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        /**
         * Holds the parent's strategy type values, but the item has no isBidStrategy check of its
         * own.
         */
        private int bidStrategyType;

        /** Key under which the shows of this source are counted, or null when its shows aren't limited. */
        @JSONField(serialize = false)
        public String getRecordShowCountKey() {
            // A cap of 0 or less gives null, so such a source has no key to count its shows under.
            if (maxShowCount <= 0) {
                return null;
            }
            // Joins the position id, platform and ad id with underscores, e.g. position "1001",
            // platform "net" and ad "a7" give "1001_net_a7"; a null part shows as the text "null".
            return adPositionID + "_" + adPlatform + "_" + adId;
        }

        /** The app's ad position this source belongs to. */
        @JSONField(serialize = false)
        public String getPositionId() {
            // Same value as getAdPositionID; not serialized, so the JSON gains no second
            // positionId key.
            return adPositionID;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public int getBidType() {
            return bidType;
        }

        public void setBidType(int bidType) {
            this.bidType = bidType;
        }

        public double getEcpmPrice() {
            // 0.0 when the backend gave no price.
            return ecpmPrice;
        }

        public void setEcpmPrice(double ecpmPrice) {
            this.ecpmPrice = ecpmPrice;
        }

        public Double getThirdEcpm() {
            // May be null, and unboxing it without a check throws NullPointerException.
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getEcpmLimit() {
            // 0 when never set, not Integer.MAX_VALUE.
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAutoStrategyType() {
            return autoStrategyType;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public int getBidStrategyType() {
            return bidStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }
    }
}
