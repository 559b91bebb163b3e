/*
 * Runs one round of ad-loader selection. Loaders report in through onLoad, onLoaderPrepared or
 * handleLoaderCallback, which pass them to handleLoaderReady when isUnified is set and to
 * handleLoaderLoaded otherwise; those handlers decide whether to wait, retry or schedule a
 * decision. The decision runs later on the main thread in doLoad or doShow. It picks the
 * highest-priced usable loader in the headLoader chain, weighs it against the loader taken from an
 * attached source chain or a parent group, inserts the winner at the head and reports it. Flags
 * such as loaderChosen, pendingShow, inProgress and reloadRequested carry state between these
 * callbacks, while timers on mainHandler and loaderHandler limit how long a cache load may take.
 * Configuration changes arrive through the Observer update callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply onLoaderReplaced. Chain storage such as headLoader, insertLoader, pollLoader
 * and release is not declared here and comes from AdLoaderChain2. Registering as an Observer lets
 * ConfigHolder notifications feed into the same decision path.
 */
public abstract class AdLoaderChain extends AdLoaderChain2 implements Observer {
    /**
     * Holds the chain-wide timers: the listener task posted by onReset and the resumeLoad and
     * resumeDelayedLoad callbacks posted by doShow. Each decision point calls
     * removeCallbacksAndMessages(null) on it, so making a choice cancels any pending fallback
     * timer.
     */
    public final Handler mainHandler;
    /**
     * Tracks cache loads started by handleLoaderReady. No entry means none is pending; false means
     * startCacheLoad was called and a timeout message is queued; true means that timeout fired.
     * isChainReady treats a loaded loader with a true entry as settled, and handleLoaderReady
     * retries a ready loader whose entry is true.
     */
    private final Map<AdLoader, Boolean> loaderFlags;
    /** 本轮已选出要展示的加载器 */
    private boolean loaderChosen;
    public static final int STATE_READY = 1;
    public static final int NOT_FOUND = -1;
    private static final int MAX_CHAIN_LENGTH = 25;
    /**
     * Delivers the per-loader cache-load timeout as a message with what 1 and the loader as obj.
     * sendLoaderTimeout queues it, and handleLoaderReady removes it with removeMessages(1,
     * adLoader) once that loader reports back in time.
     */
    public final Handler loaderHandler;
    /**
     * Set once cancelLowerLoaders has notified the losing bidders; later calls return at once, so
     * bid-loss notices go out only once per chain.
     */
    private boolean finalized;
    public boolean ready;
    /**
     * Price floor taken from ConfigHolder updates. The constructor sets -1. Both doLoad (when no
     * source is attached) and setMinPrice treat a negative floor as no floor yet, so nothing is
     * shown on price alone until a non-negative value arrives.
     */
    private double minPrice;
    /**
     * When true, doLoad, doShow and onStart go ahead without waiting for checkLoopFree, and
     * loaders that arrive late are retried or only reported instead of joining the selection.
     */
    public boolean started;
    /**
     * Chain handed over in a ConfigHolder. onStart and evaluateShowAd hold back reporting until it
     * is finished or loop-free.
     */
    public AdLoaderChain2 source;
    /**
     * Loader pulled from source by setSource with getLoader(false). doLoad and doShow weigh the
     * best local loader against its eCPM or price; when it wins, it is handed back to its own
     * chain and then inserted here.
     */
    public AdLoader currentLoader;
    /**
     * Set by setSource even when the source is null, which marks the source side as settled with
     * nothing to offer.
     */
    public boolean sourceAttached;
    /**
     * True when source is null or gave no loader. With it set, doLoad and doShow end through
     * finishLoading when no local loader qualifies, instead of falling back to currentLoader.
     */
    public boolean exhausted;
    /**
     * Set when a cache-load timer fires. It lets doShow run before start or loop-free, and it
     * makes handleLoaderLoaded only collect the late pending loader into loaderList.
     */
    public boolean reloadRequested;
    /**
     * Cacheable bidding winner whose cache load was started by doShow or recorded by doLoad;
     * handleLoaderLoaded matches arrivals against it to finish or restart the round.
     */
    private AdLoader pendingLoader;
    /**
     * Local loser held back by doShow while the source loader wins. When it turns ready it is put
     * back via putLoader and its resumeLoad timer is cancelled.
     */
    private AdLoader delayedLoader;
    /**
     * Set by restartWithLoader. It makes doShow skip getBestLoader and lets onStart pass the
     * pendingShow check.
     */
    private boolean chainRestarted;
    /**
     * Group whose primary and backup loaders doShow must beat when no source is attached;
     * markReleased is passed on to it.
     */
    public AdLoaderChain2 parentGroup;
    /**
     * Once true, doLoad only re-reports the event to the ad source and doShow only hands back the
     * source loader. It is set after a winner is reported or a cache load is started, and only
     * restartWithLoader clears it.
     */
    public boolean inProgress;
    private AdEventListener2 listener;
    /**
     * Set when the chosen winner is a loaded bidding loader whose ad may still need a cache load
     * before showing; onStart and the tail of doLoad and doShow branch on it.
     */
    private boolean pendingShow;

    /**
     * Both handlers use the main looper, so timeout and resume callbacks run on the same thread as
     * the callbacks that read the shared flags.
     */
    public AdLoaderChain(DownloadRecord downloadRecord) {
        super(downloadRecord);
        finalized = false;
        mainHandler = new Handler(Looper.getMainLooper());
        
        loaderHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                // Only message code 1 is handled; it is the cache-load timeout queued by
                // sendLoaderTimeout. Marking the loader true lets isChainReady count it as settled
                // and lets a later ready arrival of that loader be retried.
                if (message.what == 1) {
                    AdLoader adLoader = (AdLoader) message.obj;
                    loaderFlags.put(adLoader, true);
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                        adLoader.getPositionItem().getAdId() + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
            }
        };
        
