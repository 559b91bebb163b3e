/*
 * Runs one network ad through load, optional bidding, show and release, keeping its progress in
 * loadState and in the flags loadStarted, loadFinished, valid and ready. startLoad either bids or
 * calls the subclass's loadAd. The network's answer comes back through LoaderListener, whose
 * onAdLoaded and onAdFailed call markLoaded and markLoadFailed; these set the flags and tell the
 * chain. Success reaches the chain at once on the calling thread, while failure is posted to the
 * main thread. After loading, the shown and cached flags, expiry and reference holds decide
 * whether the ad can still be shown, and createChild remakes the loader for another position
 * controller.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import unnamed.AdConfig2;
import unnamed.AdContainer;
import unnamed.AdEventListener;
import unnamed.AdEventListener3;
import unnamed.AdLoaderChain2;
import unnamed.AdPositionController;
import unnamed.AdPositionInfo;
import unnamed.AdRequest2;
import unnamed.AdRequestState;
import unnamed.AdResult;
import unnamed.AdSourceDispatcher;
import unnamed.AdViewFactory;
import unnamed.AppLogger;
import unnamed.ImpressionTracker;
import unnamed.NamedId;
import unnamed.NativeAdLayout;
import unnamed.Catalog;
import unnamed.NativeAdRenderer;
import unnamed.RangeMatcher;
import unnamed.TextHolder;

/**
 * Base of every network loader: one ad of one network for one position item.
 *
 * <p>A loader is created for a {@link PositionConfigBean.PositionConfigItem} of a position, is put into a chain
 * (waterfall or bidding group), loads once, may take part in bidding, and shows its ad. Subclasses request the ad
 * from their network in {@link #loadAd()} and show it in {@link #showAd(Activity)}; they report a loaded ad through
 * {@link #adListener} ({@code onAdLoaded()}) and a failure through {@link #setErrorMessage(String)} and
 * {@link #markLoadFailed()}. The base keeps the load state, the price, the chain links and the report record.</p>
 */
public abstract class AdLoader {

    /**
     * Stored in loadState and named by getStatusText. The numbers don't follow the load order
     * (LOADED is 4, SHOWN is 2), so compare them only for equality.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_LOADED = 4;
    public static final int STATE_BIDDING = 5;
    /**
     * markCached leaves loadState as it is, so this value is reached only by a direct write.
     */
    public static final int STATE_CACHED = 6;

    /** Bid mode of a position item that takes part in bidding. */
    public static final int BID_MODE_BIDDING = 5;

    /**
     * Used through getExpireMinutes, which subclasses may override; 30 minutes is 1,800,000 ms in
     * isExpired.
     */
    private static final int DEFAULT_EXPIRE_MINUTES = 30;

    public Context context;
    public Application application;
    public final AdRequest2 adRequest;
    public final PositionConfigBean.PositionConfigItem positionItem;
    /** Listener the subclasses report to; wraps the listener given to the constructor. */
    public AdEventListener3 adListener;
    public AdContainer adContainer;
    /** Key of the app's ad position this loader loads for. */
    public String positionId;
    /** Placement (code) id of the ad network. */
    public String codeId;
    /** App id of the ad network. */
    public String appId;
    public String adPlatform;
    public String sourceId;
    public String sourceName;
    public String logTag;
    /** Report record of this loader. */
    public AdPositionInfo adPositionInfo;
    /** Native ad of the network, wrapped for rendering (native loaders only). */
    public NativeAdRenderer adRenderer;

    /** 0 default, 1 muted, 2 sound on. */
    public int muteMode;
    /**
     * Copied from the item's bidType; 5 (BID_MODE_BIDDING) marks a bidding item and is what
     * isBiddingEnabled requires.
     */
    public int bidMode;
    public int level;
    public int sortRank;
    public String requestId;
    public int loadSequence;

    /**
     * volatile, together with loadFinished and valid, so a write made on a network callback thread
     * is seen on other threads; ready, loadState and the other flags have no such guarantee.
     */
    public volatile boolean loadStarted;
    /** The load is over, with or without an ad. */
    public volatile boolean loadFinished;
    /** The load gave an ad that can still be shown. */
    public volatile boolean valid;
    /** The loader's result (load and bid) is settled: the chain may decide on it. */
    public boolean ready;
    /** The chain passed over this loader. */
    public boolean skipped;
    public boolean isBidding;
    public boolean isHandled;
    public int loadState = STATE_IDLE;

