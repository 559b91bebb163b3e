/*
 * Wraps one ad loader in a chain and drives it from load to show. create binds the loader. The
 * load and prepare callbacks turn the loader's valid flag into a loaded or failed notification
 * posted to the main thread. onShow takes the chain's head loader, swaps a used or expired one for
 * a cached replacement, picks the loader to show (single or unified selection) and either passes
 * it to onLoadError or shows a child created from it. The loading flag, set by startLoading, gates
 * onShow and peekLoader, while the ad source decides cached-ad fallback and loader reuse.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 加载链处理器
 * 负责处理单一加载器的加载、重试、缓存等逻辑
 */
public class ChainedAdLoader extends AdLoaderChain2 {

    /** 正在加载（或已加载）的加载器，与上一次绑定的加载器 */
    private AdLoader currentLoader;
    /**
     * Set together with currentLoader in bindLoader; peekLoader and onReset read currentLoader.
     */
    private AdLoader lastLoader;
    /** 当前加载器是否仍在加载 */
    private boolean loading;

    /**
     * chainType and chainLevel are read after super(record), so logPrefix uses whatever the parent
     * set for them, plus the record title and a mode label.
     */
    public ChainedAdLoader(DownloadRecord record) {
        super(record);
        String defaultMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The mode label is one of two decoded strings, chosen by AdConfig4.isEnabled().
        String mode = AdConfig4.isEnabled()
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) : defaultMode;

        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + chainType
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + record.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + chainLevel
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + mode
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 通知加载成功
     */
    private void notifyLoaded() {
        // isHeadBidding is passed through so the file logger can separate head-bidding chains.
        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);
        // Reading the field once keeps the null check and the call on the same listener, which
        // matters because this runs later from a posted task.
        final AdEventListener3 listener = eventListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 绑定加载器
     */
    private void bindLoader(AdLoader loader) {
        // If the loader already belongs to a ChainedAdLoader, binding stops here, so that loader
        // is neither retried nor re-owned by this chain.
        currentLoader = loader;
        lastLoader = loader;

        // 若新加载器仍为链式加载器，则不重置
        if (loader.getChain() != null && loader.getChain() instanceof ChainedAdLoader) {
            return;
        }

        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The loader is retried first and only then pointed at this chain, so its chain after
        // binding is always this instance.
        retryLoader(loader);
        currentLoader = loader;
        lastLoader = loader;
        loader.setChain(this);
    }

    /**
     * Replays the prepare path for currentLoader; onLoaderPrepared ignores null, so this does
     * nothing when no loader is bound.
     */
    private void reloadLoader() {
        onLoaderPrepared(currentLoader);
    }

    /**
     * 创建链式加载器
     */
    public static ChainedAdLoader create(DownloadRecord record, AdLoader loader) {
        // bindLoader runs before the chain is returned, so callers never see an unbound chain from
        // this factory.
        final ChainedAdLoader chain = new ChainedAdLoader(record);
        chain.bindLoader(loader);
        return chain;
    }

