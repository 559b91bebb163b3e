/*
 * Turns timeout, failure and start events into calls on a shared AdLoaderChain, reading and
 * writing its public flags directly. The failure and start paths set isFallbackUsed and then call
 * scheduleLoad for a unified chain or scheduleShow otherwise, while a timeout always calls
 * scheduleLoad. The Runnable from createTask runs startLoading, which marks the chain started
 * first.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载事件监听
 */
public class AdLoadController implements AdEventListener2 {

    private final AdLoaderChain task;

    public AdLoadController(AdLoaderChain task) {
        this.task = task;
    }

    @Override
    public void markTimedOut() {
        // The timeout acts at most once: it is skipped when ready is already set or the chain
        // reports itself ready, and setting ready before scheduleLoad makes any later call return
        // early.
        if (task.ready) {
            return;
        }
        if (task.isChainReady()) {
            return;
        }
        task.ready = true;
        AppLogger.debug(task.logTag, task.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

        task.scheduleLoad();
    }

    @Override
    public void onLoadFailed() {
        // Failure always clears the fallback flag, unlike startLoading, which sets it from loader
        // availability.
        task.isFallbackUsed = false;
        if (task.isUnified) {
            task.scheduleLoad();
        } else {
            task.scheduleShow();
        }
    }

    @Override
    public void checkLoader() {
        // Loaders are released first, and only then is the chain rescheduled through the failure
        // path.
        task.release(true);

        onLoadFailed();
    }

    @Override
    public void startLoad() {
    }

    @Override
    public Runnable createTask() {
        return this::startLoading;
    }

    @Override
    public boolean canShow() {
        // Without a parent group the chain itself is marked exhausted and attached; in either case
        // exhausted loaders turn this into a failure that reschedules and returns false.
        if (task.parentGroup != null) {
            task.parentGroup.onReset();
        } else {
            task.exhausted = true;
            task.sourceAttached = true;
        }

        if (task.hasExhaustedLoaders()) {
            onLoadFailed();
            return false;
        }
        return true;
    }

    private void startLoading() {
        task.started = true;

        AppLogger.infoWithFile(task.logTag, task.logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + task.requestTime, task.isHeadBidding);

        if (task.isUnified) {
            AdLoader loader = task.getBestReadyLoader();
            // For a unified chain the flag is true only when a ready loader exists; otherwise it
            // follows whether any loader exists at all.
            task.isFallbackUsed = loader != null;
            task.scheduleLoad();
        } else {
            task.isFallbackUsed = task.hasLoader();
            task.scheduleShow();
        }
    }
}
