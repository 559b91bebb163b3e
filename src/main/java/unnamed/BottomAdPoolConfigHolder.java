/*
 * Immutable wrapper around one BottomAdPoolConfigItem; the constructor sets the reference once and
 * getConfigItem returns it unchanged.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdPoolConfigHolder {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem configItem;

    public BottomAdPoolConfigHolder(BottomAdPoolConfig.BottomAdPoolConfigItem configItem) {
        this.configItem = configItem;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getConfigItem() {
        return configItem;
    }
}
