package unnamed;

/**
 * 组件配置项：渠道号。
 */
public class ProviderOptions {

    public String channelId;

    /**
     * 按应用的设置填写配置项
     */
    public void configure() {
        // Copies ConfigConstants.channelValue at call time; later changes are not picked up.
        channelId = ConfigConstants.channelValue;
    }
}
