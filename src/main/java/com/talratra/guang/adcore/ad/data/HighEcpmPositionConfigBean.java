/*
 * Holds the high-eCPM pool configs in a success list and an error list, plus the bottom-pool
 * lists, which reuse the item types of BottomAdPoolConfig.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * Config of the high-eCPM ad pools: the pools to keep filled (each a position config with its refill timing),
 * the pools the server could not give, and the bottom pools (shown when nothing else fills).
 */
public class HighEcpmPositionConfigBean {

    public List<HighEcpmPositionConfigItem> poolConfigs;
    /**
     * Same item type as poolConfigs; isSuccess reads the item's errorMsg, not which list the item
     * sits in.
     */
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    /**
     * Null until set; this class builds no empty lists.
     */
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One pool: a position config plus when to refill it and how many ads to keep. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** Why the server gave no config for this pool; null for a pool that has one. */
        public String errorMsg;
        /** Lowest price a bid must reach to enter the pool. */
        public Double bidLimitEcpm;
        /** Number of refill attempts between the shortest and the longest delay. */
        public int stepCount;
        /** Shortest and longest refill delay, in seconds. */
        public int minDuration;
        public int maxDuration;
        /** Ads the pool keeps ready. */
        public int minCacheCount;

        public boolean isSuccess() {
            // Null and the empty string both count as success, e.g. errorMsg "" gives true and "no
            // fill" gives false.
            return errorMsg == null || errorMsg.isEmpty();
        }
    }
}
