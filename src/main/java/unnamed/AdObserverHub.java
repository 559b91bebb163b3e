/*
 * Gives callers one shared entry point for watching ad positions. Adding and removing listeners is
 * passed on to the AdPositionManager singleton, and ad lookups go to AdLoaderChooser's sorted
 * list. A listener registered here is therefore held and notified by AdPositionManager, the same
 * as if it had been added there directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AdObserverHub {

    private final List<ValueCallback2<AdInfoSnapshot>> listeners;


    public AdObserverHub() {
        listeners = new ArrayList<>();
    }

    public static AdObserverHub getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(ValueCallback2<AdInfoSnapshot> listener) {
        AdPositionManager.getInstance().addListener(listener);
    }


    /**
     * 获取广告信息列表
     * @param positionNick 广告位
     * @param count 数量
     * @return 广告信息列表
     */
    public List<AdInfoSnapshot> getAds(@NonNull String positionNick, int count) {
        return AdLoaderChooser.getSortedAdInfos(positionNick, count);
    }


    public boolean removeListener(ValueCallback2<AdInfoSnapshot> listener) {
        return AdPositionManager.getInstance().removeListener(listener);
    }

    /**
     * 单例持有者。
     *
     * <p>使用静态内部类方式实现延迟初始化单例。
     */
    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which the JVM does once, on the first
         * getInstance call, so every caller gets this one hub.
         */
        private static final AdObserverHub INSTANCE = new AdObserverHub();

        private SingletonHolder() {}

        public static AdObserverHub getInstance() {
            return INSTANCE;
        }
    }


}
