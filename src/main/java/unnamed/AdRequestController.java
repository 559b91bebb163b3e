/*
 * Runs one round of ad loading for an AdLoaderChain. It scans the chain's linked loaders for the
 * best eCPM per source type, waits until the ad configuration is ready, then on a background task
 * pushes those prices to the parent group and cancels pending actions. It then posts a reset or
 * reschedule to the main thread. The started flag lets that round begin once per controller.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequestController implements AdEventListener2 {

    private final AdLoaderChain config;
    private final String slotId;
    private final String placeId;
    /**
     * Set by the first startLoad call and never cleared here, so later calls still rescan prices
     * but then return.
     */
    private final AtomicBoolean started;

    public AdRequestController(AdLoaderChain config) {
        this.config = config;
        this.started = new AtomicBoolean(false);
        this.slotId = config.logTag;
        this.placeId = config.logPrefix;
    }

    /**
     * Maps source type to the highest price among loaders that failed or expired, where a loader
     * neither cached nor valid counts as -1; loaders of type A priced 2.5, -1, 3.0 leave A at 3.0.
     */
    private Map<String, Double> collectMaxPrices() {
        Map<String, Double> supplierPrices = new HashMap<>();
        AdLoader ptr = config.headLoader;
        while (ptr != null) {
            boolean shouldReset = ptr.isFailed() || ptr.isExpired();
            if (shouldReset) {
                String type = ptr.getAdSource().getSourceType();
                double price = ptr.isCached() || ptr.valid ? ptr.getEcpm() : -1;
                if (!supplierPrices.containsKey(type)) {
                    supplierPrices.put(type, price);
                } else {
                    Double p = supplierPrices.get(type);
                    // A null entry is read as -1 so any real price replaces it.
                    double priceLast = p == null ? -1 : p;
                    double priceMin = Math.max(priceLast, price);
                    if (priceMin > priceLast) {
                        supplierPrices.put(type, price);
                    }
                }
            }
            ptr = ptr.getNext();
        }
        return supplierPrices;
    }

    /**
     * Body of the Runnable from createTask; the chain is marked started even when startLoad
     * returns early.
     */
    private void finishLoad() {
        config.started = true;
        AppLogger.info(slotId, placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        startLoad();
    }

    private void notifyStatus(boolean success) {
        if (config.getAdSource() != null) {
            config.getAdSource().setSlotFlag(config.adKey, success);
        }
    }

    private void onPricesReady(Map priceMax, Boolean success) {
        AppLogger.info(slotId,
                placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The collected prices move off the calling thread before dispatch.
        HandlerUtils.runAsync(() -> dispatchResults(priceMax));
    }

    /**
     * Steps run in this order: slot flag from RangeMatcher.hasEntry on bid floor, placement group
     * and pool size, then prices to the parent group, then cancelling the ad source's actions,
     * then onLoadFailed posted to the main thread.
     */
    private void dispatchResults(Map priceMax) {
        AdLoaderChain loader = this.config;
        notifyStatus(RangeMatcher.hasEntry(loader.bidFloor, loader.placementGroup, loader.getPoolSize()));
        loader.distributePrices(priceMax, loader.parentGroup);
        new AdPositionController.AdActionHelper(this.config.adSource).cancelAll();
        HandlerUtils.postToMainAsync(this::onLoadFailed);
    }

    @Override
    public Runnable createTask() {
        return this::finishLoad;
    }

    @Override
    public void onLoadFailed() {
        // With a parent group the reset is delegated; only a standalone chain clears the fallback
        // flag and schedules a load if unified or a show otherwise.
        AdLoaderChain2 decider = this.config.parentGroup;
        if (decider != null) {
            decider.onReset();
            return;
        }
        AppLogger.info(this.slotId, this.placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.config.isFallbackUsed = false;
        if (this.config.isUnified) {
            this.config.scheduleLoad();
        } else {
            this.config.scheduleShow();
        }
    }

    @Override
    public void startLoad() {
        Map priceMax = collectMaxPrices();
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Callback4<Boolean> consumer = success -> onPricesReady(priceMax, success);
        OnceConsumer<Boolean> onceConsumer = new OnceConsumer<>(consumer);
        DelayedCallback<Boolean> delayedConsumer = new DelayedCallback<>(onceConsumer, 60, false);
        if (AdCacheManager.isAdConfigReady()) {
            delayedConsumer.dispatch(true);
        } else {
            // Until the config is ready the callback waits in AdStrategyManager, with a pending
            // runnable that unregisters this same callback.
            delayedConsumer.setPendingRunnable(() -> AdStrategyManager.getInstance().removeReadyCallback(delayedConsumer));
            AdStrategyManager.getInstance().addReadyCallback(delayedConsumer);
        }
    }

    @Override
    public void checkLoader() {
        // Fallback mode holds only while a ready loader exists; without one the chain is released
        // first, and a load is scheduled either way.
        this.config.isFallbackUsed = this.config.getBestReadyLoader() != null;
        if (!this.config.isFallbackUsed) {
            this.config.release(true);
        }
        this.config.scheduleLoad();
    }

    @Override
    public void markTimedOut() {
        // The ready flag lets only the first timeout start a load.
        if (!config.ready) {
            config.ready = true;
            AppLogger.debug(slotId, placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.startLoad();
        }
    }

    @Override
    public boolean canShow() {
        // Without a parent group the chain is marked exhausted and source-attached; exhausted
        // loaders make this start a load and report false.
        if (config.parentGroup == null) {
            config.exhausted = true;
            config.sourceAttached = true;
        } else {
            AppLogger.debug(slotId, placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (config.hasExhaustedLoaders()) {
            AppLogger.info(slotId, placeId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            startLoad();
            return false;
        }
        return true;
    }

}
