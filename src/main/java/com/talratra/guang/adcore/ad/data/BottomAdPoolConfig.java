/*
 * Splits the bottom pools into configs the server gave and ones it reported as errors; all items
 * are built on PositionConfigBean.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Config of the bottom ad pools: the positions whose ads are kept to fill a show when nothing else does, and the
 * pools the server could not give.
 */
public class BottomAdPoolConfig {

    /**
     * Public, and left null by the no-argument constructor; only the two-list constructor turns a
     * null list into an empty one.
     */
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs == null ? new ArrayList<>() : poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs == null ? new ArrayList<>() : errorPoolConfigs;
    }

    /** One bottom pool: a position config. */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        /** The server gave a config for this pool (not an error item). */
        public boolean isSuccess() {
            // Decided by runtime type alone: a SuccessPositionConfigItem or a plain item gives
            // true, and an ErrorPositionConfigItem gives false whatever its errorMsg holds.
            return !(this instanceof ErrorPositionConfigItem);
        }
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        /** Ads the pool keeps ready. */
        public int minCacheAdCount;
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        /** Why the server gave no config for this pool. */
        public String errorMsg;
    }
}
