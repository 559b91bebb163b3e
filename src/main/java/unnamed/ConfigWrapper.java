/*
 * Wraps one AdStrategyConfig and reports it active only when the config is present and its
 * adSwitch equals AdStrategyConfig.ENABLED.
 */
package unnamed;

/**
 * 对象类，返回我们的广告源策略对象
 */
public class ConfigWrapper {
    private final AdStrategyConfig config;

    public ConfigWrapper(AdStrategyConfig config) {
        this.config = config;
    }

    public AdStrategyConfig getConfig() {
        return this.config;
    }

    public boolean isActive() {
        return getConfig() != null && getConfig().adSwitch == AdStrategyConfig.ENABLED;
    }
}