    public String bidToken;
    /**
     * Null until onBidResult; a null price there leaves rawPrice at 0 and ecpm unchanged.
     */
    public Double bidPrice;
    public double rawPrice;
    public int bidState;
    public String bidUrl;
    public String tokenUrl;
    public int adIndex;
    public int positionIndex;
    public String extraParam;
    public String winNoticeUrls;
    public String lossNoticeUrls;
    public String primeRit;
    public int adloadSeq;
    public boolean bidCompleted;
    public int bidResult;
    public int bidPriority;

    /**
     * The caller's listener, final and never replaced; LoaderListener forwards events to it.
     */
    private final AdEventListener3 externalListener;
    /**
     * Bound to the main looper when the loader is built. markLoadFailed posts its notices here, so
     * failure callbacks run on the main thread, one message after the state change.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdLoaderChain2 chain;
    private AdLoader next;
    private AdLoader prev;
    /**
     * The last loader made by createChild; getRealLoader returns it instead of this one.
     */
    private AdLoader child;
    private AdLoader competitor;
    private RangeMatcher.MatchResult priceResult;
    private Catalog.Metric priceMetric;
    private AdPositionController positionController;
    private PositionConfigBean positionConfig;
    private AdConfig2 adConfig;
    private String positionKey;
    private String errorMessage;
    private int adType;
    private int index;
    /**
     * Starts from the item's ecpmPrice; ecpmSet turns true only when setEcpm gets a non-null
     * price, and nothing turns it back.
     */
    private double ecpm;
    private boolean ecpmSet;
    /**
     * Starts true, but bidding also needs bidMode 5 (see isBiddingEnabled).
     */
    private boolean biddingEnabled = true;
    private boolean shown;
    private boolean used;
    private boolean cached;
    private boolean closed;
    private boolean destroyed;
    private boolean preload;
    /**
     * Starts true, so every show is counted under the item's key unless setShowCountTracked(false)
     * is called.
     */
    private boolean showCountTracked = true;
    private boolean keepAlive;
    private boolean persistent;
    private boolean sharedCache;
    /**
     * Raised by addShareCount and zeroed by resetShareCount; a count above 0 makes isInUse true.
     */
    private int refCount;
    private long startTime;
    private long loadedTime;
    /**
     * Zero until markCached; once it is set, isExpired measures the age from it instead of from
     * loadedTime.
     */
    private long cacheTime;
    private long showTime;
    private ShowParams showParams;