    /**
     * 通知加载失败
     */
    private void notifyFailed() {
        final AdEventListener3 listener = eventListener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An empty chain returns here and leaves loading as it was. Otherwise the loader's valid flag
     * alone decides between the loaded and failed paths.
     */
    private void startLoading(AdLoader loader) {
        if (isEmpty()) {
            return;
        }

        if (loader.valid) {
            loading = true;
            // The polled loader is used only to build the idInfo log text; idInfo is the empty
            // literal when there is none.
            AdLoader nextLoader = pollLoader();
            String idInfo = nextLoader != null ? StringDecoder.decode(new byte[]{},
                    new byte[]{}) + nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + nextLoader.getEcpm() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) : "";
            AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName()
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + loader.getLoaderName() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + loader.getLoaderName(), isHeadBidding);
            AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + idInfo,
                    isHeadBidding);
            // Posted asynchronously, so onAdLoaded fires after onLoad or onLoaderPrepared has
            // returned.
            HandlerUtils.postToMainAsync(() -> notifyLoaded());
        } else {
            loading = false;
            HandlerUtils.postToMainAsync(() -> notifyFailed());
        }
    }

    /**
     * 加载器加载完成回调
     */
    @Override
    public void onLoad(AdLoader loader) {
        // Shares the same path as onLoaderPrepared: log, then startLoading.
        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        startLoading(loader);
    }

    /**
     * 展示广告
     */
    @Override
    public void onShow(Activity activity, int index) {
        // Each exit either dispatches an error code (-500, 509, 503), calls onDismiss on the
        // listener (506 or -500), recurses with a replacement loader, or hands the chosen loader
        // to onLoadError or a child show.
        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        // Showing before a valid load finished is rejected with -500.
        if (!loading) {
            AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
            dispatchEvent(new NamedId(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        // With no head loader, the dismiss with 506 is used only when the source allows cached ads
        // and a listener exists. Otherwise the call falls through to 509.
        AdLoader loader = pollLoader();
        if (loader == null) {
            if (getAdSource() != null && getAdSource().canShowCachedAd()) {
                final AdEventListener listener = eventListener;
                if (listener != null) {
                    listener.onDismiss(new NamedId(506,
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
                    return;
                }
            }

            AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
            dispatchEvent(new NamedId(509, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        // The loader is claimed for this chain before the used and expired checks, so any retry
        // below sees this chain.
        loader.setChain(this);
        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        boolean isInvalid = loader.isUsed();
        boolean isExpired = TimedAdLoader.isLoaderExpired(loader);
        if (isInvalid || isExpired) {
            // Used takes precedence when a loader is both used and expired.
            String reason = isInvalid
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.infoWithFile(logTag,
                    logPrefix + reason
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + loader.getLoaderName(),
                    isHeadBidding);

            retryLoader(loader);

            // The identity check stops the stale loader from being chosen as its own replacement,
            // which would make the recursive onShow repeat forever.
            AdLoader cachedLoader = getCachedLoader(loader.isBidding(), true);
            if (cachedLoader == loader) {
                cachedLoader = null;
            }

            if (cachedLoader != null) {
                AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + cachedLoader.getLoaderName(),
                        isHeadBidding);

                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The stale loader goes back into the chain via appendLoader(..., false), and the
                // replacement is inserted. The recursive onShow then reruns every check on the
                // replacement.
                appendLoader(loader, false);
                insertLoader(cachedLoader);
                onShow(activity, index);
            } else {
                // 未找到替代加载器
                AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                        isHeadBidding);

                // Without a source, without cached-ad permission or without a listener, the
                // loader's error message gets the reason and 503 is dispatched. Otherwise it is a
                // 506 dismiss.
                if (getAdSource() == null || !getAdSource().canShowCachedAd()
                        || eventListener == null) {
                    loader.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                    dispatchEvent(new NamedId(503, reason));
                    return;
                }

                loader.setErrorMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                eventListener.onDismiss(new NamedId(506,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return;
        }

        AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName());

        // hasCache is computed once and fed to whichever selection branch runs.
        boolean hasCache = AdLoadCache.hasCachedAd(loader);
        AdLoader loaderToShow;

        // Single selection: obtainLoader may return a better loader for this one.
        if (!isUnified) {
            AdLoader newLoader = obtainLoader(loader, hasCache);
            // No replacement: a valid cache ends the show (release if cached, report index 1,
            // clear loading, dismiss -500), while an invalid cache shows the original loader.
            if (newLoader == null) {
                if (AdLoadCache.isCacheValid(loader)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppLogger.warn(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (loader.isCached()) {
                        AppLogger.debug(logTag,
                                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        loader.release();
                    }

                    AdReporter2.reportAdIndex(loader.getAdInfo(), 1);

                    loading = false;
                    if (eventListener != null) {
                        eventListener.onDismiss(new NamedId(-500,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    return;
                }

                // 缓存不可用，继续展示当前加载器
                AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                newLoader = loader;
            } else {
                // A replacement was found: the original is retried, and if it was not cached it is
                // stored under sourceId and reported to the source.
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                retryLoader(loader);
                insertLoader(newLoader);

                if (!loader.isCached()) {
                    putLoader(sourceId, loader);
                    getAdSource().reportEvent(sourceId);
                }

                AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + newLoader.getEcpm() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getEcpm()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            loaderToShow = newLoader;
        } else {
            // Unified selection expects an array of at least two elements. Index 0 is the
            // candidate to show, and index 1 is used only by the merge below.
            AdLoader[] loaders = getLoaders(loader, hasCache);
            AdLoader loader1 = loaders[0];
            AdLoader loader2 = loaders[1];
            if (loader1 != null) {
                // A cached original is released before it is retried and replaced.
                if (loader.isCached()) {
                    loader.release();
                }

                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

                retryLoader(loader);
                insertLoader(loader1);

                if (!loader.isCached()) {
                    putLoader(sourceId, loader);
                    getAdSource().reportEvent(sourceId);
                }

                // The index report here happens only when the original's cache is still valid.
                if (AdLoadCache.isCacheValid(loader)) {
                    AdReporter2.reportAdIndex(loader.getAdInfo(), 1);
                }

                AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + loader1.getEcpm() + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + loader.getEcpm()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (!AdLoadCache.isCacheValid(loader)) {
                // No candidate and no valid cache: the original loader itself is shown.
                AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                loader1 = loader;
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // No candidate while the cache is valid: same bail-out as the single-selection
                // branch, ending with a -500 dismiss.
                AppLogger.warn(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (loader.isCached()) {
                    AppLogger.debug(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loader.release();
                }

                AdReporter2.reportAdIndex(loader.getAdInfo(), 1);

                loading = false;
                if (eventListener != null) {
                    eventListener.onDismiss(new NamedId(-500,
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return;
            }

            // Merging happens only when a source exists and refuses to reuse the candidate as is.
            if (adSource != null && !adSource.canReuseLoader(null, loader1)) {
                AdLoaderMerger.merge(loader1, loader, loader2);
            }

            loaderToShow = loader1;
        }

        // A missing source or a reusable loader goes to onLoadError. Otherwise a child is built
        // from the chosen loader with this chain's context, source, platform, key and listener,
        // bound to this chain and shown.
        if (adSource == null || adSource.canReuseLoader(null, loaderToShow)) {
            onLoadError(loaderToShow);
        } else {
            AdLoader showLoader = loaderToShow.createChild(appContext,
                    getAdSource(),
                    adPlatform,
                    adKey,
                    eventListener);
            showLoader.setChain(this);
            showLoader.show(activity, index);
        }
    }

    /**
     * Returns null when not loading. Otherwise it returns currentLoader's real loader if one is
     * bound. Only with useDefault does it fetch getLoader(false), insert it and return the polled
     * head. Example: loading true, currentLoader null, useDefault false gives null.
     */
    @Override
    public AdLoader peekLoader(boolean useDefault) {
        if (!loading) {
            return null;
        }

        if (currentLoader != null) {
            return currentLoader.getRealLoader();
        }

        if (!useDefault) {
            return null;
        }

        AdLoader newLoader = getLoader(false);
        if (newLoader == null) {
            return null;
        }

        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + newLoader.getLoaderName(),
                isHeadBidding);

        insertLoader(newLoader);

        return pollLoader();
    }

    /**
     * 重置链
     */
    @Override
    public void onReset() {
        // An empty chain is left alone. Otherwise currentLoader is dereferenced for logging, so
        // this relies on a loader being bound whenever the chain is non-empty.
        if (isEmpty()) {
            return;
        }
        AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + currentLoader.getLoaderName());
        // The reload is posted to the main thread, so it runs the prepare path there.
        HandlerUtils.postToMain(() -> reloadLoader(), false);
    }

    /**
     * Does nothing; in this class, loading starts only through onLoad, onLoaderPrepared and
     * onReset.
     */
    @Override
    public void onStart() {

    }

    /**
     * 加载器准备完成回调
     */
    @Override
    public void onLoaderPrepared(AdLoader loader) {
        // Null is ignored here, which is what lets reloadLoader run safely with no bound loader.
        if (loader == null) {
            return;
        }

        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        startLoading(loader);
    }

    /**
     * The head loader counts as available unless it is cached, closed or bidding and also used or
     * expired. In that case it is replaced with getLoader(head's bidding flag) and checked again.
     * Example: a cached, used head with no replacement gives false.
     */
    @Override
    public boolean isAvailable() {
        AdLoader loader = pollLoader();
        if (loader == null) {
            return false;
        }

        // Here isExpired is true when the loader is cached, closed or bidding. Actual use and time
        // expiry are tested on the next line.
        boolean isExpired = loader.isCached()
                || loader.isClosed()
                || loader.isBidding();
        if (!isExpired || (!loader.isUsed()
                && !TimedAdLoader.isLoaderExpired(loader))) {
            return true;
        }

        AdLoader cachedLoader = getLoader(loader.isBidding());
        if (cachedLoader == null) {
            return false;
        }

        AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + cachedLoader.getLoaderName(),
                isHeadBidding);

        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        retryLoader(loader);
        insertLoader(cachedLoader);
        // The recursion re-checks the inserted loader and stops once one passes or getLoader
        // returns null.
        return isAvailable();
    }

    /**
     * Does nothing; this chain releases no resources of its own on destroy.
     */
    @Override
    public void onDestroy() {

    }
}
