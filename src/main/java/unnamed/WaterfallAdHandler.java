/*
 * Shows an ad from a waterfall of AdLoader objects kept by AdWaterfall. onShow polls the next
 * loader, or falls back to AdLoaderChooser when the poll is empty. A loader that is used or
 * expired is swapped for a candidate and onShow runs again. Otherwise it picks what to show
 * through compareLoaders and obtainLoader, or through getLoaders when isUnified is set, and shows
 * a child of the result. isAvailable runs the same used-or-expired check, and onLoaderChanged
 * moves loaders between chains. All of these share the inherited queue, logBuffer, sourceId and
 * listener, and they update them through retryLoader, putLoader and insertLoader in a fixed order.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Adds the show and availability logic; the loader list, log fields and queue helpers all come
 * from AdWaterfall.
 */
public class WaterfallAdHandler extends AdWaterfall {

    public WaterfallAdHandler(DownloadRecord record) {
        super(record);
        // logPrefix is built once, from chainType, the record title and chainLevel as they stand
        // after super(record) has run, so later changes to those fields are not reflected in it.
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{})
                + chainType
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + record.getTitle()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + chainLevel
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * to may be null, but from is dereferenced without a check, so a null from throws. If to still
     * belongs to a chain, that chain's retryLoader runs on it first, and a non-cached to is then
     * stored under sourceId.
     */
    public void onLoaderChanged(AdLoader from, AdLoader to) {
        if (to != null) {
            if (to.getChain() != null) {
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                to.getChain().retryLoader(to);
            }
            if (!to.isCached()) {
                putLoader(sourceId, to);
            }
        }
        // A non-cached from is retried, stored under sourceId and inserted back into this
        // waterfall; a cached from is left alone.
        if (!from.isCached()) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            retryLoader(from);
            putLoader(sourceId, from);
            insertLoader(from);
        }
    }

    @Override
    public void onShow(android.app.Activity activity, int style) {
        AppLogger.infoWithFile(
                logTag,
                logPrefix
                        + StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding
        );
        // A null poll means nothing is queued, so the first of AdLoaderChooser's top loaders for
        // this chainType and adSource is used and isFallbackUsed marks that.
        AdLoader loader = pollLoader();
        if (loader == null) {
            AdLoader[] loaders = AdLoaderChooser.selectTopLoaders(
                    chainType, adSource, null, true, false
            );
            // An empty array leaves loader null, which leads to the 500 or 509 dispatch at the end
            // of the method.
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                isFallbackUsed = true;
                insertLoader(loader);
            } else {
                AppLogger.info(
                        logTag,
                        logPrefix
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                );
            }
        }
        // cloneLoader is the head of loaderList read after the poll, or null when the list is
        // empty. It is the first replacement for an unusable loader and the rival passed to
        // compareLoaders.
        AdLoader cloneLoader = null;
        if (loaderList.size() > 0) {
            cloneLoader = loaderList.get(0);
        }
        if (loader != null) {
            // The chain is set before validation, so the loader points back at this waterfall
            // whether it is shown or swapped out.
            loader.setChain(this);
            AppLogger.infoWithFile(
                    logTag,
                    logPrefix
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    isHeadBidding
            );
            // Used is tested before expired when errMsg is chosen, so a loader that is both gets
            // the used message.
            boolean isInvalid = loader.isUsed();
            boolean isExpired = TimedAdLoader.isLoaderExpired(loader);
            if (isInvalid || isExpired) {
                String errMsg = null;
                if (isInvalid) {
                    errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                AppLogger.infoWithFile(
                        logTag,
                        logPrefix
                                + errMsg
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + loader.getLoaderName(), isHeadBidding
                );
                // A candidate from loaderList is taken as is; getCachedLoader is asked only when
                // loaderList gave nothing.
                if (cloneLoader != null) {
                    AppLogger.infoWithFile(
                            logTag,
                            logPrefix
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{})
                                    + cloneLoader.getLoaderName(), isHeadBidding
                    );
                } else {
                    // The bad loader is retried before getCachedLoader is asked for one of the
                    // same bidding type. Getting the same loader back counts as none, so onShow
                    // does not recurse on it again.
                    retryLoader(loader);
                    cloneLoader = getCachedLoader(loader.isBidding(), true);
                    if (cloneLoader == loader) {
                        cloneLoader = null;
                    }
                    if (cloneLoader != null) {
                        AppLogger.infoWithFile(
                                logTag,
                                logPrefix
                                        + StringDecoder.decode(new byte[]{},
                                        new byte[]{})
                                        + cloneLoader.getLoaderName(), isHeadBidding
                        );
                    }
                }
                // With a replacement, the bad loader is appended with false and the replacement
                // inserted, then onShow runs again from the poll. Recursion depth grows with each
                // unusable loader met in a row.
                if (cloneLoader != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    appendLoader(loader, false);
                    insertLoader(cloneLoader);
                    // retry with the replacement loader
                    onShow(activity, style);
                } else {
                    AppLogger.infoWithFile(
                            logTag,
                            logPrefix
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            isHeadBidding
                    );
                    // With no replacement, nothing is shown: errMsg is recorded on the loader and
                    // code 503 is dispatched with the same errMsg.
                    loader.setErrorMessage(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + errMsg);
                    dispatchEvent(new NamedId(
                            503, errMsg));
                }

            } else {
                AppLogger.debug(
                        logTag,
                        logPrefix
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{})
                                + loader.getLoaderName()
                );
                // validCache comes from the polled loader before any swap below, and is passed
                // unchanged to obtainLoader or getLoaders even if loader is replaced.
                boolean validCache = AdLoadCache.hasCachedAd(loader);
                AdLoader clone;
                if (!isUnified) {
                    // A negative score makes cloneLoader win: it is retried, inserted and becomes
                    // loader. For example, -1 switches to it, while 0 or a positive score keeps
                    // the polled loader.
                    int score = compareLoaders(loader, cloneLoader);
                    if (score < 0) {
                        logBuffer.append(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        retryLoader(cloneLoader);
                        insertLoader(cloneLoader);
                        loader = cloneLoader;
                    }
                    clone = obtainLoader(loader, validCache);
                    // A non-null clone is what gets shown. loader is retried and clone inserted,
                    // and a non-cached loader is also stored under sourceId and reported to the ad
                    // source.
                    if (clone != null) {
                        logBuffer.append(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        retryLoader(loader);
                        insertLoader(clone);
                        if (!loader.isCached()) {
                            putLoader(sourceId, loader);
                            getAdSource().reportEvent(sourceId);
                        }
                        AppLogger.debug(
                                logTag,
                                logPrefix
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}) + clone.getEcpm()
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}) + loader.getEcpm()
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{})
                        );
                    } else {
                        // With no clone and a still-valid cache, the loader is not shown. It is
                        // reported with index 1, stored or released according to isCached, and the
                        // listener gets onDismiss with -500 before the method returns.
                        if (AdLoadCache.isCacheValid(loader)) {
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{});
                            AppLogger.warn(
                                    logTag,
                                    logPrefix + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                            );

                            // Clearing isFallbackUsed here means an earlier fallback pick is no
                            // longer flagged once this early exit is taken.
                            isFallbackUsed = false;
                            AdReporter2.reportAdIndex(loader.getAdInfo(), 1);
                            if (!loader.isCached()) {
                                putLoader(sourceId, loader);
                                getAdSource().reportEvent(sourceId);
                            } else {
                                AppLogger.debug(
                                        logTag,
                                        logPrefix
                                                + StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{})
                                );
                                // Only a cached loader is released here; a non-cached one is
                                // stored under sourceId in the branch above instead.
                                loader.release();
                            }
                            // The listener is optional; without one, the early exit returns
                            // silently.
                            if (eventListener != null) {
                                eventListener.onDismiss(new NamedId(
                                        -500,
                                        StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{})
                                ));
                            }
                            return;
                        } else {
                            AppLogger.debug(
                                    logTag,
                                    logPrefix
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                        }
                        // When the cache is not valid, the loader itself goes on to the show step.
                        clone = loader;
                    }
                } else {
                    // getLoaders must return at least two slots: index 0 is the clone to show and
                    // index 1 the origin passed to AdLoaderMerger. A shorter array throws.
                    AdLoader[] loaders = getLoaders(loader, validCache);
                    clone = loaders[0];
                    AdLoader origin = loaders[1];
                    if (clone != null) {
                        // Unlike the non-unified path, a cached loader is released before it is
                        // retried and the clone inserted.
                        if (loader.isCached()) {
                            loader.release();
                        }
                        logBuffer.append(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        retryLoader(loader);
                        insertLoader(clone);
                        if (!loader.isCached()) {
                            putLoader(sourceId, loader);
                            getAdSource().reportEvent(sourceId);
                        }
                        // The index report happens only while the loader's cache is still valid,
                        // and it does not stop the show.
                        if (AdLoadCache.isCacheValid(loader)) {
                            AdReporter2.reportAdIndex(loader.getAdInfo(), 1);
                        }
                        AppLogger.debug(
                                logTag,
                                logPrefix
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}) + clone.getEcpm()
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}) + loader.getEcpm()
                                        + StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{})
                        );
                    } else {
                        // This is the same early exit as in the non-unified path: a valid cache
                        // with no clone dismisses with -500 and returns.
                        if (AdLoadCache.isCacheValid(loader)) {
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{});
                            AppLogger.warn(
                                    logTag,
                                    logPrefix + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{})
                            );

                            isFallbackUsed = false;
                            AdReporter2.reportAdIndex(loader.getAdInfo(), 1);
                            if (!loader.isCached()) {
                                putLoader(sourceId, loader);
                                getAdSource().reportEvent(sourceId);
                            } else {
                                AppLogger.debug(
                                        logTag,
                                        logPrefix
                                                + StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{})
                                );
                                loader.release();
                            }
                            if (eventListener != null) {
                                eventListener.onDismiss(new NamedId(
                                        -500,
                                        StringDecoder.decode(
                                                new byte[]{},
                                                new byte[]{})
                                ));
                            }
                            return;
                        } else {
                            AppLogger.debug(
                                    logTag,
                                    logPrefix
                                            + StringDecoder.decode(
                                            new byte[]{},
                                            new byte[]{}));
                        }
                        clone = loader;
                    }
                    // clone is merged with loader and origin only when an ad source exists and
                    // cannot reuse clone, which is the same condition the show step tests next.
                    if (getAdSource() != null && !getAdSource().canReuseLoader(null, clone)) {
                        AdLoaderMerger.merge(clone, loader, origin);
                    }
                }
                // Show step: when the source cannot reuse clone, a child loader is built from the
                // handler's context, source, platform, key and listener, bound to this chain and
                // shown. Otherwise, including when there is no ad source, onLoadError gets clone.
                if (getAdSource() != null && !getAdSource().canReuseLoader(null, clone)) {
                    AdLoader showLoader = clone.createChild(
                            appContext, getAdSource(), adPlatform, adKey, eventListener
                    );
                    showLoader.setChain(this);
                    showLoader.show(activity, style);
                } else {
                    onLoadError(clone);
                }
            }
        } else {
            // This branch is reached only when neither the poll nor the fallback produced a
            // loader.
            AppLogger.infoWithFile(
                    logTag,
                    logPrefix
                            + StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    isHeadBidding);
            isFallbackUsed = false;
            int code;
            String msg;
            // Code 509 is chosen when the ad source reports adKey's slot as loaded, and 500
            // otherwise.
            if (getAdSource().isSlotLoaded(adKey)) {
                code = 509;
                msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                code = 500;
                msg = StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            dispatchEvent(new NamedId(code, msg));
        }
    }

    @Override
    public boolean isAvailable() {
        AdLoader cloneLoader = null;
        AdLoader topLoader = pollLoader();
        if (topLoader != null) {
            if ((topLoader.isCached() || topLoader.isClosed() || topLoader.isBidding())
                    && (topLoader.isUsed() || TimedAdLoader.isLoaderExpired(topLoader))) {
                // The replacement is looked up with the same bidding flag as the stale loader, so
                // bidding and non-bidding loaders are not mixed.
                cloneLoader = getLoader(topLoader.isBidding());
                if (cloneLoader != null) {
                    AppLogger.infoWithFile(
                            logTag,
                            logPrefix
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{})
                                    + cloneLoader.getLoaderName(), isHeadBidding
                    );
                    logBuffer.append(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // The stale loader is retried and the replacement inserted before recursing,
                    // so the recursive call checks against the changed queue.
                    retryLoader(topLoader);
                    insertLoader(cloneLoader);
                    return isAvailable();
                }
            } else {
                return true;
            }
        }
        return false;
    }
}
