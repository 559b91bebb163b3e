/*
 * Both calls return nothing. loadAllSources receives the single loader to share.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载策略：启动全部监听源，并把加载器交给全部监听源处理
 */
public interface AdLoadStrategy {

    void startAllSources();

    void loadAllSources(AdLoader sdkLoader);
}
