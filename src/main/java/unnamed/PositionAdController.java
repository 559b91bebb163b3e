/*
 * An ad chain for one fixed position that can start a preload of its configured ad list once
 * strategy data is ready. requestAd either runs the load step at once, when a cached catalog
 * exists or the strategy manager is loaded, or registers a one-shot ready callback built with 60.
 * The load step sets the slot flag and distributes a price map that seeds every configured
 * platform at 0.0. Only a deferred request makes isCanceled return true, recording a zero-price
 * result that onChainExhausted later passes to the ad source.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

public abstract class PositionAdController extends AbstractAdChain {

    /**
     * Built during field initialization, after the superclass constructor, so it uses chainType as
     * it stands at that point.
     */
    public final String adTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + chainType;

    public final PositionConfigBean positionConfig;

    public RangeMatcher.MatchResult loadResult;

    /**
     * Set once the load step runs. After that, every call to requestAd returns false.
     */
    public boolean preloadStarted;

    public PositionAdController(DownloadRecord chainHelper, PositionConfigBean positionConfig) {
        super(chainHelper, positionConfig);
        // The position id is set after super(...) and registered before the data source is built.
        adPositionId = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.positionConfig = positionConfig;
        TrackerRegistry.register(adPositionId);
        dataSource = new ConfigAdListBuilder(this, positionConfig, chainHelper, shouldPreload());
    }

    @Override
    public void onChainExhausted() {
        if (getAdSource() != null) {
            getAdSource().applyConfig(adKey, loadResult);
        }
    }

    /**
     * Runs the load step, then resets chain state through onReset.
     */
    private void handleCallback(Callback4<Boolean> callback, Boolean result) {
        callback.accept(result);
        onReset();
    }

    @Override
    public void markReleased() {
        super.markReleased();
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public boolean isCanceled() {
        // A deferred request cancels with a zero-price result under sourceId.
        if (requestAd()) {
            loadResult = RangeMatcher.MatchResult.create(sourceId, 0.0, 0.0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return super.isCanceled();
    }

    @Override
    public boolean hasNextLoader() {
        // Returns true when there are no prices. Otherwise it returns true only when every entry
        // is null, and logs a warning in that case.
        if (priceMap == null || priceMap.size() == 0) {
            return true;
        }
        boolean hasResult = false;
        for (RangeMatcher.MatchResult matchResult : priceMap.values()) {
            if (matchResult != null) {
                hasResult = true;
                break;
            }
        }
        hasResult = !hasResult;
        if (hasResult) {
            AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return hasResult;
    }

    private void setLoading(boolean loading) {
        if (getAdSource() != null) {
            getAdSource().setSlotFlag(adKey, loading);
        }
    }

    private Map<String, Double> buildPriceMap() {
        Map<String, Double> priceMap = new HashMap<>();
        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                // Every configured platform starts at 0.0, and duplicate platform names collapse
                // into one entry.
                priceMap.put(item.getAdPlatform(), 0.0);
            }
        }
        return priceMap;
    }

    private void onLoadResult(Boolean result) {
        // The slot flag follows RangeMatcher.hasEntry for bidFloor, placementGroup and the pool
        // size.
        boolean loading = RangeMatcher.hasEntry(bidFloor, placementGroup, getPoolSize());
        setLoading(loading);
        distributePrices(buildPriceMap(), this);
        preloadStarted = true;
    }

    @Override
    public String getLogTag() {
        return adTag;
    }

    public boolean requestAd() {
        if (isFinished()) {
            return false;
        }
        // Only a bidFloor of exactly 1 may preload, and only once.
        if (bidFloor != 1 || preloadStarted) {
            return false;
        }

        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

        Callback4<Boolean> callback = result -> {
            onLoadResult(result);
        };

        Catalog config = CacheManager.getCache();
        // Runs the step at once, passing true if a catalog is cached or false if only the manager
        // reports loaded. It then returns false, so the chain is not canceled.
        if (config != null || AdStrategyManager.getInstance().isLoaded()) {
            callback.accept(config != null);
            return false;
        }

        // Loading is deferred until the ready callback fires or times out
        Callback4<Boolean> valueCallback = result -> {
            handleCallback(callback, result);
        };

        // OnceConsumer limits the step to one run. The DelayedCallback is built with 60 and false,
        // and its pending runnable unregisters it from the manager.
        OnceConsumer<Boolean> event = new OnceConsumer<>(valueCallback);
        DelayedCallback<Boolean> readyCallback = new DelayedCallback<>(event, 60, false);
        readyCallback.setPendingRunnable(() -> AdStrategyManager.getInstance().removeReadyCallback(readyCallback));
        AdStrategyManager.getInstance().addReadyCallback(readyCallback);
        return true;
    }
}
