/*
 * Abstract base for a chain of ad loaders kept as a doubly linked list from headLoader to
 * tailLoader. Each linked loader points back to its owning chain and stores an index equal to its
 * position. Settings are read once from a DownloadRecord in the constructor, and subclasses supply
 * how to start, load, show, reset and pick the head. Loaders are appended, moved to the head or
 * unlinked, started once on the main thread, checked for readiness in order, and ranked by
 * priority, weight and index. distributePrices turns per-loader prices into range match results
 * and shares them with chains reached through nextChain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderChain2 {

    /**
     * Passed to AdLoaderChooser whenever loaders are chosen or selected. In distributePrices, the
     * callback chain's type keys the one-time position request.
     */
    public final String chainType;
    public List<AdLoader> loaderList;
    public final AdPositionController adSource;
    /**
     * Set only through setNextChain, which requires the same runtime class. It is walked by
     * markReleased and by distributePrices, and while it is set loadIfIdle does nothing.
     */
    public AdLoaderChain2 nextChain;
    /**
     * headLoader and tailLoader bound the list linked by getNext and getPrev. isEmpty tests
     * headLoader alone.
     */
    public AdLoader headLoader;
    public AdLoader tailLoader;

    public boolean isDebug;

    public String adKey;
    @Nullable
    public final String placementGroup;

    /**
     * A StringBuffer, so appends are synchronized. It collects a text trace of every add, insert
     * and unlink. Nothing here clears it, and checkLoopFree reports its whole content when a cycle
     * is found.
     */
    public StringBuffer logBuffer;
    public boolean isStarted;
    public String logTag;
    public String logPrefix;
    public boolean isFinished;
    public boolean isReported;
    public final Context appContext;
    public final int chainLevel;
    public final AdContainer adPlatform;
    public final String adUnitId;
    public final String sourceId;
    /**
     * Comes from the record's revision. It is passed to RangeMatcher.findResult and exposed by
     * getPoolSize.
     */
    private final int poolSize;
    public boolean isAutoShow;
    public boolean isPreloadEnabled;
    public boolean isUnified;
    public boolean isFallbackUsed;
    public int retryCount;
    /**
     * Comes from the record's page count and is the first argument to RangeMatcher.findResult.
     */
    public final int bidFloor;
    public long requestTime;
    public boolean isHeadBidding;
    @Nullable
    public AdEventListener eventListener;
    /**
     * Per-loader-key match results from the latest distributePrices call. It is null when that
     * call got no prices. The same map is also written into every chain reached from the callback
     * chain.
     */
    public Map<String, RangeMatcher.MatchResult> priceMap;

    public DownloadRecord.Progress bidInfo;
    public boolean isReleased;

    /**
     * config.getPayload() must be non-null, because adUnitId and logTag are read from it right
     * away. All other settings are copied once; later changes to the record do not reach this
     * chain.
     */
    public AdLoaderChain2(DownloadRecord config) {
        adSource = config.getPayload();
        adKey = config.getKey();
        chainLevel = config.getSequence();
        chainType = config.getToken();
        sourceId = config.getPath();
        adUnitId = adSource.getRequestKey();
        eventListener = config.getCallback();
        adPlatform = config.getHandler();
        appContext = config.getContext();
        poolSize = config.getRevision();
        bidInfo = config.getInfo();
        retryCount = config.getOffset();
        isFinished = false;
        logTag = adSource.getAdPlacement() + StringDecoder.decode(new byte[]{}, new byte[]{});
        loaderList = new ArrayList<>();
        // Read once from the global manager, so later changes to shouldBid do not affect this
        // chain.
        isUnified = AdPositionManager2.getInstance().shouldBid();
        logBuffer = new StringBuffer();
        isPreloadEnabled = config.isEnabled();
        isAutoShow = config.isVisible();
        placementGroup = config.getName();
        bidFloor = config.getPages();
        isReported = false;
    }

    /**
     * Delegates the choice to AdLoaderChooser, passing this chain's type and controller together
     * with the given loader and flag.
     */
    public AdLoader obtainLoader(AdLoader cached, boolean allowCacheFirst) {
        return AdLoaderChooser.chooseLoader(chainType, adSource, cached, allowCacheFirst);
    }

    public boolean isEmpty() {
        return headLoader == null;
    }

    /**
     * Walks from the head and returns false at the first loader that isLoaderReady rejects. An
     * empty chain gives true. When a cycle is found it is cut and reported, and the walk then ends
     * with true, so loadIfIdle still starts the chain.
     */
    public boolean checkLoopFree() {
        AdLoader current = headLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (current != null) {
            if (!isLoaderReady(current)) {
                return false;
            }
            if (visited.contains(current)) {
                // cycle found: log the chain, cut the link before the repeated loader and report it
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                logChain(headLoader, current);
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLoader prev = current.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                AdReporter2.reportCode(1, logBuffer.toString());
                current = null;
                continue;
            }
            visited.add(current);
            current = current.getNext();
        }
        return true;
    }

    /**
     * Returns the first linked loader that has not finished loading. Returns null when every
     * loader has finished or the chain is empty.
     */
    public AdLoader firstAvailableLoader() {
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.loadFinished) {
                return current;
            }
            current = current.getNext();
        }
        return null;
    }

    /**
     * Delegates to the position controller's getOrCreateLoader, passing both flags through
     * unchanged.
     */
    public AdLoader getCachedLoader(boolean cacheOnly, boolean allowCache) {
        return adSource.getOrCreateLoader(cacheOnly, allowCache);
    }

    public AdPositionController getAdSource() {
        return adSource;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Calls the controller's createLoader with this chain's adKey and the given flag.
     */
    public AdLoader findLoader(String positionId, int sourceFlag) {
        return adSource.createLoader(positionId, adKey, sourceFlag);
    }

    public boolean isDebugEnabled() {
        return isDebug;
    }

    /**
     * False when there is no position controller. Otherwise it is that controller's slot check for
     * this chain's adKey.
     */
    public boolean isKeyReady() {
        return getAdSource() != null && getAdSource().isSlotReady(adKey);
    }

    /**
     * Same as getCachedLoader with the second flag set to false.
     */
    public AdLoader getLoader(boolean cacheOnly) {
        return getCachedLoader(cacheOnly, false);
    }

    /**
     * destroy is called only on the head, and only when include is true. Afterwards isEmpty
     * reports the chain as empty.
     */
    public void release(boolean include) {
        AdLoader current = headLoader;
        if (current == null) return;
        if (include) current.destroy();
        this.headLoader = null;
    }

    /**
     * Appends each loader key, followed by a decoded separator text, from `from` up to and
     * including `to`. If `to` is never reached, it goes on to the end of the list.
     */
    public void logChain(AdLoader from, AdLoader to) {
        AdLoader current = from;
        while (current != null) {
            logBuffer.append(current.getLoaderKey());
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Stopping right after `to` matters in a cycle, where getNext would come back around
            // to a loader already written.
            current = (current == to) ? null : current.getNext();
        }
    }

    public String getChainType() {
        return chainType;
    }

    /**
     * Appends the loader at the tail; when the chain is not empty, tailLoader must be set. The
     * index is recomputed by a walk, so the third loader added gets index 2. The loader's own next
     * link is left as it was.
     */
    public void addLoader(AdLoader cached) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(cached.getLoaderKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(cached.getIndex()).
                append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (headLoader == null) {
            headLoader = cached;
        } else {
            tailLoader.setNext(cached);
            cached.setPrev(tailLoader);
        }
        tailLoader = cached;
        cached.setChain(this);
        cached.setIndex(indexOf(cached));
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Every loader before cached must have finished loading and, if it is bidding, be ready. If
     * cached is the head, the result is true at once. The walk also stops at the end of the list
     * or at a loader whose index is past cached's. For example, with A finished and B bidding but
     * not ready, asking about C returns false at B.
     */
    public boolean isAllPrevReady(AdLoader cached) {
        AdLoader current = headLoader;
        while (current != cached) {
            if (!current.loadFinished) {
                return false;
            }
            if (current.isBidding && !current.ready) {
                return false;
            }
            current = current.getNext();
            if (current == null || current.getIndex() > cached.getIndex()) {
                break;
            }
        }
        return true;
    }

    public int getChainLevel() {
        return chainLevel;
    }

    /**
     * Makes cached both head and tail, so the loaders that were linked before are no longer
     * reachable from this chain; nothing cancels them. A loader with no owning chain first goes
     * through retryLoader, which for such a loader only logs, and is then claimed by this chain.
     */
    public void setHead(AdLoader cached) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        headLoader = cached;
        tailLoader = cached;
        if (cached.getChain() == null) {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            retryLoader(cached);
            headLoader = cached;
            tailLoader = cached;
            cached.setChain(this);
        }
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setNextChain(AdLoaderChain2 chain) {
        // The check compares exact runtime classes, so a subclass of this chain's class is refused
        // too. Passing null throws a NullPointerException from getClass.
        if (chain.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.nextChain = chain;
    }

    public boolean isHead(AdLoader cached) {
        // Relies on the subclass's peekLoader(false) as the current head candidate, not on
        // headLoader.
        AdLoader head = peekLoader(false);
        return head != null && head == cached;
    }

    public void setRequestTime(long ts) {
        this.requestTime = ts;
    }

    public AdLoader findBestLoader(List<AdLoader> candidates) {
        AdLoader best = null;
        if (candidates != null && candidates.size() != 0) {
            for (AdLoader cached : candidates) {
                if (cached.isBidding) {
                    // Only bidding candidates count. They are ranked by higher priority, then
                    // higher weight, then later index: A (priority 2, weight 5, index 0) against B
                    // (2, 5, 3) picks B. A null or empty list gives null.
                    if (best == null || best.getPriority() < cached.getPriority() || best.getPriority() == cached.getPriority() && (best.getWeight() < cached.getWeight() || best.getWeight() == cached.getWeight() && best.getIndex() < cached.getIndex())) {
                        best = cached;
                    }
                }
            }
        }
        return best;
    }

    public void putLoader(String key, AdLoader loader) {
        adSource.cacheLoader(key, loader);
    }

    public void loadAsync(AdLoader cached) {
        // Start work is always posted to the main thread. startLoad's isHandled guard makes
        // repeated calls for the same loader harmless.
        MainThreadPoster.postToMain(() -> startLoad(cached), false);
    }

    /**
     * Returns -1 for an empty chain, otherwise the zero-based position. If cached is not linked,
     * the walk ends with the index equal to the chain's length.
     */
    public int indexOf(AdLoader cached) {
        AdLoader current = headLoader;
        if (current == null) {
            return -1;
        }
        int index = 0;
        while (current != null) {
            if (current == cached) {
                break;
            }
            current = current.getNext();
            index++;
        }
        return index;
    }

    /**
     * Logs the loader, then unlinks it through removeLoader. With cancelIfMatch, the owning chain
     * also cancels it.
     */
    public void appendLoader(AdLoader cached, boolean cancelIfMatch) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(cached.getLoaderKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(cached.getIndex()).
                append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        removeLoader(cached, cancelIfMatch);
    }

    public void distributePrices(Map<String, Double> priceMap, AdLoaderChain2 callbackChain) {
        // Maps each loader key's price to a range match result. Example: {a: 3.0, b: 1.0, c: -1.0}
        // gives highest price 3.0 from a and average (3.0 + 1.0) / 2 = 2.0, since c is left out of
        // both. With a callback chain, c is then matched at 3.0 and its result's text is set to a.
        double avgPrice = 0.0D, fallbackPrice = 0.0D;
        String topLoader = StringDecoder.decode(new byte[]{}, new byte[]{}), loaderKey = "";
        RangeMatcher.MatchResult result = null;
        AdPositionController.AdActionHelper adActionHelper = new AdPositionController.AdActionHelper(adSource);
        Map<String, RangeMatcher.MatchResult> resultMap = null;
        if (priceMap.size() > 0) {
            resultMap = new HashMap<>();
            int count = 0;
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                double price = entry.getValue();
                String key = entry.getKey();
                // Negative prices are left out of both the highest price and the average here.
                // They are still matched in the second loop.
                if (price < 0) {
                    continue;
                }
                // Strictly greater, so on a tie the first key in the map's iteration order stays
                // on top. A price of 0 never becomes the top, which leaves topLoader at its
                // initial decoded value when no price is positive.
                if (price > fallbackPrice) {
                    fallbackPrice = price;
                    topLoader = key;
                }
                avgPrice += price;
                count++;
            }
            // Divides only when the sum is positive. When no price was counted, count is 0 and
            // avgPrice stays 0 instead of becoming NaN.
            if (avgPrice > 0) {
                avgPrice = avgPrice / count;
            }
            // This changes the caller's map. It now also holds the average under a decoded key,
            // and that entry is matched in the next loop like any loader.
            priceMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), avgPrice);
            for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
                double price = entry.getValue();
                String key = entry.getKey();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
                    loaderKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    loaderKey = key;
                }
                RangeMatcher.MatchResult queryResult;
                // Without a callback chain no lookup happens, and every key is mapped to null.
                if (callbackChain != null) {
                    boolean isFallback = false;
                    // a negative price falls back to the highest price
                    if (price < 0) {
                        isFallback = true;
                        price = fallbackPrice;
                    }
                    AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementGroup + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    queryResult = RangeMatcher.findResult(bidFloor, placementGroup, poolSize, price, key);
                    // result takes the first entry seen while it is still null. The top-priced
                    // key's entry overwrites it whenever that key is reached.
                    if (result == null || key.equals(topLoader)) {
                        result = queryResult;
                    }
                    if (queryResult == null) {
                        AppLogger.warn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementGroup + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // When no range matched, this triggers a position request keyed by the
                        // callback chain's type.
                        AdPositionManager2.getInstance().requestPositionOnce(callbackChain.getChainType());
                    } else {
                        // Every matched result records the highest price and the average, for
                        // example 3.0 and 2.0 in the case above, together with the top key.
                        queryResult.startOffset = fallbackPrice;
                        queryResult.endOffset = avgPrice;
                        queryResult.title = topLoader;
                        if (isFallback) {
                            queryResult.text = topLoader;
                        }
                        AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementGroup + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}) + queryResult.describe());
                        adActionHelper.setListener(queryResult);
                    }
                } else {
                    queryResult = null;
                }
                resultMap.put(key, queryResult);
            }
            // Only a level-0 chain writes results into its own loaders. A loader whose key has no
            // result, or a null one, gets a new result built from the highest price, the average
            // and the top key.
            if (chainLevel == 0) {
                AdLoader iter = headLoader;
                while (iter != null) {
                    RangeMatcher.MatchResult loaderResult = resultMap.get(iter.getLoaderKey());
                    if (loaderResult == null) {
                        loaderResult = RangeMatcher.MatchResult.create(placementGroup, fallbackPrice, avgPrice, topLoader);
                    }
                    iter.setPriceInfo(loaderResult, null);
                    iter = iter.getNext();
                }
            }
        }
        // With an empty price map, resultMap stays null and is stored as null, here and on every
        // callback chain.
        this.priceMap = resultMap;
        // The fallback result carries the highest price, the average and the top key. With no
        // prices these are 0, 0 and topLoader's initial value.
        if (result == null) {
            result = RangeMatcher.MatchResult.create(placementGroup, fallbackPrice, avgPrice, topLoader);
        }
        if (getAdSource() != null) {
            getAdSource().applyConfig(adKey, result);
        }
        // Walks the callback chain and its nextChain links, and every chain visited gets the map.
        // loadResult is set only on the PositionAdController chains after the first, because the
        // type check comes after the advance.
        while (callbackChain != null) {
            callbackChain.priceMap = resultMap;
            callbackChain = callbackChain.nextChain;
            if (callbackChain instanceof PositionAdController) {
                PositionAdController positionAdController = (PositionAdController) callbackChain;
                positionAdController.loadResult = result;
            }
        }
    }

    public boolean isFallbackUsed() {
        return isFallbackUsed;
    }

    /**
     * Hook used by checkLoopFree. A subclass can override it to change which loaders stop the
     * chain from starting.
     */
    public boolean isLoaderReady(AdLoader loader) {
        return loader.isReady();
    }

    public void onLoaderFailed(AdLoader loader) {
        // Clears the controller's state for this chain's adKey, whichever loader failed. adSource
        // must be non-null here.
        getAdSource().clearState(adKey);
    }

    /**
     * Clears the listener here and then, recursively, on every next chain, so later dispatchEvent
     * calls on those chains do nothing.
     */
    public void markReleased() {
        this.isReleased = true;
        this.eventListener = null;
        AdLoaderChain2 chain = this.nextChain;
        if (chain != null) {
            chain.markReleased();
        }
    }

    public AdLoaderChain2 getNextChain() {
        return nextChain;
    }

    /** Every loader of this chain has its result (load and bid) settled. */
    public boolean isAllReady() {
        for (AdLoader loader : loaderList) {
            if (!loader.ready) {
                return false;
            }
        }
        return true;
    }

    public void showLoader(AdLoader loader) {
        // Posts reportLoaded to the main thread. It shares the isHandled guard with loadAsync, so
        // only one of the two paths acts for a given loader.
        MainThreadPoster.postToMain(() -> reportLoaded(loader), false);
    }

    public void addObserver(Observer observer) {
    }

    /**
     * Moves the loader to the front of this chain. It is first unlinked from wherever it sits,
     * without being cancelled, then claimed by this chain, and its index becomes 0.
     */
    public void insertLoader(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(loader.getLoaderKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).
                append(loader.getIndex()).
                append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A loader that is already the head is only logged; nothing moves.
        if (loader == headLoader) { return; }
        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlinking first keeps the loader from being linked into a list twice.
        appendLoader(loader, false);
        if (headLoader != null) {
            headLoader.setPrev(loader);
            loader.setNext(headLoader);
            // If the old head had no successor, it becomes the tail. Otherwise tailLoader is
            // unchanged.
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setNext(null);
            loader.setPrev(null);
            tailLoader = loader;
        }
        headLoader = loader;
        loader.setChain(this);
        loader.setIndex(indexOf(loader));
    }

    public void dispatchEvent(NamedId error) {
        // Reads the field once into a local, so that clearing it between the check and the call
        // cannot lead to a call on null.
        AdEventListener listener = eventListener;
        if (listener == null) return;
        listener.onDismiss(error);
    }

    public void loadIfIdle() {
        // Only a chain with no next chain, whose loaders pass checkLoopFree, reaches onStart.
        if (this.nextChain != null || !checkLoopFree()) {
            return;
        }
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        onStart();
    }

    public abstract void onStart();

    public abstract boolean isAvailable();

    public AdLoaderPair getEventHandler() {
        return null;
    }

    public String getAdKey() {
        return adKey;
    }

    public abstract void onLoad(AdLoader loader);

    public abstract void onReset();

    public abstract void onShow(Activity activity, int delay);

    public abstract void onDestroy();

    public abstract void onLoaderPrepared(AdLoader loader);

    public AdLoader[] getLoaders(AdLoader toRemove, boolean compare) {
        // Delegates to AdLoaderChooser.selectTopLoaders with this chain's type and controller; its
        // last flag is always false here.
        return AdLoaderChooser.selectTopLoaders(chainType, adSource, toRemove, compare, false);
    }

    public int countLoaders() {
        // Counts the loaders by following next links; an empty chain gives 0. The walk relies on
        // the list having no cycle, which checkLoopFree cuts.
        AdLoader current = headLoader;
        int index = 0;
        while (current != null) {
            current = current.getNext();
            index++;
        }
        return index;
    }

    public AdLoader pollLoader() {
        // Takes the head candidate with the default allowed, whereas isHead asks without it.
        return peekLoader(true);
    }

    public void retryLoader(AdLoader loader) {
        // Unlinks the loader and has its owning chain cancel it. A loader with no owning chain is
        // not cancelled.
        appendLoader(loader, true);
    }

    /**
     * Tries to replace this chain's head with a loader from the shared caches. It returns true
     * only after setHead has installed one. It returns false when there is no adSource, when
     * adSource refuses to load, or when no branch finds a loader.
     */
    public boolean tryLoadFromCache(AdLoader cached) {
        if (adSource != null) {
            if (!adSource.canLoadAd()) {
                AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            AdLoader loader = AdLoaderCache.createCounter().obtainLoader(adSource.getCurrentPositionId(), adSource.getRequestKey(), adSource.getAdSourceId(), false);
            if (loader != null) {
                // Only a loader that belongs to another position controller leads to a swap. One
                // that belongs to this controller is just logged, and the method returns false.
                if (loader.getPositionController() != adSource) {
                    AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // With no current loader, any cached loader for the same position, request key
                    // and source id becomes the head, and isFallbackUsed records the swap.
                    if (cached == null) {
                        AdLoader other = AdLoaderCache.createCounter().getLoader(adSource.getCurrentPositionId(), adSource.getRequestKey(), adSource.getAdSourceId());
                        if (other != null) {
                            AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            setHead(other);
                            isFallbackUsed = true;
                            return true;
                        }
                    } else if (cached.getPriority() < loader.getPriority()) {
                        // The current loader gives way only to a strictly higher priority. It is
                        // unlinked and cancelled, stored under adUnitId and has its info copied
                        // back to its controller before the other loader takes the head;
                        // isFallbackUsed is not changed on this path.
                        AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdLoader other = AdLoaderCache.createCounter().getLoader(adSource.getCurrentPositionId(), adSource.getRequestKey(), adSource.getAdSourceId());
                        if (other != null) {
                            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            retryLoader(cached);
                            putLoader(adUnitId, cached);
                            if (cached.getPositionController() != null) {
                                cached.getPositionController().copyLoaderInfo(cached.getPositionKey(), cached);
                            }
                            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            setHead(other);
                            return true;
                        }
                    }
                } else {
                    AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // No loader was found in the counter cache, so the bottom pool decides whether a
                // pooled loader may stand in.
                boolean shouldShow = BottomAdPoolManager.getInstance().canShowAd(adSource.getRequestKey(), AdCacheManager.getPositionConfigOrFallback(adSource.getRequestKey()));
                // Only with no current loader and the pool's permission does the recorder's loader
                // for the request key become the head.
                if (cached == null && shouldShow) {
                    AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AdLoader loading = AdLoaderCache.createRecorder().peekLoader(adSource.getRequestKey());
                    if (loading != null) {
                        AppLogger.info(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loading.getLoaderKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loading.getSourceName());
                        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        setHead(loading);
                        isFallbackUsed = true;
                        return true;
                    }
                } else if (!shouldShow) {
                    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource.getRequestKey() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return false;
    }

    /**
     * Subclasses decide the current head candidate. pollLoader asks with true and isHead asks with
     * false.
     */
    public abstract AdLoader peekLoader(boolean useDefault);

    private void startLoad(AdLoader loader) {
        // One-shot per loader: prepare, set the flag, then the subclass's onLoad. The flag is
        // shared with reportLoaded, so whichever of the two runs first is the only one that acts.
        if (!loader.isHandled) {
            loader.prepare();
            loader.isHandled = true;
            onLoad(loader);
        }
    }

    /**
     * Unlinks cached from the chain that owns it. This chain unlinks it directly, another owner is
     * asked to do it, and a loader with no owner but with links is only logged. The loader's owner
     * reference is left set.
     */
    private void removeLoader(AdLoader cached, boolean cancelIfMatch) {
        AdLoader current;
        if (cached == null) {
            return;
        }
        AdLoaderChain2 chain = cached.getChain();
        if (chain == this) {
            current = headLoader;
            // A loader other than the head is searched for in the list, so a loader that names
            // this chain as its owner but is not linked in it is left in place.
            if (cached != headLoader) {
                current = headLoader;
                while (current != null) {
                    if (current == cached) {
                        break;
                    }
                    current = current.getNext();
                }
                if (current == headLoader) {
                    current = null;
                }
            }
            if (current != null) {
                if (current == headLoader) {
                    // Removing the head moves headLoader to its successor.
                    headLoader = current.getNext();
                } else if (current == tailLoader) {
                    // Removing the tail moves tailLoader back one step and cuts the link pointing
                    // to the removed loader.
                    tailLoader = current.getPrev();
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(null);
                    }
                } else {
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(current.getNext());
                    }
                    if (current.getNext() != null) {
                        current.getNext().setPrev(current.getPrev());
                    }
                }
                current.setNext(null);
                current.setPrev(null);
            }
            // Cancelling depends on ownership alone, not on whether the loader was found in the
            // list.
            if (cancelIfMatch) {
                cached.cancel();
            }
        } else if (chain != null) {
            // The owning chain performs the unlink, and any cancel, on its own list.
            chain.removeLoader(cached, cancelIfMatch);
        } else if (cached.getPrev() != null || cached.getNext() != null) {
            // A loader with no owner can still carry links; it is only logged and is not touched.
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void reportLoaded(AdLoader loader) {
        // Uses the same one-shot guard as startLoad, but hands the loader to onLoaderPrepared
        // instead of onLoad.
        if (loader.isHandled) {
            return;
        }
        loader.prepare();
        loader.isHandled = true;
        onLoaderPrepared(loader);
        // In debug mode it also records the loader's position key, ids, bid type, effective eCPM
        // and strategy name, with the current time.
        if (isDebug) {
            BidRecordCache.getInstance().recordBid(
                    false, loader.getAdInfo().getPosKey(),
                    loader.getAdId(), loader.getAdInfo().getSourceKeyValue(),
                    loader.getLoaderKey(), loader.getBidType(),
                    loader.getAdInfo().getEffectiveEcpm(),
                    loader.getAdInfo().getStgName(),
                    false, System.currentTimeMillis());
        }
    }

    public void onLoadError(AdLoader loader) {
        // Error 515 always goes to the listener's onDismiss, even when loader is null. The error
        // report needs the loader's position info, so it is sent only when a loader is given.
        NamedId error = new NamedId();
        error.setId(515);
        error.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatchEvent(error);
        if (loader == null) {
            return;
        }
        AdPositionInfo posInfo = loader.getAdInfo();
        AdReporter2.reportAdError(posInfo, adSource != null ? adSource.getAdReporter() : null, 515, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isReported() {
        return isReported;
    }

    public boolean isAllLoadedNonBidding() {
        // True only when every linked loader has finished and none of them is bidding. An empty
        // chain gives true.
        AdLoader current = headLoader;
        while (current != null) {
            if (!current.loadFinished) {
                return false;
            } else if (current.isBidding) {
                return false;
            }
            current = current.getNext();
        }
        return true;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int compareLoaders(AdLoader loaderA, AdLoader loaderB) {
        if (loaderA != null && loaderB != null) {
            if (loaderA.getPriority() == loaderB.getPriority()) {
                if (loaderA.getWeight() == loaderB.getWeight()) {
                    // A tie on priority, weight and index gives -1, so two non-null loaders never
                    // compare as 0. For example, priority 1 against priority 2 gives -1, meaning
                    // loaderA ranks lower.
                    return loaderA.getIndex() > loaderB.getIndex() ? 1 : -1;
                }
                return loaderA.getWeight() > loaderB.getWeight() ? 1 : -1;
            }
            return loaderA.getPriority() > loaderB.getPriority() ? 1 : -1;
        } else if (loaderA != null && loaderB == null) {
            // Null ranks lowest: only loaderB null gives 1, only loaderA null gives -1, and both
            // null give 0.
            return 1;
        } else {
            return (loaderA != null || loaderB == null) ? 0 : -1;
        }
    }
}
