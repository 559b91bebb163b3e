/*
 * Tracks one ad position's request lifecycle in a single CacheStats record and hands that record
 * to AdReporter2 at several points. startRequest checks SdkMain's cache flag, may assign a request
 * id and run handleResponse through checkAndProceed, and stamps the start uptime. handleResponse
 * fills in timing, price, page and result-code fields and sends a detail report. onAdSuccess and
 * onAdFailed then call finishRequest, which may send a final report and clear both flags. Most
 * steps do nothing until a request id exists, so an id from markLoaded (via checkAndProceed,
 * handleResponse or onFillSuccess) must come first, and reset clears per-request fields between
 * cycles.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Values for handleResult's finishFlag; only FLAG_ENABLED can lead on to onFillSuccess.
     */
    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;

    /**
     * Copied into the record here and again in bindPositionConfig, and printed by recordTime.
     */
    private final String positionKey;
    /**
     * The one mutable record that every method writes to; it is passed to AdReporter2 by reference
     * and exposed through getRecord.
     */
    private final CacheStats record;
    /**
     * Set true by markLoaded and set false after a final upload in finishRequest; while false,
     * checkAndProceed assigns a new request id.
     */
    private final AtomicBoolean cacheReady;
    /**
     * Set true only when handleResponse gets past its two early returns, and set false again after
     * a final upload.
     */
    private final AtomicBoolean requestFinished;

    // 启动时间
    private Long startUptime;

    public AdPositionLoader(String positionKey) {
        this.positionKey = positionKey;
        this.record = new CacheStats();
        this.record.setPositionKey(positionKey);
        this.cacheReady = new AtomicBoolean(false);
        this.requestFinished = new AtomicBoolean(false);
    }

    /**
     * If the config state exists and the SDK is initialized, this turns the cache flag on. It then
     * fills only for FLAG_ENABLED and only when no request id exists yet, so a later response
     * cannot replace an assigned id. Otherwise nothing happens.
     */
    private void handleResult(int finishFlag, String requestId) {
        AdConfig3 state = SdkMain.getConfigState();
        if (state != null && SdkMain.isInitialized()) {
            state.setCacheEnabled(true);
            if (finishFlag == FLAG_ENABLED && TextUtils.isEmpty(record.getRequestId())) {
                onFillSuccess(requestId);
            }
        }
    }

    /**
     * Walks from the unwrapped node along getNextChain. It returns -1 for a null chain and -2 when
     * unwrapping yields null, when a loop-free node is met, or when the walk ends. It returns 0
     * for an empty node, and otherwise the level or loader priority of the first unfinished node.
     * For example, with levels 1 (finished) then 2 (unfinished, unreported), the result is 2.
     */
    private int chooseBidPrice(AdLoaderChain2 chain) {
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int result = -1;
        if (chain == null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }

        AdLoaderChain2 current = unwrapNode(chain);
        int level = -2;
        if (current == null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -2;
        }

        while (current != null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + current.getChainLevel());
            // Both checks are read before either is used, so they run on every visited node,
            // debug-enabled ones included.
            boolean loopFree = current.checkLoopFree();
            boolean debugState = current.isDebugEnabled();
            if (loopFree) {
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + current.getChainLevel());
                return level;
            }
            // Debug-enabled nodes are skipped. If such a node is last, the loop ends and the
            // method returns -2.
            if (debugState) {
                if (current.getNextChain() == null) {
                    AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    result = -2;
                }
                current = current.getNextChain();
                continue;
            }

            boolean notExhausted = !current.isFinished();
            // The reported check uses the original chain argument, not the current node.
            if (current.isEmpty() && (chain.isReported() || current instanceof PositionAdController)) {
                level = 0;
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + "0");
                return level;
            }

            if (notExhausted) {
                if (!current.isReported()) {
                    level = current.getChainLevel();
                    AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + level);
                    return level;
                }
                // For a reported, unfinished node, the first available loader's priority is
                // returned, or -2 if it has none.
                AdLoader loader = current.firstAvailableLoader();
                if (loader != null) {
                    level = loader.getPriority();
                }
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + level);
                return level;
            }
            if (current.getNextChain() == null) {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return level;
            }

            current = current.getNextChain();
        }

        return result;
    }

    /**
     * A level-0 AdLoaderChain is replaced by its parent group, which callers treat as -2 when it
     * is null; every other node is returned unchanged.
     */
    private AdLoaderChain2 unwrapNode(AdLoaderChain2 chain) {
        if (chain.getChainLevel() == 0) {
            if (chain instanceof AdLoaderChain) {
                return ((AdLoaderChain) chain).getParentGroup();
            }
        }
        return chain;
    }

    private void reportFinish(AdLoaderChain2 chain) {
        // The priority is computed from the given chain and stored before the record is reported.
        record.setReportPriority(calcPriority(chain));
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        AdReporter2.reportRequest(record);
    }

    private String extractRequestId(AdContainer payload) {
        return payload != null ? payload.getId() : null;
    }

    // 生成新的请求 ID 并标记缓存就绪
    private void markLoaded() {
        // A fresh id is generated on each call, so any earlier id in the record is replaced.
        record.setRequestId(IdGenerator.generateUniqueId());
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + record.getRequestId());
        cacheReady.set(true);
    }

    /**
     * Does nothing when both flags are set. Otherwise it assigns an id only if none is marked
     * ready, and in either case it runs handleResponse.
     */
    private void checkAndProceed(AdPositionController request) {
        boolean ready = cacheReady.get();
        boolean finished = requestFinished.get();

        if (!ready || !finished) {
            if (!ready) {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                markLoaded();
            } else {
                AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            dispatchLoad(request);
        }
    }

    private void dispatchLoad(AdPositionController request) {
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        handleResponse(request);
    }

    /**
     * A result code of 500 skips the upload when the record names a loader whose state is not
     * loaded; that state is marked skipped and both flags stay set. Every other case uploads and
     * clears both flags, so the next startRequest starts a new id. The final status is recorded
     * either way.
     */
    private void finishRequest(AdPositionController request) {
        int resultCode = record.getResultCode();
        boolean shouldUpload;
        if (resultCode == 500) {
            String key = record.getLoaderKey();
            if (TextUtils.isEmpty(key)) {
                shouldUpload = true;
            } else {
                AdStatus status = request.getLoaderState(key);
                if (status.isLoaded()) {
                    shouldUpload = true;
                } else {
                    status.setSkipped(true);
                    shouldUpload = false;
                }
            }
        } else {
            shouldUpload = true;
        }
        this.record.setFinalStatus(chooseBidPrice(request.createRenderer()));
        if (shouldUpload) {
            requestFinished.set(false);
            cacheReady.set(false);
            reportFinish(request.createRenderer());
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the stored start uptime, or the current uptime when none is stored, without saving
     * it.
     */
    public long recordTime(String name) {
        Long cached = startUptime;
        long reference = cached != null ? cached : SystemClock.uptimeMillis();
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionKey
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + reference);
        return reference;
    }

    /**
     * Errors with id 701 are ignored entirely. Otherwise fields are written only when a request id
     * exists and caching is enabled. A null loader leaves the price fields as they are, and a null
     * error leaves the error fields as they are.
     */
    public void onAdFailed(AdPositionController request, AdLoader loader, NamedId error) {
        if (error != null && error.getId() == 701) {
            return;
        }

        if (record.getRequestId() != null && SdkMain.getConfigState().isCacheEnabled()) {
            if (loader != null) {
                record.setBidFloor(loader.getAdInfo().getAdEcpmFloor());
                record.setEcpm(loader.getAdInfo().getEcpmMax());
            }
            record.setFromCache(false);
            if (error != null) {
                record.setErrorCode(error.getId());
                record.setErrorMessage(error.getName());
            }
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            finishRequest(request);
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Records a success (from cache, status 0, response 200, empty message) under the same id and
     * cache-flag gate as onAdFailed, then finishes the request.
     */
    public void onAdSuccess(AdPositionController request, AdLoader loader) {
        if (record.getRequestId() != null && SdkMain.getConfigState().isCacheEnabled()) {
            if (loader != null) {
                record.setBidFloor(loader.getAdInfo().getAdEcpmFloor());
                record.setEcpm(loader.getAdInfo().getEcpmMax());
            }
            record.setFromCache(true);
            record.setStatusCode(0);
            record.setResponseCode(200);
            record.setErrorMessage("");
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            finishRequest(request);
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sets strategy phase 0 and copies the auto-strategy fields. A non-empty adConfig list selects
     * strategy type 1, and a null or empty one selects type 2.
     */
    public void applyStrategy(PositionConfigBean strategy) {
        record.setStrategyPhase(0);
        record.setAutoStrategyId(strategy.getAutoStrategyId());
        record.setAutoStrategyType(strategy.getAutoStrategyType());
        boolean valid = strategy.getAdConfig() != null && strategy.getAdConfig().size() > 0;
        if (valid) {
            setAutoStrategy();
        } else {
            setManualStrategy();
        }
    }

    /**
     * With FLAG_DISABLED, handleResult can only turn the cache flag on; it never fills, so src has
     * no effect on the record.
     */
    public void handleLoadFail(String src) {
        handleResult(FLAG_DISABLED, src);
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public void reportNodeDone(AdLoaderChain2 chain) {
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        reportFinish(chain);
    }

    /**
     * Does nothing while caching is disabled. Because checkAndProceed runs before the start uptime
     * is stored, a response dispatched here is timed against the uptime the record held before
     * this call.
     */
    public void startRequest(AdPositionController reqObj, String adId, String debugTag) {
        if (!SdkMain.getConfigState().isCacheEnabled()) {
            return;
        }
        checkAndProceed(reqObj);
        Long cached = startUptime;
        // Only the first call since the last reset stores the start time; later calls only log it.
        if (cached == null) {
            long now = SystemClock.uptimeMillis();
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + debugTag
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + now);
            startUptime = now;
            record.setUptime(now);
        } else {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + debugTag
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + SystemClock.uptimeMillis() + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + startUptime);
        }
    }

    /**
     * Returns early when no request id exists after handleResult, or when the renderer is missing
     * or has an empty ad key. Past those checks it records timing, price and page data and a
     * result code, then sends a detail report.
     */
    public void handleResponse(AdPositionController reqObj) {
        AdLoader loader = reqObj.getLoader();
        AdContainer payload = reqObj.getAdConfig();
        String debugSource = reqObj.createRenderer() != null ? reqObj.createRenderer().getAdKey() : "";

        handleResult(FLAG_ENABLED, extractRequestId(payload));
        if (record.getRequestId() == null) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(debugSource)) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        requestFinished.set(true);
        long now = SystemClock.uptimeMillis();
        record.setResponseTime(now);
        // The start time is kept from the first response until reset nulls it.
        if (record.getStartTime() == null) {
            record.setStartTime(now);
        }
        // Example: an uptime of 1000 and a response at 1450 give a latency of 450 ms.
        long latency = record.getResponseTime() - record.getUptime();
        long total = record.getLoadDuration();
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + latency + StringDecoder.decode(new byte[]{},
                new byte[]{}) + total);

        AdPositionInfo info = reqObj.getLoaderState(debugSource).getAdInfo();
        // Prices and page data are copied only when the loader state has page info. Otherwise
        // strategy type 1 gets a bid price of -1 and empty page fields, and any other type gets a
        // bid price of 0.
        if (info != null && !TextUtils.isEmpty(info.getPageName())) {
            record.setBidFloor(info.getAdEcpmFloor());
            record.setEcpm(info.getEcpmMax());
            record.setBidPrice(info.getCpm());
            record.setPageName(info.getPageName());
            record.setPageTitle(info.getPageIdentity());
        } else {
            if (record.getStrategyType() == 1) {
                record.setBidPrice(-1.0);
                record.setPageName("");
                record.setPageTitle("");
            } else {
                record.setBidPrice(0.0);
            }
        }
        record.setFallbackUsed(false);

        AdPositionController.AdActionHelper cond = new AdPositionController.AdActionHelper(reqObj);
        // When an ad is available, the result code is -2 and the strategy type becomes 4 with a
        // loader or 3 without one. Otherwise chooseBidPrice supplies the code and its running time
        // in milliseconds is logged.
        if (cond.isAdAvailable()) {
            if (loader != null) {
                record.setFallbackUsed(true);
                record.setStrategyType(4);
            } else {
                record.setStrategyType(3);
            }
            record.setResultCode(-2);
        } else {
            long calcStart = System.currentTimeMillis();
            int level = chooseBidPrice(reqObj.createRenderer());
            record.setResultCode(level);
            long elapsed = System.currentTimeMillis() - calcStart;
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + record.getRetryCount() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The price map falls back to the ad source once per cycle, because reset sets it to null.
        if (record.getPriceMap() == null) {
            record.setPriceMap(record.getAdSource());
        }
        // compareAndSet lets only one caller assign an id here, so an id that is already marked
        // ready is kept.
        if (cacheReady.compareAndSet(false, true)) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            markLoaded();
        }
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        AdReporter2.reportRequestDetail(record);
    }

    /**
     * Strategy type 1. Type 2 comes from setManualStrategy, 0 from reset, and 3 or 4 from
     * handleResponse.
     */
    public void setAutoStrategy() {
        record.setStrategyType(1);
    }

    public CacheStats getRecord() {
        return record;
    }

    public void setManualStrategy() {
        record.setStrategyType(2);
    }

    /**
     * The ad id is stored even when caching is disabled. Otherwise the fill time is stamped, a new
     * request id is assigned and a simple report is sent.
     */
    public void onFillSuccess(String src) {
        if (!TextUtils.isEmpty(src)) {
            record.setAdId(src);
        }
        if (!SdkMain.getConfigState().isCacheEnabled()) {
            AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        record.setFillTime(SystemClock.uptimeMillis());
        AppLogger.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        markLoaded();
        AdReporter2.reportSimple(record);
    }

    /**
     * A missing or empty key, or one equal to the record's scene key, leaves the auto-strategy id
     * unchanged.
     */
    public void syncStrategyId(RangeMatcher.MatchResult match) {
        String strategyId = match != null ? match.key : null;
        if (TextUtils.isEmpty(strategyId)) {
            return;
        }
        String current = record.getSceneKey();
        if (!TextUtils.isEmpty(current) && strategyId.equals(current)) {
            return;
        }
        record.setAutoStrategyId(strategyId);
    }

    /**
     * Clears the timing, pricing, page and strategy-type fields for the next cycle; both flags and
     * the request id are left as they are.
     */
    public void reset() {
        record.setUptime(0L);
        startUptime = null;
        // 设置策略状态
        record.setStrategyPhase(2);
        record.setPriceMap(null);
        record.setStartTime(null);
        record.setFinalStatus(-1);

        record.setBidFloor(0.0);
        record.setEcpm(0.0);
        record.setBidPrice(-1.0);
        record.setPageTitle("");
        record.setPageName("");
        record.setStrategyType(0);
    }

    /**
     * The priority comes from the last item of the adConfig list, so a list of three uses index 2.
     * A null or empty list gives 0.
     */
    public void bindPositionConfig(PositionConfigBean config, String strategyKey) {
        record.setPositionKey(positionKey);
        record.setAdPosName(config.getAdPosName());
        record.setAdPositionType(config.getAdPositionType());
        record.setAdPositionTypeName(config.getAdPositionTypeName());
        record.setVAdPosId(config.getVAdPosId());
        record.setVadPosName(config.getVadPosName());
        record.setStgId(config.getStgId());
        record.setStgName(config.getStgName());
        record.setCrowdId(config.getCrowdId());
        record.setSceneKey(strategyKey);
        PositionConfigBean.PositionConfigItem bestMatch = null;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            bestMatch = config.getAdConfig().get(config.getAdConfig().size() - 1);
        }
        int priority = bestMatch != null ? bestMatch.getPriorityS() : 0;
        record.setPriority(priority);
    }

    /**
     * Same as applyStrategy except that it sets strategy phase 1.
     */
    public void applyOrderedStrategy(PositionConfigBean strategy) {
        record.setStrategyPhase(1);
        record.setAutoStrategyId(strategy.getAutoStrategyId());
        record.setAutoStrategyType(strategy.getAutoStrategyType());
        boolean valid = strategy.getAdConfig() != null && strategy.getAdConfig().size() > 0;
        if (valid) {
            setAutoStrategy();
        } else {
            setManualStrategy();
        }
    }

    public String getCurrentAdId() {
        return record.getRequestId();
    }

    /**
     * Returns -1 for a null chain or a ChainedAdLoader node, and -2 when unwrapping yields null.
     * Otherwise it returns the level of the first started or loop-free node, or -1 when a finished
     * last node or the end of the chain is reached first. For example, levels 1 (idle) then 2
     * (started) give 2.
     */
    public int calcPriority(AdLoaderChain2 chain) {
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (chain == null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }
        AdLoaderChain2 resolved = unwrapNode(chain);
        if (resolved == null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return -2;
        }
        if (resolved instanceof ChainedAdLoader) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return -1;
        }
        int priority = -1;
        AdLoaderChain2 node = resolved;

        while (node != null) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + node.getChainLevel());
            if (node.isStarted()) {
                priority = node.getChainLevel();
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + priority);
                break;
            }
            boolean isLastLayer = node.getNextChain() == null;
            boolean finished = node.isFinished();
            if (isLastLayer && finished) {
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                break;
            }
            if (node.checkLoopFree()) {
                priority = node.getChainLevel();
                AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + priority);
                break;
            }
            node = node.getNextChain();
        }
        return priority;
    }

    /**
     * Changes only the record's uptime; the startUptime field that startRequest and recordTime
     * read is unchanged.
     */
    public void setUptime(long uptime) {
        this.record.setUptime(uptime);
    }
}
