package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载观察者
 */
public interface AdLoadObserver {

    /**
     * @return 观察者优先级
     */
    int getPriority();

    /**
     * 加载广告
     *
     * @param adLoader 广告加载器
     * @param callback 回调
     */
    void loadAd(AdLoader adLoader, Callback callback);

    /**
     * 绑定回调
     *
     * @param callback 回调
     */
    void bindCallback(Callback callback);

    interface Callback {
        /**
         * 事件回调
         *
         * @param event 事件
         */
        void onResult(String event);
    }
}
