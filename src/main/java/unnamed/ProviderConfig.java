/*
 * Mutable config object; getChannelId reads through options and returns null until options is set.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/**
 * 组件配置：启动时交给组件（ComponentManager 的 getProvider），之后由 getInitConfig 读取。
 */
public class ProviderConfig implements ComponentManager.InitConfig {

    public boolean enabled;

    public ProviderOptions options;

    @Override
    public String getChannelId() {
        return options != null ? options.channelId : null;
    }
}
