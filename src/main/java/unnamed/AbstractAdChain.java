/*
 * Runs an ad waterfall whose loaders come from a list fetched through `dataSource`, with the
 * helper in `chainHelper` driving loading, visibility, ordering and retries. On `onReset` the
 * chain resets state, checks `isCanceled` and `hasNextLoader`, then calls `dataSource.loadAds`.
 * The callback `onAdsLoaded` stores the list, passes it to the helper and calls `prepareAdList`,
 * which starts `chainHelper.load()` or destroys the chain when nothing is loadable. Loader events,
 * readiness and priority checks are handed to the same helper, and `markReleased` destroys it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdChain extends AdWaterfall {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public AdSortManager dataSource;
    public String adPositionId;
    public List<AdListItem> loadedAds;
    /**
     * Built in the constructor around this chain, so every override below shares one helper whose
     * state lasts the chain's lifetime.
     */
    public final AdLoaderCallback chainHelper;

    public AbstractAdChain(DownloadRecord loaderInfo, PositionConfigBean adPosition) {
        super(loaderInfo);
        isReported = true;
        chainHelper = new AdWaterfallManager(this);
    }

    /**
     * The list goes to the helper before `prepareAdList`, because that method's `isEmpty` check
     * reads `loadedAds` and its `chainHelper.load()` works on the loaders just set.
     */
    private void onAdsLoaded(List data) {
        this.loadedAds = data;
        chainHelper.setLoaders(data);
        prepareAdList();
    }

    @Override
    public void onStart() {
        if (isLoggingEnabled()) {
            AppLogger.debug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // walk the linked loader chain starting at the head loader
            for (AdLoader loader = this.headLoader; loader != null; loader = loader.getNext()) {
                String key = chainHelper.getLoaderId(loader);
                AppLogger.debug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            }
            if (currentLoader != null) {
                AppLogger.info(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.sourceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getStatusText() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLogger.debug(getLogTag(), logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        super.onStart();
    }

    @Override
    public void onLoad(AdLoader loader) {
        // The loader is hidden in the helper before the base class handles it, and
        // `onLoaderChanged` runs after, so the helper sees the base class's updated state.
        chainHelper.setLoaderVisible(loader, false);
        super.onLoad(loader);
        chainHelper.onLoaderChanged(loader, false);
    }

    @Override
    public boolean isEmpty() {
        // True when the base waterfall is empty, `loadedAds` is null or the list has no items; for
        // example, a non-empty base with 3 loaded ads gives false.
        return !super.isEmpty() && loadedAds != null && loadedAds.size() != 0 ? false : true;
    }

    @Override
    public void scheduleRetry(AdLoader loader) {
        // With `retryCount` 3, a count of 1 passes the failure to the helper; a count of 3 only
        // logs a warning. When `checkLoopFree()` is false, no branch runs and nothing happens.
        if (bidInfo.getCount() < retryCount && checkLoopFree()) {
            AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidInfo.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
            chainHelper.onLoadFailed(loader, bidInfo.getCount());
        } else if (checkLoopFree() && retryCount > 1 && bidInfo.getCount() >= retryCount) {
            AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidInfo.getCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (checkLoopFree() && retryCount <= 1) {
            AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void prepareAdList() {
        // A released chain ignores late ad-list callbacks.
        if (isReleased) {
            return;
        }
        loaderList.clear();
        // When no ads are usable, the chain destroys itself instead of loading.
        if (isEmpty()) {
            AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onDestroy();
            return;
        }
        logBuffer.append(adPositionId).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        chainHelper.load();
        // After loading starts, the current head loader is kept as the backup loader.
        loaderState.backupLoader = headLoader;
    }

    @Override
    public void onReset2() {
        chainHelper.reset();
    }

    @Override
    public boolean isAllPrevReady(AdLoader adLoader) {
        return chainHelper.canShow(adLoader);
    }

    @Override
    public boolean isLoaderReady(AdLoader loader) {
        // A cached loader counts as ready even when the base check fails.
        return super.isLoaderReady(loader)
                || loader.isCached();
    }

    @Override
    public void markReleased() {
        // The base release runs first, then the helper is destroyed and the list is dropped, so a
        // later `isEmpty` reports true.
        super.markReleased();
        chainHelper.destroy();
        loadedAds = null;
    }

    public abstract boolean shouldPreload();

    @Override
    public void scheduleTryLoad() {}

    @Override
    public void onReset() {
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State is reset and reported before the cancel check, so even a canceled reset clears the
        // helper.
        resetState();
        if (isCanceled()) {
            return;
        }
        // When this returns true, the chain ends and is destroyed without fetching a new list.
        if (hasNextLoader()) {
            AppLogger.logSectionInfo(logTag, adPositionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onChainExhausted();
            onDestroy();
            return;
        }
        // The list arrives through the callback, which then continues in `onAdsLoaded`.
        dataSource.loadAds(data -> onAdsLoaded(data));
    }

    public abstract boolean hasNextLoader();

    public void onChainExhausted() {}

    @Override
    public void release(boolean reset) {}

    public void resetState() {
        chainHelper.onResume();
        chainHelper.reportEvent(logTag, logPrefix, getLogTag());
        dataSource.saveAdState(getLogTag(), logPrefix);
    }

    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean hasDifferentLimit() {
        // True only while the helper is loading and more than one retry is allowed.
        return chainHelper.isLoading() && retryCount > 1;
    }

    @Override
    public void onLoaderPrepared(AdLoader loader) {
        // Mirrors `onLoad`, marking the loader visible around the base call.
        chainHelper.setLoaderVisible(loader, true);
        super.onLoaderPrepared(loader);
        chainHelper.onLoaderChanged(loader, true);
    }

    @Override
    public boolean isHigherPriority(AdLoader info1, AdLoader info2) {
        return chainHelper.shouldReplace(info1, info2);
    }

    public String getLogTag() {
        return TAG;
    }

    public boolean isLoggingEnabled() {
        return AppLogger.isEnabled();
    }
}
