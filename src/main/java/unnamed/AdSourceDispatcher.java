/*
 * Holds one shared dispatcher that fans SDK ad events out to six observers, each on its own
 * BackgroundExecutor2 task. startAllSources binds a callback to every observer, and loadAllSources
 * hands one AdLoader to each observer. Either way, an observer's result goes to
 * UserSettingsManager.reportEvent along with that observer's priority.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdSourceDispatcher implements AdLoadStrategy {

    /**
     * Filled only by the constructor and never changed afterwards. Observers are submitted in this
     * order, but the order in which their tasks finish is not fixed.
     */
    private final List<AdLoadObserver> loaders;

    public static AdSourceDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {

        /**
         * Created the first time SingletonHolder is initialized; class initialization runs once,
         * so every getInstance call returns this same object.
         */
        private static final AdSourceDispatcher instance = new AdSourceDispatcher();

        private SingletonHolder() {

        }

        public static AdSourceDispatcher getInstance() {
            return instance;
        }
    }

    private AdSourceDispatcher() {
        this.loaders = new ArrayList<>();


        // The revenue tracker is a shared singleton, while the other five observers are new
        // objects owned by this dispatcher.
        loaders.add(AdRevenueTracker.getInstance());
        loaders.add(new ArpuTracker());
        loaders.add(new PriceReporter());
        loaders.add(new AdEcpmReporter());
        loaders.add(new AdLoadCounter());
        loaders.add(new ReportCounter());
    }

    /**
     * 初始化监听器（挂在异步线程）
     *
     * @param loader 待初始化的加载器
     */
    private void attachErrorReporter(AdLoadObserver loader) {
        loader.bindCallback(new AdLoadObserver.Callback() {

            @Override
            public void onResult(String scene) {
                UserSettingsManager.getInstance().reportEvent(loader.getPriority(), scene);
            }
        });
    }

    @Override
    public void startAllSources() {
        for (AdLoadObserver loader : loaders) {
            // Binding runs off the calling thread, so startAllSources returns before any callback
            // is bound.
            BackgroundExecutor2.execute(() -> attachErrorReporter(loader));
        }
    }

    @Override
    public void loadAllSources(AdLoader sdkLoader) {
        // A null loader returns before any task is scheduled, so no observer sees it.
        if (sdkLoader == null) {
            return;
        }
        for (AdLoadObserver loader : loaders) {
            BackgroundExecutor2.execute(() -> loadSourceAd(loader, sdkLoader));
        }
    }

    /**
     * 将sdk加载器交给监听器处理
     *
     * @param loader    待加载的监听器
     * @param sdkLoader sdk加载器
     */
    private void loadSourceAd(AdLoadObserver loader, AdLoader sdkLoader) {
        // The callback captures its own loader, so every reported scene carries the priority of
        // the observer that produced it.
        loader.loadAd(sdkLoader, new AdLoadObserver.Callback() {
            @Override
            public void onResult(String scene) {
                UserSettingsManager.getInstance().reportEvent(loader.getPriority(), scene);
            }
        });
    }
}