        // Assigned after loaderHandler is built; the handler reads the map only when a delayed
        // message is delivered, which is after construction has finished.
        loaderFlags = new HashMap();
        minPrice = -1.0;
        ready = false;
    }

    /**
     * Returns the field itself, not a copy, so callers read and change the same timeout flags the
     * chain uses.
     */
    public static Map<AdLoader, Boolean> getLoaderFlags(AdLoaderChain chain) {
        return chain.loaderFlags;
    }

    /**
     * Handles only ConfigHolder notifications, telling them apart by comparing holder.type with
     * four decoded constants. Any other object, and any type that matches none of them, is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object obj) {
        if (!(obj instanceof ConfigHolder)) {
            return;
        }
        ConfigHolder configHolder = (ConfigHolder) obj;
        String type = configHolder.type;
        // First type: re-run the decision for this mode, then recheck onStart so that a waiting
        // chain can report.
        if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            if (isUnified) {
                scheduleLoad();
            } else {
                scheduleShow();
            }
            onStart();
        } else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
            // Second type: copy the source chain's log into this one before attaching the source,
            // so the combined log shows the source's history inside brackets.
            appendSourceLog(configHolder.source);
            setSource(configHolder.source);
        } else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + configHolder.timeoutSeconds);
            // Third type: the holder's timeoutSeconds value becomes the new minimum price, applied
            // through a HandlerUtils post to the main thread where the decision callbacks also
            // run.
            HandlerUtils.postToMainAsync(() -> onPriceUpdate(configHolder));
        } else if (StringDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            // Fourth type: re-run the decision only, without the onStart recheck done by the first
            // branch.
            if (isUnified) {
                scheduleLoad();
            } else {
                scheduleShow();
            }
        }
    }

    /**
     * Releases the parent group as well, then drops every pending timeout and resume callback so
     * none of them fires against a released chain.
     */
    @Override
    public void markReleased() {
        super.markReleased();
        if (parentGroup != null) {
            parentGroup.markReleased();
        }
        mainHandler.removeCallbacksAndMessages(null);
        loaderHandler.removeCallbacksAndMessages(null);
    }

    /**
     * loaderList is cleared in every case; the rest runs only when listener.canShow(). It walks
     * each loader from headLoader, logs its state, unbinds it and bumps the ad source's show count
     * for adKey once per loader, so a chain of three adds three. It then posts the listener's task
     * after requestTime and starts a new load through AdActionHelper.
     */
    @Override
    public void onReset() {
        loaderList.clear();
        if (listener.canShow()) {
            AdLoader current = headLoader;
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                (isUnified ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{})));
            while (current != null) {
                String status = current.isCached() ? StringDecoder.decode(new byte[]{},new byte[]{}) :
                    (current.isLoaded() ? StringDecoder.decode(new byte[]{},new byte[]{}) :
                    (current.isBidding() ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{})));

                AppLogger.infoWithFile(this.logTag,
                    this.logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + current.getAdType() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + current.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + current.getPositionItem().getAdId() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + status + StringDecoder.decode(new byte[]{},new byte[]{}),
                this.isHeadBidding);
                current.unbind();
                getAdSource().incrementShowCount(adKey);
                current = current.getNext();
            }
            
            mainHandler.postDelayed(listener.createTask(), this.requestTime);
            new AdPositionController.AdActionHelper(this.adSource).loadAd();
        }
    }

    /**
     * Reports failure to the listener. handleLoaderLoaded calls this after release(true) when
     * every loader is exhausted.
     */
    @Override
    public void onDestroy() {
        listener.onLoadFailed();
    }

    /**
     * Records the prepared loader in the log buffer and passes it to the handler for this mode. It
     * then rechecks onStart when the chain has not started or has a source attached. Unlike
     * onLoad, it finally marks the loader pending through setLoaderPrimary.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onLoaderPrepared(AdLoader adLoader) {
        AppLogger.infoWithFile(this.logTag,
            String.format(StringDecoder.decode(new byte[]{},new byte[]{}),
            this.logPrefix, adLoader.getAdType(), adLoader.bidPrice, adLoader.getLoaderName(), adLoader.getPositionItem().getAdId()),
        this.isHeadBidding);
        
        this.logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adLoader.getLoaderName())
            .append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adLoader.getRequestId())
            .append(StringDecoder.decode(new byte[]{},new byte[]{}));
        
        if (isUnified) {
            handleLoaderReady(adLoader);
        } else {
            handleLoaderLoaded(adLoader);
        }
        
        // Before start, or with a source attached, the new arrival may now allow onStart to
        // report.
        if (!started || sourceAttached) {
            onStart();
        }
        
        setLoaderPrimary(adLoader);
    }

    /**
     * Arrival handler for unified mode; an empty chain ignores the call. In order, it retries
     * loaders that return after their timeout or after start, and only reports late loaders once
     * started. It marks bids under the source's limit as skipped, starts a cache load with a
     * timeout for loaded bids that are not ready yet, and otherwise folds the loader in and
     * schedules doLoad when isChainReady holds.
     */
    public void handleLoaderReady(AdLoader adLoader) {
        if (!isEmpty()) {
            Boolean loaderState = loaderFlags.get(adLoader);
            boolean shouldRetry = false;

            // Retry case: a ready loader whose cache-load timeout already fired (flag true), or a
            // ready bidding or cached loader arriving after start. The flag is removed first, so a
            // retried loader is treated as new the next time it arrives.
            if (adLoader.ready) {
                if (adLoader.isLoaded() && Boolean.TRUE.equals(loaderState)) {
                    loaderFlags.remove(adLoader);
                    shouldRetry = true;
                } else {
                    shouldRetry = (adLoader.isBidding() || adLoader.isCached()) && started;
                }
            }
            
            if (shouldRetry) {
                AppLogger.warn(logTag,
                    logTag + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName());
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                // The retried loader is handed back with putLoader under sourceId. If a winner was
                // already reported, the source is told again through reportEvent.
                retryLoader(adLoader);
                putLoader(sourceId, adLoader);
                if (inProgress && adSource != null) {
                    adSource.reportEvent(sourceId);
                }
                return;
            }
            
            // After start the loader no longer competes. A loaded, ready loader with no cache load
            // pending is reported with code 500 and equal start and end times, so its measured
            // load time is zero. In both branches loadIfIdle then decides what happens next.
            if (started) {
                if (adLoader.isLoaded() && adLoader.isReady() && !loaderFlags.containsKey(adLoader)) {
                    long currentTime = SystemClock.uptimeMillis();
                    adLoader.getAdInfo().setLoadStart(currentTime);
                    if (adLoader.isLoaded()) {
                        adLoader.getAdInfo().setLoadEnd(currentTime);
                    }
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    AdReporter2.reportAdCore(adLoader.getAdInfo(), 500, StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
                loadIfIdle();
                return;
            }
            
            // Once the ad source is completed, a bid under its limit is kept out of selection.
            // Setting valid true and ready false makes it count as settled, and skipped excludes
            // it from isLoaderUsable. Example: with limit 10.0 a price of 8.0 is marked and 12.0
            // is left alone; a null limit marks nothing.
            if (adSource.isCompleted() && adLoader.isBidding()) {
                Double bidLimit = adSource.getBidLimitEcpm();
                Double price = adLoader.getPrice();
                if (bidLimit != null && price < bidLimit) {
                    adLoader.valid = true;
                    adLoader.ready = false;
                    adLoader.skipped = true;
                }
            }
            
            // When the loop check passes, pending main-handler timers are cleared and the listener
            // is told through markTimedOut.
            if (checkLoopFree()) {
                mainHandler.removeCallbacksAndMessages(null);
                listener.markTimedOut();
            }
            
            // A loaded cacheable bid that is not ready yet gets one cache load: flag false, a
            // timeout after requestTime and a recorded start time. The method then returns and
            // decides again when the loader reports back. The containsKey check stops a second
            // arrival from starting another load.
            if (!loaderFlags.containsKey(adLoader) && adLoader instanceof CacheableLoader &&
                adLoader.isBidding() && adLoader.isLoaded() && !adLoader.ready && !adLoader.skipped) {
                loaderFlags.put(adLoader, false);
                sendLoaderTimeout(adLoader);
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getSourceName() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                ((CacheableLoader) adLoader).startCacheLoad();
                adLoader.adPositionInfo.setLoadStartTime(SystemClock.uptimeMillis());
                return;
            }
            
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getSourceName() +
                StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}));
            
            // Reaching here means the loader has reported back, so its queued timeout is cancelled
            // and its flag dropped; it no longer counts as waiting.
            loaderHandler.removeMessages(1, adLoader);
            loaderFlags.remove(adLoader);
            
            AdLoader nextLoader;
            // A usable loader that is also ready goes through onLoaderFailed, and is then
            // appended, put back and added to the chain. Next the best ready loader is taken and,
            // unless a winner was already reported, appended and inserted at the head.
            if (isLoaderUsable(adLoader)) {
                if (adLoader.ready) {
                    onLoaderFailed(adLoader);
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    appendLoader(adLoader, false);
                    putLoader(sourceId, adLoader);
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    addLoader(adLoader);
                }
                
                nextLoader = getBestReadyLoader();
                if (nextLoader != null) {
                    nextLoader.setChain(this);
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getLoaderName() +
                        StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice(),
                    isHeadBidding);
                    if (!inProgress) {
                        logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                        appendLoader(nextLoader, false);
                        insertLoader(nextLoader);
                    }
                }
                
                // doLoad is scheduled only when every loader has settled, with loaderChosen set
                // when a best ready loader exists; otherwise the chain waits for more arrivals.
                if (isChainReady()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    if (nextLoader != null) {
                        loaderChosen = true;
                        AppLogger.infoWithFile(logTag,
                            logPrefix + nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                            nextLoader.getPositionItem().getAdId() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getChain(),
                        isHeadBidding);
                    }
                    scheduleLoad();
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
                return;
            }
            
            // An arrival that is not usable can still complete the chain: if all loaders have
            // settled and one is ready, the decision is scheduled.
            if (isChainReady() && getBestReadyLoader() != null) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderChosen = true;
                scheduleLoad();
                return;
            }
            
            // If every loader is valid but none is ready, nothing can be shown, so the timers are
            // cleared and the listener checks its loader. An empty chain also takes this path.
            if (isChainFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);
                listener.checkLoader();
            }
        }
    }

    /**
     * Arrival handler for non-unified mode; an empty chain ignores the call. It first matches the
     * loader against pendingLoader and delayedLoader, the loaders doShow left waiting on a cache
     * load, and after start it only reports. Otherwise it folds usable loaders in and schedules
     * doShow when checkLoopFree passes, or releases and fails the chain when every loader is
     * exhausted.
     */
    public void handleLoaderLoaded(AdLoader adLoader) {
        if (!isEmpty()) {
            if (pendingLoader != null && adLoader == pendingLoader) {
                // After a timer restart the round has moved on, so a late pending loader that is a
                // loaded, ready bid is only kept in loaderList.
                if (reloadRequested) {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    if (adLoader.isBidding() && adLoader.isLoaded() && adLoader.ready) {
                        loaderList.add(adLoader);
                    }
                    return;
                }
                
                // The pending bid came back loaded, so resumeDelayedLoad is cancelled. If it is
                // ready, the round completes here the same way as the tail of doShow: replace,
                // load from cache, post onAdLoaded and set inProgress. If it is not ready, it is
                // retried and the decision restarts.
                if (adLoader.isBidding() && adLoader.isLoaded()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    if (adLoader.ready) {
                        onLoaderFailed(adLoader);
                        onLoaderReplaced(adLoader, currentLoader);
                        AdLoader nextLoader = pollLoader();
                        String loaderInfo = nextLoader != null ?
                            StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                            nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice() +
                            StringDecoder.decode(new byte[]{},new byte[]{}) : "";

                        AppLogger.infoWithFile(logTag
                            ,logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderInfo,
                        isHeadBidding);
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                        
                        tryLoadFromCache(nextLoader);
                        
                        nextLoader = pollLoader();
                        String loaderInfo2 = nextLoader != null ?
                            StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                            nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice() +
                            StringDecoder.decode(new byte[]{},new byte[]{}) : "";

                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderInfo2,
                        isHeadBidding);
                        HandlerUtils.postToMainAsync(() -> reportAdReady());
                        inProgress = true;
                        if (adSource != null) {
                            adSource.reportEvent(sourceId);
                        }
                        return;
                    }
                    
                    AppLogger.info(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                        pendingLoader.getLoaderName());
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                        pendingLoader.getLoaderName(),
                    isHeadBidding);
                    restartWithLoader(pendingLoader);
                }
            }
            
            // A delayed loser that turns ready is handed back with putLoader and its resumeLoad
            // timer is cancelled; in both cases this arrival ends here.
            if (delayedLoader != null && adLoader == delayedLoader) {
                if (adLoader.ready) {
                    mainHandler.removeCallbacksAndMessages(null);
                    putLoader(sourceId, adLoader);
                    delayedLoader = null;
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
                return;
            }
            
            // After start, a loader that is loaded, ready and not valid is reported with zero
            // measured load time. loadIfIdle runs only when a source is attached.
            if (started) {
                if (adLoader.isLoaded() && adLoader.isReady() && !adLoader.valid) {
                    long currentTime = SystemClock.uptimeMillis();
                    adLoader.getAdInfo().setLoadStart(currentTime);
                    if (adLoader.isLoaded()) {
                        adLoader.getAdInfo().setLoadEnd(currentTime);
                    }
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    AdReporter2.reportAdCore(adLoader.getAdInfo(), 500, StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
                if (sourceAttached) {
                    loadIfIdle();
                }
                return;
            }
            
            AdLoader nextLoader;
            // A usable loader joins the choice. If it is ready it goes through onLoaderFailed,
            // then the highest-priced usable loader is inserted at the head. doShow is scheduled
            // only when checkLoopFree passes.
            if (isLoaderUsable(adLoader)) {
                if (adLoader.ready) {
                    onLoaderFailed(adLoader);
                }
                nextLoader = getBestLoader();
                if (nextLoader != null) {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    appendLoader(nextLoader, false);
                    insertLoader(nextLoader);
                }
                
                if (checkLoopFree()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    if (nextLoader != null) {
                        loaderChosen = true;
                        AppLogger.infoWithFile(logTag,
                            logPrefix + nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPositionItem().getAdId(),
                        isHeadBidding);
                    }
                    scheduleShow();
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                }
                return;
            }
            
            // Without a loop-free state or any usable loader, the round fails only when every
            // loader is exhausted: release(true), then onDestroy reports onLoadFailed. Otherwise
            // the chain keeps waiting.
            if (!checkLoopFree() || !hasLoader()) {
                if (isAllLoadersExhausted()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    release(true);
                    onDestroy();
                }
                return;
            }
            
            // Loop-free with a usable loader: mark the choice made and schedule doShow.
            mainHandler.removeCallbacksAndMessages(null);
            loaderChosen = true;
            scheduleShow();
        }
    }

    /**
     * True when each of the first 25 loaders from headLoader is either valid, or loaded with its
     * cache-load timeout fired (flag true). An empty chain is ready. Example: A valid, B loaded
     * with flag true, C neither loaded nor valid gives false at C.
     */
    public boolean isChainReady() {
        AdLoader current = headLoader;
        int count = 25;
        boolean incomplete = false;
        boolean isReady = true;

        while (current != null && count > 0) {
            Boolean ready = loaderFlags.get(current);
            incomplete = !current.isLoaded() || !Boolean.TRUE.equals(ready);
            if (!current.valid && incomplete) {
                isReady = false;
                break;
            }
            count--;
            current = current.getNext();
        }

        // count reaches zero after 25 loaders are walked without a break, whether the chain has
        // exactly 25 or more. A Throwable with its stack is then logged when logging is enabled.
        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugThrowable(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            new Throwable());
        }

        return isReady;
    }

    /**
     * True when each of the first 25 loaders is valid and not ready, meaning every loader settled
     * with nothing to show. An empty chain counts as finished.
     */
    private boolean isChainFinished() {
        AdLoader current = headLoader;
        int count = 25;

        while (current != null && count > 0) {
            if (!current.valid || current.ready) {
                return false;
            }
            count--;
            current = current.getNext();
        }

        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugThrowable(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            new Throwable());
        }

        return true;
    }

    /**
     * Completes a unified round after doLoad or setMinPrice has inserted the chosen loader. The
     * head is prepared, with onLoaderReplaced first for a bidding or cached head. onStart and
     * tryLoadFromCache run, reportLoadedAdDelayed is posted, and inProgress is set so later doLoad
     * calls only re-report.
     */
    private void refreshAdState() {
        AdLoader nextLoader = pollLoader();
        if (nextLoader != null) {
            if (nextLoader.isBidding() || nextLoader.isCached()) {
                onLoaderReplaced(nextLoader, currentLoader);
            }
            nextLoader.prepare();
        }
        
        String loaderInfo = nextLoader != null ?
            StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
            nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice() +
            StringDecoder.decode(new byte[]{},new byte[]{}) : "";
        
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderInfo,
        isHeadBidding);
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);
        onStart();
        // tryLoadFromCache may change the head, so pollLoader is read again for the log and for
        // the report.
        tryLoadFromCache(nextLoader);
        
        nextLoader = pollLoader();
        loaderInfo = nextLoader != null ?
            StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
            nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice() +
            StringDecoder.decode(new byte[]{},new byte[]{}) : "";
        
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderInfo,
        isHeadBidding);
        // The listener is notified on a later main-thread pass, by which time inProgress below is
        // already set.
        HandlerUtils.postToMainAsync(() -> reportLoadedAdDelayed());
        inProgress = true;
        if (adSource != null) {
            adSource.reportEvent(sourceId);
        }
        nextLoader = pollLoader();
        String loaderName = nextLoader != null ? nextLoader.getLoaderName() : "";
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderName +
            StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);
    }

    /**
     * Appends the head loader's ad id, load state, request id, the source's loaded state and the
     * loader name to the ad source log, then calls onAdLoaded. The head is polled separately for
     * each part, so a null head skips the log lines but still notifies.
     */
    private void reportAdReady() {
        if (adSource != null) {
            AdLoader adLoader = pollLoader();
            if (adLoader != null) {
                adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getPositionItem().getAdId());
                adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoadState());
                adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getRequestId());
                adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.isLoaded());
                adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName());
            }
        }
        
        if (eventListener != null) {
            AdLoader adLoader = pollLoader();
            String loaderName = adLoader != null ? adLoader.getLoaderName() : "";

            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderName +
                StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            eventListener.onAdLoaded();
        }
    }

    /**
     * Same report as reportAdReady, used by doShow's normal path; one poll covers both the log
     * lines and the name.
     */
    private void reportLoadedAd() {
        AdLoader adLoader = pollLoader();
        if (adSource != null && adLoader != null) {
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getPositionItem().getAdId());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoadState());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getRequestId());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.isLoaded());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName());
        }
        String loaderName = adLoader != null ? adLoader.getLoaderName() : "";

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderName +
            StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);
        
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
    }

    /**
     * Same report again, posted by refreshAdState at the end of a unified round.
     */
    private void reportLoadedAdDelayed() {
        AdLoader adLoader = pollLoader();
        if (adSource != null && adLoader != null) {
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getPositionItem().getAdId());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoadState());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getRequestId());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.isLoaded());
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}) + adLoader.getLoaderName());
        }
        
        String loaderName = adLoader != null ? adLoader.getLoaderName() : "";
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderName +
            StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);
        
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
    }

    /**
     * A loader can win when it is a loaded bid that is ready and not skipped, or when it is valid
     * and ready of any kind. Bids skipped by handleLoaderReady also have ready set false, so they
     * fail both tests.
     */
    public boolean isLoaderUsable(AdLoader adLoader) {
        return (adLoader.isBidding() && adLoader.isLoaded() && adLoader.isReady() && !adLoader.skipped) ||
            (adLoader.valid && adLoader.ready);
    }

    /**
     * Highest bidPrice among usable loaders across the whole chain, with no length cap. A loader
     * with a null bidPrice is never picked, and ties keep the earlier loader because the test is
     * strictly greater. Example: usable prices 5, 8, 8 return the first 8; if every price is null
     * the result is null.
     */
    private AdLoader getBestLoader() {
        AdLoader current = headLoader;
        if (current == null) {
            return null;
        }

        AdLoader bestLoader = null;
        while (true) {
            if (isLoaderUsable(current)) {
                if ((bestLoader == null && current.bidPrice != null) ||
                    (current.bidPrice != null && current.bidPrice > bestLoader.bidPrice)) {
                    bestLoader = current;
                }
            }

            if (current.getNext() == null) {
                break;
            }
            current = current.getNext();
        }

        return bestLoader;
    }

    /**
     * Like getBestLoader, but also requires valid and ready, and stops after 25 loaders.
     */
    public AdLoader getBestReadyLoader() {
        AdLoader current = headLoader;
        if (current == null) {
            return null;
        }

        AdLoader bestLoader = null;
        int count = 25;
        while (current != null && count > 0) {
            if (isLoaderUsable(current) && current.valid && current.ready &&
                ((bestLoader == null && current.bidPrice != null) ||
                 (current.bidPrice != null && current.bidPrice > bestLoader.bidPrice))) {

                bestLoader = current;
            }
            count--;
            current = current.getNext();
        }

        if (count == 0 && AppLogger.isEnabled()) {
            AppLogger.debugThrowable(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            new Throwable());
        }

        return bestLoader;
    }

    /**
     * Returns null until a loader is chosen. After that it returns the head's real loader; if
     * there is no head and create is true, a loader from getLoader(false) is inserted and polled
     * back.
     */
    @Override
    public AdLoader peekLoader(boolean create) {
        if (loaderChosen) {
            AdLoader head = headLoader;
            if (head != null) {
                return head.getRealLoader();
            }

            if (!create) {
                return null;
            }
            AdLoader newLoader = getLoader(false);
            if (newLoader != null) {
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + newLoader.getLoaderName(),
                isHeadBidding);
                insertLoader(newLoader);
                return pollLoader();
            }
        }
        return null;
    }

    /**
     * Runs once, after doShow has placed the winner. Every other bidding loader that is loaded, or
     * valid and ready, is told it lost to the winner; then the chain is released and only the
     * winner is put back. If no loader is chosen, getCurrentLoader returns null and the method
     * returns before setting finalized, so a later call can still run.
     */
    private void cancelLowerLoaders() {
        if (finalized) {
            return;
        }
        AppLogger.info(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));

        AdLoader current = headLoader;
        if (current == null) {
            return;
        }

        // 获取当前加载器
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader == null) {
            return;
        }

        // 取消所有竞价中的加载器
        while (current != null) {
            if (current != currentLoader && current.isBidding()) {
                if (current.isLoaded()) {
                    current.onBidLose(currentLoader);
                } else if (current.valid && current.ready) {
                    current.onBidLose(currentLoader);
                }
            }
            current = current.getNext();
        }

        // 释放并重新插入当前加载器
        release(false);
        // Releasing first and then inserting the winner leaves it as the only loader in the chain.
        insertLoader(currentLoader);

        AppLogger.info(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        finalized = true;
    }

    /**
     * Uses what 1 with the loader as obj, so handleLoaderReady can remove exactly this loader's
     * message; the delay is requestTime.
     */
    private void sendLoaderTimeout(AdLoader adLoader) {
        Message message = Message.obtain(loaderHandler, 1, adLoader);
        loaderHandler.sendMessageDelayed(message, requestTime);
    }

    private void onPriceUpdate(ConfigHolder configHolder) {
        setMinPrice(configHolder.timeoutSeconds);
    }

    /**
     * Stores the new floor. If no winner has been reported, the chain has not started and every
     * loader has settled, it shows the best ready loader when that loader's price meets a
     * non-negative floor. Example: floor 3.0 with best price 4.5 inserts it and completes the
     * round; floor 5.0 or -1.0 leaves the chain waiting.
     */
    private void setMinPrice(double newMinPrice) {
        minPrice = newMinPrice;

        if (inProgress) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }

        if (started) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }

        if (!isChainReady()) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }

        AdLoader readyLoader = getBestReadyLoader();
        if (readyLoader != null) {
            if (readyLoader.getPrice() >= newMinPrice && newMinPrice >= 0.0) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                    newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}) +
                    readyLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}));

                insertLoader(readyLoader);
                refreshAdState();
            } else {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                    newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}) +
                    readyLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        } else {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                newMinPrice + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Retries the given loader if there is one and clears inProgress and loaderChosen so a new
     * decision can run. It sets chainRestarted, which makes doShow skip local loaders, and then
     * schedules the decision for this mode.
     */
    private void restartWithLoader(AdLoader adLoader) {
        if (adLoader != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            retryLoader(adLoader);
        }

        inProgress = false;
        loaderChosen = false;
        chainRestarted = true;

        if (isUnified) {
            scheduleLoad();
        } else {
            scheduleShow();
        }
    }

    /**
     * Attaches the source chain and takes its next loader as currentLoader; exhausted is true when
     * the source is null or offers no loader. The decision is scheduled only if checkLoopFree
     * passes or the chain has started; otherwise a later arrival triggers it.
     */
    private void setSource(AdLoaderChain2 adSource) {
        source = adSource;
        sourceAttached = true;

        if (adSource == null) {
            exhausted = true;
        } else {
            currentLoader = adSource.getLoader(false);
            exhausted = (currentLoader == null);
        }

        boolean shouldProcess = checkLoopFree() || started;

        if (shouldProcess) {
            if (isUnified) {
                scheduleLoad();
            } else {
                scheduleShow();
            }
        } else {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
        }
    }

    /**
     * Copies the source's log buffer into this chain's log between two markers; a null source or a
     * null buffer adds nothing.
     */
    private void appendSourceLog(AdLoaderChain2 adSource) {
        StringBuffer sourceLog = null;
        if (adSource != null) {
            sourceLog = adSource.logBuffer;
        }

        if (sourceLog != null) {
            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
            logBuffer.append(sourceLog);
            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Timer callback from doShow for a delayed loser. It marks a reload, so late arrivals are
     * collected rather than acted on, and restarts with that loader.
     */
    private void resumeLoad(AdLoader adLoader) {
        reloadRequested = true;

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        restartWithLoader(adLoader);
    }

    /**
     * Timer callback from doShow for pendingLoader, handled the same way as resumeLoad.
     */
    private void resumeDelayedLoad() {
        reloadRequested = true;

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        restartWithLoader(pendingLoader);
    }

    /**
     * Logs the failure to the ad source if present, then passes it to eventListener when one is
     * set.
     */
    private void notifyAdFailed() {
        if (adSource != null) {
            adSource.appendLog(StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        if (eventListener != null) {
            eventListener.onAdFailed(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Logs the finishing loader's name and notifies eventListener when one is set.
     */
    private void notifyAdLoaded(AdLoader adLoader) {
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
            adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
    }

    /**
     * True only when every loader in the chain, with no length cap, is valid, not ready and not a
     * loaded ready bid. An empty chain counts as exhausted.
     */
    private boolean isAllLoadersExhausted() {
        AdLoader current = headLoader;

        while (current != null) {
            if (current.isBidding() && current.isLoaded() && current.isReady()) {
                return false;
            }
            if (!current.valid) {
                return false;
            }
            if (current.ready) {
                return false;
            }
            current = current.getNext();
        }

        return true;
    }

    public boolean hasExhaustedLoaders() {
        return isAllLoadersExhausted();
    }

    /**
     * Finds the runner-up used as the winner's competitor. Skipping excludeLoader, a loaded bid
     * with a price is returned at once if no candidate exists yet or it beats the current one;
     * valid ready loaders otherwise build up the highest price. Example: A valid and ready at 5,
     * then B a loaded bid at 7, returns B; with B at 4, A is returned.
     */
    private AdLoader findNextCandidate(AdLoader excludeLoader) {
        AdLoader current = headLoader;
        if (current == null) {
            return null;
        }

        AdLoader bestCandidate = null;
        while (current != null) {
            if (current != excludeLoader) {
                // 竞价加载器出价更高时直接返回
                if (current.isBidding() && current.isLoaded()) {
                    if ((bestCandidate == null && current.bidPrice != null) ||
                        (current.bidPrice != null && current.bidPrice > bestCandidate.bidPrice)) {
                        return current;
                    }
                }
                // 检查普通加载器
                if (current.valid && current.ready &&
                    ((bestCandidate == null && current.bidPrice != null) ||
                     (current.bidPrice != null && current.bidPrice > bestCandidate.bidPrice))) {
                    bestCandidate = current;
                }
            }
            current = current.getNext();
        }

        return bestCandidate;
    }

    /**
     * Decides whether the chain may report to the ad source through loadAndReport. Unified chains
     * hand this to evaluateShowAd. Others wait while a source is still running (neither finished
     * nor loop-free), or, with no source, until the chain is attached or started.
     */
    @Override
    public void onStart() {
        if (isUnified) {
            evaluateShowAd();
            return;
        }

        if (source != null) {
            if (!sourceAttached) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                return;
            }
            if (!source.isFinished() && !source.checkLoopFree()) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                return;
            }
        } else if (!sourceAttached && !started) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            return;
        }

        // When a bid winner waits on its cache load, report only if the round completed with a
        // head; otherwise proceed only after a restart, and wait in any other case.
        if (pendingShow) {
            if (inProgress) {
                AdLoader pendingAdLoader = pollLoader();
                if (pendingAdLoader != null) {
                    AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                    getAdSource().loadAndReport(adKey);
                    return;
                }
            }

            if (!chainRestarted) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                return;
            }
        }

        // Report once the chain has started or the loop check passes.
        if (started || checkLoopFree()) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            getAdSource().loadAndReport(adKey);
            return;
        }

        AppLogger.debug(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Reports when the chain has started or settled and nothing upstream is still pending: no
     * parent group, an attached null source, or a source that is loop-free or finished.
     */
    private void evaluateShowAd() {
        AppLogger.debug(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));

        boolean shouldShow = started || isChainReady();
        boolean shouldReport = (parentGroup == null) ||
                             (sourceAttached && source == null) ||
                             (source != null && (source.checkLoopFree() || source.isFinished()));

        AppLogger.debug(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + shouldShow +
            StringDecoder.decode(new byte[]{},new byte[]{}) + shouldReport);

        if (shouldShow && shouldReport) {
            getAdSource().loadAndReport(adKey);
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public AdLoaderChain2 getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(AdLoaderChain2 adLoaderChain2) {
        parentGroup = adLoaderChain2;
    }

    /**
     * isReported becomes true only for an AdRequestController listener and false for any other,
     * including null.
     */
    public void setListener(AdEventListener2 adEventListener) {
        listener = adEventListener;
        isReported = (adEventListener instanceof AdRequestController);
    }

    /**
     * Entry point for a loader callback. After start, the loader's eCPM is set to 0 before prepare
     * and its load state to 2 after handling; before start neither is changed.
     */
    public void handleLoaderCallback(AdLoader adLoader) {
        if (started) {
            adLoader.setEcpm(0.0);
        }
        adLoader.prepare();
        setLoaderPrimary(adLoader);

        if (isUnified) {
            handleLoaderReady(adLoader);
        } else {
            handleLoaderLoaded(adLoader);
        }

        if (started) {
            adLoader.setLoadState(2);
        }
    }

    private void setLoaderPrimary(AdLoader adLoader) {
        adLoader.setPending(true);
    }

    /**
     * Runs doLoad on the main thread through HandlerUtils. A repeat run after a winner only
     * re-reports, because inProgress is set by then.
     */
    public void scheduleLoad() {
        HandlerUtils.postToMain(() -> doLoad(), false);
    }

    public void scheduleShow() {
        HandlerUtils.postToMain(() -> doShow(), false);
    }

    /**
     * Returns null until loaderChosen is set, then the head's real loader.
     */
    public AdLoader getCurrentLoader() {
        if (loaderChosen) {
            AdLoader head = headLoader;
            if (head != null) {
                return head.getRealLoader();
            }
        }
        return null;
    }

    public boolean hasLoader() {
        return getBestLoader() != null;
    }

    /**
     * Decision for unified mode. After a winner it only re-reports. Otherwise it needs start or a
     * loop-free state, then chooses among the source's currentLoader, the best ready loader and,
     * without a source, the price floor. The choice is inserted at the head and refreshAdState
     * completes the round.
     */
    private void doLoad() {
        if (inProgress) {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            if (getAdSource() != null) {
                getAdSource().reportEvent(sourceId);
            }
            return;
        }

        if (started || checkLoopFree()) {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        } else {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            return;
        }

        // The best usable loader is weighed against the source loader, while the best ready loader
        // is the one considered for showing.
        AdLoader bestLoader = getBestLoader();
        AdLoader bestReadyLoader = getBestReadyLoader();

        if (bestReadyLoader != null) {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
                bestReadyLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + bestReadyLoader.getPrice());
        } else {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        boolean hasReadyLoader = false;
        boolean useBestLoader = false;

        // Without a source the floor decides alone: the best ready loader must exist and meet a
        // non-negative minPrice, or the decision waits. Example: floor 2.0 with price 2.5
        // proceeds; price 1.5 returns.
        if (!sourceAttached) {
            AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            if (minPrice < 0.0 || bestReadyLoader == null) {
                hasReadyLoader = false;
            } else {
                double readyPrice = bestReadyLoader.getPrice();
                if (readyPrice >= minPrice) {
                    AppLogger.info(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + readyPrice +
                        StringDecoder.decode(new byte[]{},new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{},new byte[]{}));
                    hasReadyLoader = true;
                } else {
                    hasReadyLoader = false;
                }
            }

            if (!hasReadyLoader) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                return;
            }
        } else {
            // With a source, its loader wins outright when it is present (not exhausted) and its
            // eCPM beats the best usable local price. Example: source eCPM 9 against local price 7
            // picks the source loader.
            boolean hasBestLoader = bestLoader != null;
            useBestLoader = hasBestLoader && !exhausted &&
                (currentLoader.getEcpm() > bestLoader.getPrice());

            if (useBestLoader) {
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + currentLoader.getEcpm() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
            } else if (!hasBestLoader) {
                AppLogger.debug(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
        }

        // The source loader is first handed back to the chain it came from and then inserted here
        // as the winner.
        if (useBestLoader) {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + currentLoader.getEcpm() +
                StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);
            loaderChosen = true;

            // 把当前加载器交还给它所在的分组
            AdLoaderChain2 loaderChain = currentLoader.getChain();
            if (loaderChain != null) {
                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                loaderChain.appendLoader(currentLoader, false);
            }

            insertLoader(currentLoader);
        } else if (hasReadyLoader) {
            // Floor met without a source: the best ready loader wins, and a loaded bid sets
            // pendingShow so the tail records it as pendingLoader.
            if (bestReadyLoader.isBidding() && bestReadyLoader.isLoaded()) {
                pendingShow = true;
            }
            insertLoader(bestReadyLoader);
        } else {
            if (!isChainReady() && !started) {
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);
                return;
            }

            if (bestReadyLoader != null) {
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);
                // An exhausted source leaves the best ready loader as winner. Otherwise the higher
                // of the two prices wins, and a tie goes to the local loader.
                if (sourceAttached && exhausted) {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    if (bestReadyLoader.isBidding() && bestReadyLoader.isLoaded()) {
                        pendingShow = true;
                    }
                    insertLoader(bestReadyLoader);
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + bestReadyLoader.getPrice() +
                        StringDecoder.decode(new byte[]{},new byte[]{}) + currentLoader.getPrice(),
                    isHeadBidding);
                    if (bestReadyLoader.getPrice() >= currentLoader.getPrice()) {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                        if (bestReadyLoader.isBidding() && bestReadyLoader.isLoaded()) {
                            pendingShow = true;
                        }
                        insertLoader(bestReadyLoader);
                    } else {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                        loaderChosen = true;
                        AdLoader previousLoader = currentLoader;
                        if (previousLoader != null) {
                            AdLoaderChain2 loaderChain = previousLoader.getChain();
                            if (loaderChain != null) {
                                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                                loaderChain.appendLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                }
            } else {
                // No local ready loader: an exhausted source ends the round through finishLoading;
                // otherwise the source loader is chosen.
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);
                if (exhausted) {
                    finishLoading();
                    return;
                }
                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + chainType,
                isHeadBidding);
                loaderChosen = true;
                AdLoader previousLoader = currentLoader;
                if (previousLoader != null) {
                    AdLoaderChain2 loaderChain = previousLoader.getChain();
                    if (loaderChain != null) {
                        logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                        loaderChain.appendLoader(currentLoader, false);
                    }
                }
                insertLoader(currentLoader);
            }
        }

        // For a bid winner, loaderChosen follows whether any ready loader remains, and a cacheable
        // loaded bid at the head is recorded as pendingLoader.
        if (pendingShow) {
            loaderChosen = getBestReadyLoader() != null;
            AdLoader activeLoader = getCurrentLoader();
            if (activeLoader instanceof CacheableLoader && activeLoader.isBidding() && activeLoader.isLoaded()) {
                pendingLoader = activeLoader;
            }
        }
        refreshAdState();
    }

    /**
     * Decision for non-unified mode. After a winner it only hands the source loader back.
     * Otherwise it compares the best local loader with the parent group's loaders when no source
     * is attached, or with the source's currentLoader, and applies the ad source's bid limit. It
     * then sets the winner's competitor, inserts the winner and notifies losing bids, and either
     * starts a cache load with a timer or completes the round.
     */
    private void doShow() {
        if (inProgress) {
            // When the head is not the source loader, that loader is put back into its own chain
            // under sourceId and its position controller is told.
            if (currentLoader != null) {
                AdLoader polledLoader = pollLoader();
                if (polledLoader != null && polledLoader == currentLoader) {
                    return;
                }
                if (currentLoader.getChain() != null) {
                    currentLoader.getChain().putLoader(sourceId, currentLoader);
                    if (currentLoader.getPositionController() != null) {
                        currentLoader.getPositionController().reportEvent(sourceId);
                    }
                }
            }
            return;
        }

        // Waits unless the chain has started, was restarted by a timer, or is loop-free.
        if (!started && !reloadRequested && !checkLoopFree()) {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            return;
        }

        AppLogger.info(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        // After a restart local loaders are skipped, so the round falls to the source loader or to
        // finishLoading.
        AdLoader bestLoader = chainRestarted ? null : getBestLoader();
        if (bestLoader == null) {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
        } else {
            AppLogger.info(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.getLoaderName() +
                StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.getPrice());
        }

        AdLoader fallbackLoader;
        boolean parentOutbid;
        // Without a source, the parent group's pair is the rival. parentOutbid becomes true when
        // the local eCPM is at least the primary's, or when the primary is not ready and either no
        // backup exists or the local eCPM is at least the backup's; fallbackLoader then holds the
        // beaten parent loader, if any. Example: local 6, primary 8 not ready, backup 5 gives true
        // with the backup. If it stays false, doShow returns.
        if (!sourceAttached) {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            // 与上级分组的加载器比较 eCPM
            if (bestLoader != null) {
                if (parentGroup != null) {
                    // getEventHandler yields the parent's primary and backup loaders, and either
                    // may be null.
                    AdLoaderPair loaderPair = parentGroup.getEventHandler();
                    AdLoader parentLoader = loaderPair.primaryLoader;
                    fallbackLoader = loaderPair.backupLoader;
                    double ecpm = bestLoader.getEcpm();
                    if (parentLoader != null) {
                        double parentEcpm = parentLoader.getEcpm();
                        AppLogger.info(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + parentLoader.getLoaderName() +
                            StringDecoder.decode(new byte[]{},new byte[]{}) + parentEcpm);
                        if (!(ecpm >= parentEcpm)) {
                            if (!parentLoader.ready) {
                                if (fallbackLoader == null) {
                                    AppLogger.info(logTag,
                                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                                    parentOutbid = true;
                                    parentLoader = null;
                                } else {
                                    double fallbackEcpm = fallbackLoader.getEcpm();
                                    AppLogger.info(logTag,
                                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + fallbackLoader.getLoaderName() +
                                        StringDecoder.decode(new byte[]{},new byte[]{}) + fallbackEcpm);
                                    if (ecpm >= fallbackEcpm) {
                                        AppLogger.info(logTag,
                                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                                        parentLoader = fallbackLoader;
                                        parentOutbid = true;
                                    } else {
                                        parentOutbid = false;
                                        parentLoader = null;
                                    }
                                }
                            } else {
                                parentOutbid = false;
                                parentLoader = null;
                            }
                        } else {
                            AppLogger.info(logTag,
                                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            parentOutbid = true;
                        }
                        fallbackLoader = parentLoader;
                    } else if (fallbackLoader != null) {
                        double fallbackEcpm = fallbackLoader.getEcpm();
                        AppLogger.info(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + fallbackLoader.getLoaderName() +
                            StringDecoder.decode(new byte[]{},new byte[]{}) + fallbackEcpm);
                        if (ecpm >= fallbackEcpm) {
                            AppLogger.info(logTag,
                                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                            parentOutbid = true;
                        } else {
                            parentOutbid = false;
                            fallbackLoader = null;
                        }
                    } else {
                        parentOutbid = false;
                        fallbackLoader = null;
                    }
                } else {
                    parentOutbid = false;
                    fallbackLoader = null;
                }
            } else {
                parentOutbid = false;
                fallbackLoader = null;
            }
            if (!parentOutbid) {
                return;
            }
        } else {
            parentOutbid = false;
            fallbackLoader = null;
        }

        if (bestLoader != null) {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            // The bid limit applies only once the ad source is completed. Below it, every bidding
            // loader from bestLoader onward that is loaded, or valid and ready, is told it lost;
            // the chain is released and the source loader is put back as winner, while proceed
            // stays false. At or above it, or with no limit, the normal comparison runs. Example:
            // limit 4.0 with best price 3.0 takes the first path.
            boolean proceed = !adSource.isCompleted();
            boolean completed = adSource.isCompleted();
            Double bidLimit = adSource.getBidLimitEcpm();
            if (completed) {
                if (bidLimit != null && bestLoader.getPrice() < bidLimit) {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.logTag +
                        StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.getBidLimitEcpm() +
                        StringDecoder.decode(new byte[]{},new byte[]{}),
                    isHeadBidding);
                    for (AdLoader current = bestLoader; current != null; current = current.getNext()) {
                        if (current.isBidding()) {
                            if (current.isLoaded()) {
                                current.onBidLose(bestLoader);
                            } else if (current.valid && current.ready) {
                                current.onBidLose(bestLoader);
                            }
                        }
                    }
                    release(false);
                    loaderChosen = true;
                    pendingShow = false;
                    AdLoader previousLoader = currentLoader;
                    if (previousLoader != null) {
                        AdLoaderChain2 loaderChain = previousLoader.getChain();
                        if (loaderChain != null) {
                            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                            loaderChain.appendLoader(currentLoader, false);
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.getBidLimitEcpm(),
                    isHeadBidding);
                    proceed = true;
                }
            }
            if (proceed) {
                // Reached only with a source that is not exhausted, because the no-source path
                // continues only when parentOutbid is true. The local loader wins ties on price.
                if (!parentOutbid && (!sourceAttached || !exhausted)) {
                    AppLogger.infoWithFile(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + bestLoader.getPrice() +
                        StringDecoder.decode(new byte[]{},new byte[]{}) + currentLoader.getPrice(),
                    isHeadBidding);
                    if (bestLoader.getPrice() >= currentLoader.getPrice()) {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                        // The competitor is the runner-up when its price beats the source
                        // loader's, otherwise the source loader. Example: best 10, source 6,
                        // runner-up 7 gives the runner-up; a runner-up at 5 gives the source
                        // loader.
                        AdLoader candidate = findNextCandidate(bestLoader);
                        AdLoader previousLoader = currentLoader;
                        bestLoader.setCompetitor(candidate == null || !(candidate.getPrice() > currentLoader.getPrice())
                                ? previousLoader : candidate);
                        if (bestLoader.isBidding() && bestLoader.isLoaded()) {
                            pendingShow = true;
                        }
                        insertLoader(bestLoader);
                    } else {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                        loaderChosen = true;
                        // The source loader wins, but a local loser at or above the bid limit is
                        // kept in this chain. A loaded cacheable one that is not ready becomes
                        // delayedLoader, with a cache load, a resumeLoad timer and inProgress set.
                        // One that is not loaded but ready is put back and goes through
                        // onLoaderFailed.
                        if (adSource.isCompleted() && adSource.getBidLimitEcpm() != null
                                && bestLoader.getEcpm() >= adSource.getBidLimitEcpm()) {
                            AppLogger.infoWithFile(logTag,
                                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + adSource.getBidLimitEcpm(),
                            isHeadBidding);
                            logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                            appendLoader(bestLoader, false);
                            bestLoader.setCompetitor(null);
                            if (bestLoader.isLoaded()) {
                                if (!bestLoader.ready && bestLoader instanceof CacheableLoader) {
                                    inProgress = true;
                                    delayedLoader = bestLoader;
                                    mainHandler.postDelayed(() -> resumeLoad(bestLoader), requestTime);
                                    ((CacheableLoader) bestLoader).startCacheLoad();
                                }
                            } else if (bestLoader.ready) {
                                AppLogger.infoWithFile(logTag,
                                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                                isHeadBidding);
                                putLoader(sourceId, bestLoader);
                                onLoaderFailed(bestLoader);
                            }
                        }
                        AdLoader previousLoader = currentLoader;
                        if (previousLoader != null) {
                            AdLoaderChain2 loaderChain = previousLoader.getChain();
                            if (loaderChain != null) {
                                logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                                loaderChain.appendLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    // Parent beaten or source exhausted: the local best wins. Its competitor is
                    // the beaten parent loader only if that loader is valid and ready and priced
                    // above the runner-up, or there is no runner-up; otherwise it is the
                    // runner-up.
                    if (parentOutbid) {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                    }
                    if (sourceAttached && exhausted) {
                        AppLogger.infoWithFile(logTag,
                            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                        isHeadBidding);
                    }
                    AdLoader candidate = findNextCandidate(bestLoader);
                    bestLoader.setCompetitor(fallbackLoader == null || !fallbackLoader.valid || !fallbackLoader.ready
                            || candidate != null && !(fallbackLoader.getPrice() > candidate.getPrice()) ? candidate : fallbackLoader);
                    if (bestLoader.isBidding() && bestLoader.isLoaded()) {
                        pendingShow = true;
                    }
                    insertLoader(bestLoader);
                }
            }
        } else {
            // No local loader. A source is attached here, because the no-source path needs a local
            // loader. An exhausted source ends the round through finishLoading; otherwise the
            // source loader wins.
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            if (exhausted) {
                finishLoading();
                return;
            }
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + chainType,
            isHeadBidding);
            loaderChosen = true;
            AdLoader previousLoader = currentLoader;
            if (previousLoader != null) {
                AdLoaderChain2 loaderChain = previousLoader.getChain();
                if (loaderChain != null) {
                    logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{}));
                    loaderChain.appendLoader(currentLoader, false);
                }
            }
            insertLoader(currentLoader);
        }

        // Losing bids are notified and the chain is cut down to the winner, at most once per
        // chain.
        cancelLowerLoaders();

        // A bid winner is prepared. If it is a cacheable loaded bid that is still not ready, a
        // cache load starts with a resumeDelayedLoad timer of requestTime, and the round waits for
        // handleLoaderLoaded to see pendingLoader. A null winner with loaderChosen unset is logged
        // as a warning.
        if (pendingShow) {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);

            AdLoader activeLoader = getCurrentLoader();
            if (activeLoader == null) {
                if (!loaderChosen) {
                    AppLogger.warn(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            } else {
                activeLoader.prepare();
            }

            // 如果是可缓存的加载器且正在竞价，开始缓存加载
            if (activeLoader instanceof CacheableLoader &&
                activeLoader.isBidding() && activeLoader.isLoaded() && !activeLoader.ready) {

                AppLogger.infoWithFile(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
                isHeadBidding);

                pendingLoader = activeLoader;
                inProgress = true;

                mainHandler.postDelayed(() -> resumeDelayedLoad(), requestTime);
                ((CacheableLoader) pendingLoader).startCacheLoad();
                pendingLoader.adPositionInfo.setLoadStartTime(SystemClock.uptimeMillis());
                return;
            }
        }

        // Normal completion: prepare the head, recheck onStart and load from cache. Then post
        // reportLoadedAd and set inProgress, so further doShow runs only hand back the source
        // loader.
        AdLoader nextLoader = pollLoader();
        if (nextLoader != null) {
            if (nextLoader.isBidding() || nextLoader.isCached()) {
                onLoaderReplaced(nextLoader, currentLoader);
            }
            nextLoader.prepare();
        }

        onStart();
        String loaderInfo = nextLoader != null ?
            StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                nextLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + nextLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}) : "";

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + loaderInfo,
        isHeadBidding);

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        tryLoadFromCache(nextLoader);

        AdLoader finalLoader = pollLoader();
        String finalLoaderInfo = finalLoader != null ?
            StringDecoder.decode(new byte[]{},new byte[]{}) + finalLoader.getSourceName() + StringDecoder.decode(new byte[]{},new byte[]{}) +
                finalLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}) + finalLoader.getPrice() + StringDecoder.decode(new byte[]{},new byte[]{}) : "";

        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + finalLoaderInfo,
        isHeadBidding);
        HandlerUtils.postToMainAsync(() -> reportLoadedAd());
        inProgress = true;

        if (adSource != null) {
            adSource.reportEvent(sourceId);
        }
    }

    /**
     * Ends a round when no local loader competes. After onStart and tryLoadFromCache(null), a head
     * loader means success: isFinished is set and onAdLoaded is posted. Without a head, onAdFailed
     * is posted. inProgress is set in both cases.
     */
    public void finishLoading() {
        onStart();
        tryLoadFromCache(null);

        AdLoader nextLoader = pollLoader();
        if (nextLoader != null) {
            isFinished = true;
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            HandlerUtils.postToMainAsync(() -> notifyAdLoaded(nextLoader));
        } else {
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) + chainType,
            isHeadBidding);
            AppLogger.infoWithFile(logTag,
                logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}),
            isHeadBidding);
            HandlerUtils.postToMainAsync(() -> notifyAdFailed());
        }

        inProgress = true;
        if (adSource != null) {
            adSource.reportEvent(sourceId);
        }
    }

    /**
     * Same path as onLoaderPrepared, except that it does not mark the loader pending.
     */
    @Override
    public void onLoad(AdLoader adLoader) {
        AppLogger.infoWithFile(logTag,
            logPrefix + StringDecoder.decode(new byte[]{},new byte[]{}) +
            adLoader.getAdType() + StringDecoder.decode(new byte[]{},new byte[]{})
            + adLoader.getLoaderName() + StringDecoder.decode(new byte[]{},new byte[]{}),
        isHeadBidding);

        logBuffer.append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adLoader.getLoaderName())
            .append(StringDecoder.decode(new byte[]{},new byte[]{})).append(adLoader.getRequestId())
            .append(StringDecoder.decode(new byte[]{},new byte[]{}));

        if (isUnified) {
            handleLoaderReady(adLoader);
        } else {
            handleLoaderLoaded(adLoader);
        }

        if (!started || sourceAttached) {
            onStart();
        }
    }

    /**
     * Called with the new head and the source's currentLoader, which may be null, when a bidding
     * or cached loader takes the head in handleLoaderLoaded, refreshAdState or doShow.
     */
    public abstract void onLoaderReplaced(AdLoader adLoader, AdLoader replacedLoader);
}
