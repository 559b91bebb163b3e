package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告渠道接口
 */
public interface AdChannel {
    /**
     * @return 渠道名称
     */
    String getChannelName();

    /**
     * @return 优先级数值
     */
    int getPriority();

    /**
     * @param timeout 超时时间
     */
    void setTimeout(int timeout);

    /**
     * @param adLoader 广告加载器
     * @return 是否可以处理
     */
    boolean canShow(AdLoader adLoader);

    /**
     * @param adLoader 广告加载器
     * @param hasError 是否发生错误
     */
    void onLoadResult(AdLoader adLoader, boolean hasError);
}