    public AdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionItem,
                    AdEventListener3 listener, AdContainer adContainer, String positionId) {
        this.context = context;
        // Null for a null context; otherwise the application context must be an Application, or
        // this cast throws ClassCastException.
        this.application = context != null ? (Application) context.getApplicationContext() : null;
        this.adRequest = adRequest;
        this.positionItem = positionItem;
        this.externalListener = listener;
        // Subclasses report to this wrapper, not to the caller's listener, so every event updates
        // this loader's state first.
        this.adListener = new LoaderListener();
        this.adContainer = adContainer;
        this.positionId = positionId;
        // Starts equal to positionId; setPositionKey and setPositionController change it later
        // without touching positionId.
        this.positionKey = positionId;
        // With a null item, codeId, adPlatform, adType, muteMode, bidMode and ecpm keep Java's
        // null and 0 values.
        if (positionItem != null) {
            this.codeId = positionItem.getAdId();
            this.adPlatform = positionItem.getAdPlatform();
            this.adType = positionItem.getAdType();
            this.muteMode = positionItem.getMuted();
            this.bidMode = positionItem.getBidType();
            this.ecpm = positionItem.getEcpmPrice();
        }
        if (adRequest != null) {
            this.appId = adRequest.getAppId();
            this.sourceId = adRequest.getSourceType();
            this.sourceName = adRequest.getSourceName();
        }
        // Set once here from bidMode: bidType 5 makes the loader count as bidding before any load
        // starts.
        this.isBidding = bidMode == BID_MODE_BIDDING;
        // e.g. class FooLoader with positionId "12" gives the tag "FooLoader_12", and a null or
        // empty id gives "FooLoader".
        this.logTag = getClass().getSimpleName() + (TextUtils.isEmpty(positionId) ? "" : "_" + positionId);
        this.adPositionInfo = new AdPositionInfo();
    }

    // ---------------------------------------------------------------- hooks of the subclasses

    /** Requests the ad from the network. */
    public abstract void loadAd();

    /** Shows the loaded ad. */
    public abstract void showAd(Activity activity);

    /** Format of the ad this loader loads. */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** Raw ad object of the network, read for the report record; null when the network gives none. */
    public Object getAdObject() throws Throwable {
        return null;
    }

    /** Releases the network's ad object. */
    public void destroyAd() {
    }

    /** Reads the raw ad of the network ({@link #getAdObject()}) into the report record. */
    public void applyAdInfo() {
    }

    /** Resumes the ad (video) when its page comes back. */
    public void resume() {
    }

    /** Wraps the native view the ad is rendered in; the networks that need their own container override it. */
    public NativeAdLayout wrapLoaderCallback(NativeAdLayout nativeAdLayout) {
        return nativeAdLayout;
    }

    /** Wraps the view that tells the reward; the networks that need their own wrapper override it. */
    public TextHolder wrapRewardListener(TextHolder textHolder) {
        return textHolder;
    }

    /** This loader's network needs an activity to load, and has one. */
    public boolean isActivityReady() {
        return true;
    }

    /** This loader's ad can wait in the cache to be shown later. */
    public boolean isCacheable() {
        return false;
    }

    /** The ad covers the whole screen. */
    public boolean isFullScreen() {
        AdSourceType type = getAdSourceType();
        return type == AdSourceType.FULL_VIDEO || type == AdSourceType.REWARD_VIDEO || type == AdSourceType.SPLASH;
    }

    /** The ad shows in a dialog over the page. */
    public boolean isDialog() {
        return getAdSourceType() == AdSourceType.INTERACTION;
    }

    public boolean isVideoAd() {
        return false;
    }

    /** The ad is rendered by the network from a template (express ad). */
    public boolean isTemplateAd() {
        return false;
    }

    public boolean isExpressAd() {
        // Follows isTemplateAd unless a subclass overrides this method itself.
        return isTemplateAd();
    }

    public boolean isSplashType() {
        return getAdSourceType() == AdSourceType.SPLASH;
    }

    public boolean isRewardType() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO;
    }

    public boolean isInterstitialType() {
        // FULL_VIDEO counts both here and in isFullScreen, while INTERACTION counts here but not
        // as full screen.
        return getAdSourceType() == AdSourceType.INTERACTION || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    public boolean isFeedType() {
        return getAdSourceType() == AdSourceType.FEED;
    }

    public boolean isChannelType() {
        return getAdSourceType() == AdSourceType.BANNER || getAdSourceType() == AdSourceType.NOTIFICATION;
    }

    public boolean isWinNoticeEnabled() {
        return false;
    }

    public boolean isSupportLoss() {
        return false;
    }

    // ---------------------------------------------------------------- load

    /** Starts loading: a bidding loader bids first, the others load directly. */
    public void startLoad() {
        // Runs once per loader: a second call, or a call after destroy, does nothing, so a failed
        // loader can't be restarted through here.
        if (loadStarted || destroyed) {
            return;
        }
        loadStarted = true;
        loadState = STATE_LOADING;
        // Uses elapsedRealtime, while loadedTime, showTime and cacheTime use the wall clock, so
        // startTime can't be compared with them.
        startTime = SystemClock.elapsedRealtime();
        onLoadStart(this);
        // Bidding needs biddingEnabled still true, bidMode 5 and a subclass whose supportsBidding
        // returns true. The base returns false, so a subclass without that override always loads
        // directly.
        if (isBiddingEnabled() && supportsBidding()) {
            // The state stays BIDDING through the default startBidding, which calls loadAd without
            // setting LOADING.
            loadState = STATE_BIDDING;
            startBidding();
        } else {
            loadAd();
        }
    }

    /** The load of the loader given starts. */
    public void onLoadStart(AdLoader loader) {
    }

    /** The load of the loader given is over. */
    public void onLoadFinish(AdLoader loader) {
    }

    /** The load took too long: the loader fails. */
    public void onTimeout() {
        // A loader that has already finished, loaded or failed, is left alone. Otherwise "timeout"
        // is stored before markLoadFailed, so the posted notice carries it.
        if (!loadFinished) {
            setErrorMessage("timeout");
            markLoadFailed();
        }
    }

    /** Starts the bidding of this loader: by default the loader loads and bids with the price of its ad. */
    public void startBidding() {
        beginBidding();
        loadAd();
    }

    public void beginBidding() {
        isBidding = true;
        // ready stays false until markLoaded, markLoadFailed, submitBidPrice, startNormalLoad or
        // onBidResult sets it again.
        ready = false;
        bidCompleted = false;
    }

    /** Loads without bidding after the bid was skipped or failed. */
    public void startNormalLoad() {
        // ready is set before the load starts, so the chain may decide on this loader while loadAd
        // runs; bidCompleted keeps its value.
        ready = true;
        loadState = STATE_LOADING;
        loadAd();
    }

    /** Result of a server-to-server bid: the token to load with, the price and the notice URLs. */
    public void onBidResult(String token, Double price, String winUrl, String lossUrl) {
        bidToken = token;
        bidPrice = price;
        // e.g. price 12.5 gives rawPrice 12.5 and, through updatePrice, ecpm 12.5 here and in
        // adPositionInfo; a null price gives rawPrice 0 and leaves ecpm as it was.
        rawPrice = price == null ? 0 : price;
        winNoticeUrls = winUrl;
        lossNoticeUrls = lossUrl;
        bidCompleted = true;
        ready = true;
        updatePrice();
        // The load then starts with bidToken set, so isServerBidding stays true for as long as
        // isBidding holds.
        loadState = STATE_LOADING;
        loadAd();
    }

    /** Takes the bid price as the price of this loader. */
    public void updatePrice() {
        if (bidPrice != null) {
            setEcpm(bidPrice);
        }
    }

    public void prepareBid() {
        isBidding = true;
        ready = false;
    }

    public void submitBidPrice() {
        // Only sets ready; the price must already be in place through setEcpm or updatePrice.
        ready = true;
    }

    public void onBidWin(AdLoader loser) {
        bidResult = 1;
    }

    public void onBidLose(AdLoader winner) {
        bidResult = 2;
    }

    public void setBidResult(int bidResult) {
        this.bidResult = bidResult;
    }

    public Integer getBidResult() {
        // 0 means no result yet and is returned as null; onBidWin gives 1, and onBidLose and
        // reportLoss give 2.
        return bidResult == 0 ? null : bidResult;
    }

    /** Logs a step of the bidding of this loader. */
    public void logBidEvent(String event) {
        AppLogger.debug(logTag, event);
    }

    public void setBidPriority(int bidPriority) {
        this.bidPriority = bidPriority;
    }

    /** Notice that this loader lost the bid to the winner given. */
    public void reportLoss() {
        bidResult = 2;
    }

    /** Records the failure text of this loader. */
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The load failed: the loader is finished and its listener and chain learn it. */
    public void markLoadFailed() {
        // Only a loader that has already failed returns here, and a cancelled one counts as
        // failed, so it never sends a notice. A loaded loader (valid true) is turned into a failed
        // one and its listeners are told.
        if (loadFinished && !valid) {
            return;
        }
        loadFinished = true;
        valid = false;
        // ready is true on failure too, so the chain can move past this loader.
        ready = true;
        loadState = STATE_FAILED;
        onLoadFinish(this);
        // The caller's listener, not LoaderListener, so the failure goes out directly and does not
        // pass through onAdFailed again.
        AdEventListener3 listener = externalListener;
        mainHandler.post(() -> { // read after the loaders' setErrorMessage, which most call right after this
            String message = errorMessage == null ? "" : errorMessage;
            if (listener != null) {
                listener.onAdFailed(message);
            }
            // chain is read when the task runs, so a loader unbound or destroyed before then does
            // not notify its former chain.
            AdLoaderChain2 owner = chain;
            if (owner != null) {
                owner.onLoaderFailed(this);
            }
        });
    }

    /** The ad loaded: the loader is ready to show and its chain learns it. */
    public void markLoaded() {
        // A loader that has already failed, by a network error, a timeout or cancel, ignores a
        // late load, so that ad is never handed to the chain.
        if (loadState == STATE_FAILED) {
            return;
        }
        loadFinished = true;
        valid = true;
        ready = true;
        loadState = STATE_LOADED;
        // Wall-clock time, because isExpired compares it with currentTimeMillis.
        loadedTime = System.currentTimeMillis();
        // applyAdInfo runs before the chain is told, so the report record holds the network's data
        // by the time the chain acts.
        applyAdInfo();
        onLoadFinish(this);
        AdLoaderChain2 owner = chain;
        if (owner != null) {
            // Unlike failure, success reaches the chain at once on the calling thread, through
            // showLoader.
            owner.showLoader(this);
        }
    }

    // ---------------------------------------------------------------- show

    /** Shows the ad of this loader in the activity given. */
    public void show(Activity activity, int orientation) {
        // isLoaded reads only valid, so an expired or already shown ad passes this check; isReady
        // is the stricter test.
        if (!isLoaded()) {
            setErrorMessage("not loaded");
            AdEventListener3 listener = externalListener;
            // Only a listener that is an AdEventListener hears of the refused show, through
            // onDismiss with id -1.
            if (listener instanceof AdEventListener) {
                ((AdEventListener) listener).onDismiss(new NamedId(-1, "not loaded"));
            }
            return;
        }
        used = true;
        showTime = System.currentTimeMillis();
        // Replaced on every call that gets past the check, before the subclass's showAd runs.
        showParams = new ShowParams(activity, orientation);
        showAd(activity);
        // Runs after showAd and does nothing unless a native renderer and a container view are
        // both present.
        renderNativeAd();
    }

    /** A native ad is drawn into the request's container in the position's style, in the view the network wraps. */
    private void renderNativeAd() {
        ViewGroup container = adContainer == null ? null : adContainer.getContainerView();
        if (adRenderer == null || container == null) {
            return;
        }
        // Style 0 is used when there is no item.
        int style = positionItem == null ? 0 : positionItem.getAdStyle();
        // A dialog ad (INTERACTION) gets the interaction view passed through wrapRewardListener.
        // Every other native ad gets the plain native view passed through wrapLoaderCallback.
        NativeAdLayout view = isDialog()
                ? wrapRewardListener(AdViewFactory.createInteractionView(style, context, container, adRenderer))
                : wrapLoaderCallback(AdViewFactory.createNativeView(style, context, container, adRenderer));
        view.setNativeDate(adRenderer);
    }

    /** Where this loader was last asked to show; null before the first show call. */
    public ShowParams getShowParams() {
        return showParams;
    }

    /** The activity and orientation of a show call. */
    public static final class ShowParams {
        private final Activity target;
        private final int orientation;

        ShowParams(Activity target, int orientation) {
            this.target = target;
            this.orientation = orientation;
        }

        public Activity getTarget() {
            return target;
        }

        public int getOrientation() {
            return orientation;
        }
    }

    /** The show call is done: the loader is shown. */
    public void finishShow() {
        shown = true;
        used = true;
        loadState = STATE_SHOWN;
        // A showTime set by show() is kept; only a show that bypassed show() gets its time here.
        if (showTime == 0) {
            showTime = System.currentTimeMillis();
        }
    }

    // ---------------------------------------------------------------- release

    public void release() {
        destroy();
    }

    public void destroy() {
        // Runs once, so destroyAd is called at most once per loader from here.
        if (destroyed) {
            return;
        }
        destroyed = true;
        destroyAd();
        // With chain cleared, a failure task posted earlier finds no chain when it runs.
        chain = null;
        next = null;
        prev = null;
    }

    public void cancel() {
        // Sets only the flags and the message, so no listener or chain is told. A later
        // markLoadFailed returns early because the loader counts as failed.
        if (!loadFinished) {
            setErrorMessage("cancelled");
            loadFinished = true;
            loadState = STATE_FAILED;
        }
    }

    // ---------------------------------------------------------------- chain links

    public AdLoaderChain2 getChain() {
        return chain;
    }

    public void setChain(AdLoaderChain2 chain) {
        this.chain = chain;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void prepare() {
        // Only an idle loader gets a new start time, and startLoad sets it again when loading
        // begins.
        if (loadState == STATE_IDLE) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    // ---------------------------------------------------------------- state

    public boolean isLoaded() {
        return valid;
    }

    public boolean isLoading() {
        return loadStarted && !loadFinished;
    }

    public boolean isStarted() {
        return loadStarted;
    }

    public boolean isFailed() {
        return loadFinished && !valid;
    }

    public boolean isReady() {
        // Needs all four conditions: loaded, not shown, not destroyed and not expired.
        return valid && !shown && !destroyed && !isExpired();
    }

    public boolean isShown() {
        return shown;
    }

    /** The ad can no longer be shown: it failed, was released or expired. */
    public boolean isInvalid() {
        // A shown ad that is still valid is not invalid here, so this method is not the negation
        // of isReady.
        return !valid || destroyed || isExpired();
    }

    /** Taken from the shared cache: it must be remade for the controller that shows it. */
    public boolean isShared() {
        return sharedCache;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    /** Raw ad object of the network, or null when there is none or it can't be read. */
    public Object getAdData() {
        try {
            return getAdObject();
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean isUsed() {
        return used;
    }

    public void markUsed() {
        used = true;
    }

    public boolean isCached() {
        return cached;
    }

    public void markCached() {
        // Restarts the expiry clock, because isExpired counts from cacheTime from now on.
        cached = true;
        cacheTime = System.currentTimeMillis();
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isExpired() {
        // Only a loaded ad can expire. e.g. an ad loaded at t and never cached expires just after
        // t + 30 min with the default; markCached at t + 20 min moves that to t + 50 min.
        if (!valid) {
            return false;
        }
        long since = cacheTime > 0 ? cacheTime : loadedTime;
        // A zero start time, valid but with neither loadedTime nor cacheTime set, never expires.
        return since > 0 && System.currentTimeMillis() - since > getExpireMinutes() * 60_000L;
    }

    public int getExpireMinutes() {
        return DEFAULT_EXPIRE_MINUTES;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setShowCountTracked(boolean showCountTracked) {
        this.showCountTracked = showCountTracked;
    }

    public boolean isShowCountTracked() {
        return showCountTracked;
    }

    public void markKeepAlive() {
        keepAlive = true;
    }

    public void markPersistent() {
        persistent = true;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void markSharedCache() {
        sharedCache = true;
    }

    public boolean isInUse() {
        // Any one hold counts. resetShareCount clears only refCount; only the mark methods write
        // keepAlive, persistent and sharedCache, and nothing here clears them.
        return refCount > 0 || keepAlive || persistent || sharedCache;
    }

    public int getRefCount() {
        return refCount;
    }

    public void addShareCount() {
        refCount++;
    }

    public void resetShareCount() {
        refCount = 0;
    }

    // ---------------------------------------------------------------- bidding flags

    public boolean isBidding() {
        return isBidding;
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean isBiddingEnabled() {
        // setBiddingEnabled(false) turns bidding off, but true can't turn it on for an item whose
        // bidType isn't 5.
        return biddingEnabled && bidMode == BID_MODE_BIDDING;
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    // ---------------------------------------------------------------- price

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        // A null price is ignored, leaving ecpm, ecpmSet and the report record as they were.
        if (ecpm != null) {
            this.ecpm = ecpm;
            this.ecpmSet = true;
            if (adPositionInfo != null) {
                adPositionInfo.setEcpm(ecpm);
            }
        }
    }

    public double getPrice() {
        return getEcpm();
    }

    // ---------------------------------------------------------------- identity

    public AdRequest2 getAdSource() {
        return adRequest;
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return positionItem;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public AdPositionController getPositionController() {
        return positionController;
    }

    public void setPositionController(AdPositionController positionController, String positionKey) {
        // Unlike setPositionKey, this does not copy the key into adPositionInfo.
        this.positionController = positionController;
        this.positionKey = positionKey;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
        if (adPositionInfo != null) {
            adPositionInfo.setPosKey(positionKey);
        }
    }

    public void setAdConfig(AdConfig2 adConfig) {
        this.adConfig = adConfig;
    }

    public AdPositionInfo getAdInfo() {
        return adPositionInfo;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getSourceType() {
        // When a request is present, its source type is used even if it is null; adPlatform is
        // used only when there is no request.
        return adRequest != null ? adRequest.getSourceType() : adPlatform;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAdId() {
        return codeId;
    }

    public String getLoaderKey() {
        // e.g. source type "net" and codeId "a7" give "net_a7"; a null part shows as "null".
        return getSourceType() + "_" + codeId;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Strategy id of the position config this loader was made for. */
    public String getStrategyId() {
        return positionConfig != null ? positionConfig.getStgId() : null;
    }

    /** State of this loader's request, as the position listeners read it. */
    public AdRequestState getRequestState() {
        // A new snapshot on each call, so later changes to the loader don't reach one taken
        // earlier.
        AdRequestState state = new AdRequestState();
        state.setSourceName(getSourceName());
        state.setPlacementId(codeId);
        state.setSourceType(getAdSourceType());
        state.setPrice(getEcpm());
        state.setPriority(getPriority());
        state.setRequestId(requestId);
        state.setReady(isReady());
        return state;
    }

    public int getPriority() {
        return positionItem != null ? positionItem.getPriorityS() : 0;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getSourceType() + ", " + codeId + ", " + positionId + "}";
    }

    // ---------------------------------------------------------------- more state

    /** The loader to show: the child made for another controller when there is one, else this loader. */
    public AdLoader getRealLoader() {
        return child != null ? child : this;
    }

    /** Makes a loader of the same source and item for another position controller, and keeps it as child. */
    public AdLoader createChild(Context context, AdPositionController controller, AdContainer container,
                                String positionKey, AdEventListener listener) {
        AdLoader created = null;
        // Takes the first public constructor with six parameters, in the order reflection lists
        // them, which Java does not fix; only that one constructor is tried.
        for (Constructor<?> constructor : getClass().getConstructors()) {
            if (constructor.getParameterCount() == 6) {
                try {
                    // The child shares this loader's request and item but gets the caller's
                    // listener, container and key. A reflection failure leaves the reason in this
                    // loader's errorMessage, and the method returns null.
                    created = (AdLoader) constructor.newInstance(context, adRequest, positionItem, listener, container, positionKey);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    setErrorMessage("child: " + e);
                }
                break;
            }
        }
        if (created != null) {
            created.setPositionController(controller, positionKey);
            created.setPositionConfig(positionConfig);
            // Only a success replaces child; a failed attempt keeps any earlier child.
            child = created;
        }
        return created;
    }

    public void setCompetitor(AdLoader competitor) {
        this.competitor = competitor;
    }

    /** Leaves the chain. */
    public void unbind() {
        // Clears the same links as destroy, without releasing the ad.
        chain = null;
        next = null;
        prev = null;
    }

    public void setPending(boolean pending) {
        isHandled = pending;
    }

    public void setPriceInfo(RangeMatcher.MatchResult priceResult, Catalog.Metric metric) {
        this.priceResult = priceResult;
        this.priceMetric = metric;
    }

    public AdConfig2 getAdConfig() {
        return adConfig;
    }

    public String getLoaderName() {
        return (sourceName != null ? sourceName : getSourceType()) + "-" + getClass().getSimpleName();
    }

    /** Numeric id of the app's ad position, -1 when the key isn't a number. */
    public int getPositionId() {
        try {
            // Parses positionKey, not positionId: key "1005" gives 1005, while "a1" or null throws
            // NumberFormatException and gives -1.
            return Integer.parseInt(positionKey);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getAdPosType() {
        return positionItem != null ? positionItem.getAdPositionType() : 0;
    }

    public int getBidType() {
        return bidMode;
    }

    public int getWeight() {
        return sortRank;
    }

    /** 1 when the loader was made to fill the cache ahead of a show, 0 for a show request. */
    public int getLoadMode() {
        // Reads preload, as isForcePreload also does.
        return preload ? 1 : 0;
    }

    public long getTimestamp() {
        return loadedTime;
    }

    /** Delay before the chain tries this loader again after a failure. */
    public long getRetryDelay() {
        return 0;
    }

    public String getUserData() {
        return adContainer != null ? adContainer.getData() : null;
    }

    /** User id the network sends back with its reward callbacks. */
    public String getUserId() {
        return adContainer != null ? adContainer.getId() : null;
    }

    /** Extra data the network sends back with its reward callbacks. */
    public String getMediaExtra() {
        return adContainer != null ? adContainer.getExtra() : null;
    }

    public boolean isLoadable() {
        // Since the base isActivityReady always returns true, only destroy makes a base loader
        // unloadable.
        return isActivityReady() && !destroyed;
    }

    public boolean isBiddingAd() {
        return supportsBidding() && isBidding();
    }

    /** Bid through the server: the price came with a token. */
    public boolean isServerBidding() {
        // Server and client bidding are told apart only by whether onBidResult stored a token.
        return isBidding() && bidToken != null;
    }

    /** Bid on the client: the price comes with the loaded ad. */
    public boolean isClientBidding() {
        return isBidding() && bidToken == null;
    }

    /** Bidding, with the price not known yet. */
    public boolean isPreBidding() {
        // True between beginBidding or prepareBid and the moment ready is set again.
        return isBidding() && !ready;
    }

    /** Put into the bidding group without taking part in the network's bidding. */
    public boolean isVirtualBidding() {
        // e.g. an item with bidType 5 on a subclass without bidding support: isBidding is true
        // from the constructor while supportsBidding is false.
        return isBidding() && !supportsBidding();
    }

    public boolean isRevenueAd() {
        return getEcpm() > 0;
    }

    public boolean isInitSuccessful() {
        return adRequest != null && adRequest.isLoaded();
    }

    public boolean isForcePreload() {
        return preload;
    }

    public String getStatusText() {
        // Unknown values read "idle", just as STATE_IDLE does.
        switch (loadState) {
            case STATE_LOADING:
                return "loading";
            case STATE_SHOWN:
                return "shown";
            case STATE_FAILED:
                return "failed";
            case STATE_LOADED:
                return "loaded";
            case STATE_BIDDING:
                return "bidding";
            case STATE_CACHED:
                return "cached";
            default:
                return "idle";
        }
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The listener the subclasses report to: keeps the state of the loader and forwards each event to the
     * listener given to the constructor.
     */
    private final class LoaderListener implements AdEventListener {

        @Override
        public void onAdLoaded() {
            // Same guard as markLoaded; returning here also keeps the caller's listener from
            // hearing onAdLoaded for a timed-out or cancelled load.
            if (loadState == STATE_FAILED) {
                return;
            }
            // State and chain are updated first and the caller's listener second, so the listener
            // already sees isLoaded true.
            markLoaded();
            if (externalListener != null) {
                externalListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            // A null message keeps any earlier errorMessage, such as one the subclass set before
            // calling.
            if (message != null) {
                setErrorMessage(message);
            }
            markLoadFailed();
        }

        @Override
        public void onAdShown() {
            // finishShow runs before counting, so the trackers see the loader already in
            // STATE_SHOWN.
            finishShow();
            if (isShowCountTracked() && positionItem != null) { // the shows AdLoadDispatcher caps (getNameCount)
                ImpressionTracker.getInstance().recordName(positionItem.getRecordShowCountKey());
            }
            // Recorded for every show, whether or not the item's count is tracked.
            ImpressionTracker.getInstance().recordImpression(AdLoader.this);
            AdSourceDispatcher.getInstance().loadAllSources(AdLoader.this); // the shown ad's price to the trackers
            if (externalListener != null) {
                externalListener.onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            if (externalListener != null) {
                externalListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            // closed is set before forwarding, and the same happens in onAdDismissed and
            // onDismiss.
            closed = true;
            if (externalListener != null) {
                externalListener.onAdClosed();
            }
        }

        @Override
        public void onAdDismissed() {
            closed = true;
            if (externalListener != null) {
                externalListener.onAdDismissed();
            }
        }

        @Override
        public void onAdStarted() {
            if (externalListener != null) {
                externalListener.onAdStarted();
            }
        }

        @Override
        public void onAdCompleted() {
            if (externalListener != null) {
                externalListener.onAdCompleted();
            }
        }

        @Override
        public void onAdRewarded() {
            if (externalListener != null) {
                externalListener.onAdRewarded();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (externalListener != null) {
                externalListener.onSkippedVideo();
            }
        }

        @Override
        public void onEventReceived(AdResult result) {
            // Forwarded only when the caller's listener is an AdEventListener; other listeners
            // don't get it.
            if (externalListener instanceof AdEventListener) {
                ((AdEventListener) externalListener).onEventReceived(result);
            }
        }

        @Override
        public void onDismiss(NamedId error) {
            // A listener that isn't an AdEventListener still hears onAdDismissed, so every close
            // reaches it in some form.
            closed = true;
            if (externalListener instanceof AdEventListener) {
                ((AdEventListener) externalListener).onDismiss(error);
            } else if (externalListener != null) {
                externalListener.onAdDismissed();
            }
        }

        @Override
        public void onOpen(NamedId info) {
            if (externalListener instanceof AdEventListener) {
                ((AdEventListener) externalListener).onOpen(info);
            }
        }
    }
}
