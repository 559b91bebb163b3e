/*
 * Starts or stops an ad cache monitor from global strategy events. After register() subscribes it
 * to the EventDispatcher, each ConfigWrapper event is handled on the main thread. A recycle status
 * of 1 creates, starts and refreshes the monitor; any other status stops, releases and drops it; a
 * null config or DTO changes nothing.
 */
package unnamed;

import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取全局策略
 * 是否开启广告预加载功能
 *
 */
public class AdCacheConfigListener {

    /**
     * Non-null only while a monitor runs; repeated status-1 events find it set and leave it alone,
     * so at most one monitor exists at a time.
     */
    private AdCacheMonitor adCacheMonitor;

    public void register() {
        EventDispatcher.getInstance().register(this);
    }

    public void unregister() {
        EventDispatcher.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(ConfigWrapper event) {

        AdStrategyConfig globalConfig = event.getConfig();
        if (globalConfig != null && globalConfig.adReqFreqConfigDto != null) {
            // 开启
            if (globalConfig.adReqFreqConfigDto.highPriceUnshowRecycleStatus == 1) {
                if (adCacheMonitor == null) {
                    adCacheMonitor = new AdCacheMonitor();
                    adCacheMonitor.start();
                    adCacheMonitor.refresh();
                }
            } else {
                if (adCacheMonitor != null) {
                    adCacheMonitor.stop();
                    adCacheMonitor.release();
                }
                adCacheMonitor = null;
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
