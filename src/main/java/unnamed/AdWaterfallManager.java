/*
 * Runs a waterfall of ad sources. requestLoad hands one pass at a time to a background thread
 * (performLoad). Each pass picks a window of priorities, marks every unrequested item in it as
 * requested and arms a timeout for it on a main-thread handler. Results come back through
 * startLoad and canShow. canShow picks the first finished, valid loader that no earlier pending
 * tier holds back, then sets the stopped flag and appends each unstarted loader in the
 * dispatcher's chain. The loading flag keeps passes from overlapping, pendingShow records a
 * request that arrives during a pass, and stopped makes later passes return early.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载调度
 */
public class AdWaterfallManager implements AdLoaderCallback {

    //加载中标记、已停止标记
    private final AtomicBoolean loading, stopped;
    /**
     * -1 means "no priority". findReadyPriority returns it when nothing is ready, load() passes
     * it, and MSG_SHOW uses it for single-mode results.
     */
    private static final int INVALID_INDEX = -1;
    /**
     * The owning waterfall. It supplies the loader chain, the request timeout, the released flag
     * and the ad-source counter, and it receives onLoadError and onStart.
     */
    private final AdWaterfall dispatcher;
    //维护实例化广告源数据
    public List<AdListItem> loaders;
    /**
     * reportEvent sets the three log identifiers. slotId comes from setSlotId and only appears in
     * the message logged when canShow selects a loader.
     */
    private String slotId, debugTag, logPrefix, logTag;
    /**
     * requestLoad sets this when a pass is already running. performLoad consumes it once after a
     * normally finished pass and posts one more request, so several calls during a pass yield a
     * single rerun.
     */
    public final AtomicBoolean pendingShow = new AtomicBoolean(false);
    // ===== 已加载集合 =====
    public final Set<String> loadedIds;

    /**
     * Bound to the main looper, so MSG_SHOW, MSG_FAIL and MSG_TIMEOUT are handled on the main
     * thread even when posted from performLoad's background thread.
     */
    public final Handler handler;

    /**
     * FLAG_* values travel in arg1 of MSG_SHOW and MSG_* values in the what field. That is why
     * FLAG_DOUBLE and MSG_SHOW can both be 2 without clashing.
     */
    private static final int FLAG_SINGLE = 1;
    private static final int MSG_SHOW = 2;
    private static final int FLAG_DOUBLE = 2;
    private static final int MSG_FAIL = 3;
    private static final int MSG_TIMEOUT = 4;

    private final AdChannelFactory channelFactory;

    public AdWaterfallManager(AdWaterfall dispatcher) {
        this.dispatcher = dispatcher;
        loading = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        loadedIds = new HashSet<>();
        channelFactory = new AdChannelFactory();
        // Dispatches by msg.what. MSG_SHOW follows a startLoad result, MSG_FAIL starts another
        // load request, and MSG_TIMEOUT fires when a requested loader's wait time runs out.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_SHOW) {
                    // startLoad puts loader.level in arg2. That value is forwarded only in double
                    // mode; single mode forwards -1 instead.
                    final boolean isDouble = (msg.arg1 == FLAG_DOUBLE);
                    final int priority = isDouble ? msg.arg2 : INVALID_INDEX;
                    final String id = (String) msg.obj;
                    // While not stopped, a result leads to another load pass. Once canShow has
                    // selected a loader and set stopped, the result only logs and checks whether
                    // the dispatcher is ready to start.
                    if (!getStoppedFlag(AdWaterfallManager.this).get()) {
                        // Queued as MSG_FAIL, so the new request runs in a later main-thread turn.
                        // Its arg1 reaches requestLoad as ExpireCode, which there and in
                        // performLoad only selects log wording.
                        obtainMessage(MSG_FAIL, priority, 0, id).sendToTarget();
                    } else {
                        String message = StringDecoder.decode(new byte[]{}, new byte[]{})
                                + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + (isDouble
                                ? StringDecoder.decode(new byte[]{-56, -104, -103, -47, -80,
                                -77, -41, -80, -87, -41, -89, -90
                        }, new byte[]{})
                                : StringDecoder.decode(new byte[]{-56, -104, -103, -47, -80,
                                -77, -44, -100, -120, -38, -103, -100
                        }, new byte[]{}));
                        AppLogger.info(getTag(AdWaterfallManager.this),
                                getLogPrefix(AdWaterfallManager.this) +
                                        message + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Calls dispatcher.onStart only when dispatcher.isAllReady() reports true.
                        checkAllDone();
                    }
                } else if (msg.what == MSG_FAIL) {
                    String message = msg.obj == null ? null : (String) msg.obj;
                    int priority = msg.arg1;
                    // A released dispatcher gets no further load passes, even if messages were
                    // still queued.
                    if (!dispatcher.isReleased) {
                        requestLoad(message, priority);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    AdLoader loader = (AdLoader) msg.obj;
                    // The loader object was attached by scheduleTimeout. cancelTimeout matches on
                    // that same instance to withdraw this message.
                    onLoaderDone(AdWaterfallManager.this, loader);
                }
            }
        };
    }

    /**
     * 通道是否已经加载过
     */
    public boolean isAlreadyLoaded(AdLoader loader) {
        // The lookup is by getLoaderKey, so two loader objects with equal keys count as the same
        // entry.
        return loadedIds.contains(loader.getLoaderKey());
    }

    /**
     * Timeout path, in this order: the loader is told it timed out; its result is fed through
     * startLoad in single mode; canShow re-runs the selection with the loader's post-timeout
     * state; finally the dispatcher gets onLoadError.
     */
    private void handleLoaded(AdLoader loader) {
        AppLogger.warn(
                logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        loader.onTimeout();
        // If the loader's key is already in loadedIds, startLoad returns early and no MSG_SHOW is
        // posted for this timeout.
        startLoad(loader, false);
        canShow(loader);
        AppLogger.debug(logTag,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        dispatcher.onLoadError(loader);
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Static accessors through which the anonymous handler reaches this instance's private state.
     */
    public static String getLogPrefix(AdWaterfallManager adWaterfallManager) {
        return adWaterfallManager.logPrefix;
    }

    public static String getTag(AdWaterfallManager adWaterfallManager) {
        return adWaterfallManager.logTag;
    }

    public static void onLoaderDone(AdWaterfallManager adWaterfallManager, AdLoader loader) {
        adWaterfallManager.handleLoaded(loader);
    }

    public static AtomicBoolean getStoppedFlag(AdWaterfallManager adWaterfallManager) {
        return adWaterfallManager.stopped;
    }

    private boolean isDebug() {
        return AppLogger.isEnabled();
    }

    @Override
    public void onLoadFailed(AdLoader loader, int pos) {
        boolean loadFinished = loader.loadFinished;
        String message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLogger.logSection(logTag, message);
    }

    /**
     * Scans in list order and returns the priority of the first loader that finished, is valid and
     * is not yet used. Returns INVALID_INDEX if there is none. Example: priorities [1 loading, 2
     * ready, 3 ready] returns 2.
     */
    private int findReadyPriority() {
        for (AdListItem item : loaders) {
            final AdLoader loader = item.loader;
            // 已加载成功的位置
            if (loader.loadFinished && loader.valid && !loader.isUsed()) {
                AppLogger.debug(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + (item.loader.getSourceType())
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.priority
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return item.priority;
            }
        }
        return INVALID_INDEX;
    }


    /**
     * Background half of requestLoad. It returns early when stopped or when computeLoadRange finds
     * nothing. Otherwise it requests the items whose priority lies in the returned inclusive
     * range.
     */
    private void performLoad(String reason, int priority) {
        try {
            // 已停止时直接放弃查找
            if (stopped.get()) {
                if (AppLogger.isEnabled()) {
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{})
                            + reason + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            (priority > 0
                                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                                    : StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLogger.info(logTag, logPrefix + message
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // A null range means findAvailable found no item still to request or wait for.
            int[] range = computeLoadRange();
            if (range == null) {
                return;
            }
            reportLoadersInRange(range[0], range[1]);

            String message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + reason + StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(logTag, message);

        } finally {
            // Clears loading on every exit, including early returns and exceptions, so the next
            // requestLoad can win the compare-and-set.
            loading.compareAndSet(true, false);
        }
        // Reached only when the try block completes without returning. A stop or a null range
        // therefore leaves pendingShow set for a later pass.
        if (pendingShow.compareAndSet(true, false)) {
            // 处理挂起的加载请求
            if (stopped.get()) {
                return;
            }
            AppLogger.info(logTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Uses arg1 -1 and a null reason. MSG_FAIL passes these to requestLoad, which logs
            // nothing for an empty reason.
            handler.obtainMessage(MSG_FAIL, -1, 0, null).sendToTarget();
        }

    }

    /**
     * Both bounds are inclusive. Items already requested are skipped, so repeating a range never
     * requests or times the same item twice.
     */
    public void reportLoadersInRange(int start, int end) {
        for (AdListItem item : loaders) {
            final int priority = item.priority;
            if (priority < start || priority > end) continue;
            // 已发起过加载，跳过
            if (item.requested) {
                if (AppLogger.isEnabled()) {
                    String loaderId = getLoaderId(item.loader);

                    String Message =
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + (item.loader.getSourceId())
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.priority
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{});

                    AppLogger.debug(debugTag, logPrefix + Message);
                }
                continue;
            }

            AdChannel chans = getChannel(item.loader);
            // 通道是否可显示
            if (chans.canShow(item.loader)) {
                // The dispatcher's ad-source count for its adKey rises once per newly requested
                // item.
                dispatcher.getAdSource().incrementSlotCount(dispatcher.adKey);
                item.requested = true;
                // If setLoaderVisible does not cancel it within dispatcher.requestTime, this
                // timeout leads to handleLoaded.
                scheduleTimeout(item.loader);
                AppLogger.info(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.loader.getSourceId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.priority
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + chans.getChannelName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + item.loader.getSourceId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.priority
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + chans.getChannelName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void setLoaders(List<AdListItem> loaders) {
        this.loaders = loaders;
    }

    @Override
    public boolean isLoading() {
        return loading.get();
    }

    @WorkerThread
    public int[] computeLoadRange() {
        final int[] range = new int[2];
        int Priority = findReadyPriority();

        // The ready priority serves as findAvailable's cut-off, so finished items beyond it end
        // the search.
        AdListItem loader = findAvailable(Priority);
        if (loader == null) {
            if (AppLogger.isEnabled()) {
                int level = Priority == INVALID_INDEX
                        ? loaders.get(loaders.size() - 1).priority
                        : Priority;
                String PritityLevel = Priority > 0
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + level
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = PritityLevel + StringDecoder.decode(new byte[]{}, new byte[]{});
                AppLogger.warn(logTag, logPrefix + message);
            }
            return null;
        }

        // A ready loader exists, so the range runs from the first available item up to the ready
        // priority. Example: available at 1, ready at 3 gives [1, 3]. A ready priority of 0 or -1
        // falls through to the window branch.
        if (Priority > 0) {
            range[0] = loader.priority;
            range[1] = Priority;
        } else {
            int end, startPriority = loader.priority;
            AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
            // The step comes from config.adSwitch, or is 3 when no config is cached.
            int step = config != null ? config.adSwitch : 3;
            end = startPriority + step;
            // Caps the window at the last item's priority. Example: start 2 and step 3 give end 5;
            // if the last priority is 4, end becomes 4.
            end = Math.min(loaders.get(loaders.size() - 1).priority, end);
            if (AppLogger.isEnabled()) {
                String Message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.loader.getSourceId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + (loader.loader.getSourceType())
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + startPriority
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + step
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + startPriority
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + end
                        + StringDecoder.decode(new byte[]{}, new byte[]{});

                AppLogger.debug(logTag, Message);
            }
            range[0] = startPriority;
            range[1] = end;
        }
        return range;
    }

    /**
     * Returns the first item that is unrequested or requested but unfinished. A positive stop ends
     * the scan at the first fully finished item whose priority exceeds stop.
     */
    public AdListItem findAvailable(int stop) {
        for (AdListItem loader : loaders) {
            if (!loader.requested) {
                return loader;
            }
            if (!loader.loader.loadFinished) {
                return loader;
            }
            // This check runs after both return checks, so it only applies to finished items.
            // Example: stop 2 with [1 finished, 3 finished, 4 unrequested] breaks at 3 and returns
            // null.
            if (stop > 0 && loader.priority > stop) {
                AppLogger.info(logTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
        }
        return null;
    }

    @Override
    public void setLoaderVisible(AdLoader loader, boolean showSuccess) {
        // Removes the pending timeout for this loader before re-running the selection, so
        // handleLoaded will not also fire for it.
        cancelTimeout(loader);
        canShow(loader);
    }

    private void scheduleTimeout(AdLoader loader) {
        Handler h = getHandler();
        // The delay is dispatcher.requestTime in milliseconds.
        h.sendMessageDelayed(h.obtainMessage(MSG_TIMEOUT, loader), dispatcher.requestTime);
    }

    private void cancelTimeout(AdLoader loader) {
        Handler h = getHandler();
        // Handler.removeMessages matches obj by identity, so it must be the same loader instance
        // that scheduleTimeout posted.
        h.removeMessages(MSG_TIMEOUT, loader);
    }

    @Override
    public boolean canShow(AdLoader loader) {
        String loaderId = loader != null ? loader.getSourceId() : "";
        if (isDebug()) {
            AppLogger.debug(debugTag,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderId
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // With no list, or once a loader has already been selected, the result is true without any
        // scan.
        if (loaders == null || loaders.size() == 0 || stopped.get()) {
            if (isDebug()) {
                AppLogger.debug(debugTag,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        int lastPriority = 0;
        boolean can = false;
        AdListItem targetLoader = null;
        for (AdListItem cur : loaders) {
            int curPriority = cur.priority;
            // Once an open item is seen, only the rest of its tier is inspected. A change of
            // priority ends the scan with no winner.
            if (can) {
                if (isDebug())
                    AppLogger.debug(debugTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + lastPriority + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (lastPriority != curPriority) {
                    if (isDebug())
                        AppLogger.debug(debugTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + lastPriority + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
            }
            if (!cur.requested) {
                if (isDebug())
                    AppLogger.debug(debugTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + cur.loader.getSourceId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + curPriority
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                can = true;
            } else {
                // A finished but invalid loader neither wins nor blocks, so the scan continues
                // past it.
                if (cur.loader.loadFinished) {
                    if (cur.loader.valid) {
                        if (isDebug()) {
                            String loaderIdT = getLoaderId(cur.loader);
                            String message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + cur.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + curPriority + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + (loaderIdT)
                                    + StringDecoder.decode(new byte[]{}, new byte[]{});
                            AppLogger.debug(debugTag, message);
                        }
                        targetLoader = cur;
                        break;
                    } else {
                        if (isDebug()) {
                            String loaderIdT = getLoaderId(cur.loader);
                            String message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + cur.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + curPriority + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderIdT;
                            AppLogger.debug(debugTag, message);
                        }
                    }
                } else {
                    if (isDebug()) {
                        String message = logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + cur.loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + curPriority + StringDecoder.decode(new byte[]{}, new byte[]{});
                        AppLogger.debug(debugTag, message);
                    }
                    can = true;
                }
            }
            lastPriority = curPriority;
        }
        if (targetLoader != null) {
            AdLoader lodar = targetLoader.loader;
            // Setting stopped makes later performLoad passes and MSG_SHOW results skip further
            // loading.
            stopped.set(true);

            String message = logPrefix + slotId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + lodar.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lodar.level
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + lodar.getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.debug(logTag, message);
            // The next link is read before appendLoader is called, so the walk continues from the
            // successor cur had beforehand. Each loader in the chain that has not started is
            // appended.
            for (AdLoader chainLoader = dispatcher.headLoader; chainLoader != null; ) {
                AdLoader cur = chainLoader;
                chainLoader = chainLoader.getNext();
                if (!cur.isStarted()) {
                    dispatcher.appendLoader(cur, true);
                    if (isDebug())
                        AppLogger.debug(debugTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + cur.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cur.level
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        }
        return targetLoader != null;
    }

    @Override
    public boolean shouldReplace(AdLoader oldLoader, AdLoader newLoader) {
        if (oldLoader.level == newLoader.level) {
            int index1 = 0, index2 = 0;
            int i = 0;
            for (AdListItem item : loaders) {
                i++;
                if (item.loader == oldLoader) index1 = i;
                else if (item.loader == newLoader) index2 = i;
                if (index1 > 0 && index2 > 0) break;
            }
            return index1 > index2;
        } else {
            return oldLoader.level > newLoader.level;
        }
    }

    @Override
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void reportEvent(String tag, String prefix, String debugTag) {
        this.logPrefix = prefix;
        this.debugTag = debugTag;
        this.logTag = tag;
    }

    @Override
    public void reset() {
        // Only raises the stopped flag, so pending passes and results stop requesting loaders.
        stopped.set(true);
    }

    @Override
    public void load() {
        // Starts a pass with no reason and INVALID_INDEX, so nothing is logged for the request.
        requestLoad(null, INVALID_INDEX);
    }


    @Override
    public void destroy() {
        // Drops all queued messages, including pending timeouts, and forgets which loaders were
        // loaded. The loader list is released.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        loadedIds.clear();
        loaders = null;
    }

    public void requestLoad(String reason, int ExpireCode) {
        // The compare-and-set lets only one caller start a background pass. The pass clears
        // loading when it finishes.
        if (loading.compareAndSet(false, true)) {
            if (AppLogger.isEnabled() && !TextUtils.isEmpty(reason)) {
                String expireCodeStr = ExpireCode > 0
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + ExpireCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + reason
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireCodeStr;
                AppLogger.info(logTag, logPrefix + msg);
            }
            // 在后台线程运行
            HandlerUtils.runAsync(() -> performLoad(reason, ExpireCode));
        } else {
            // Losing the compare-and-set means a pass is running. The request is folded into
            // pendingShow instead of being queued on its own.
            if (AppLogger.isEnabled() && !TextUtils.isEmpty(reason)) {
                String expireCodeStr = ExpireCode > 0
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) + ExpireCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + reason
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + expireCodeStr;
                AppLogger.info(logTag, logPrefix + msg);
            }
            // 标记挂起的加载
            pendingShow.set(true);
        }
    }

    /**
     * Called from MSG_SHOW once stopped is set. It starts the dispatcher only when isAllReady
     * confirms it.
     */
    public void checkAllDone() {
        if (dispatcher.isAllReady()) {
            AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            dispatcher.onStart();
        }
    }

    public AdChannel getChannel(AdLoader loader) {
        // A channel is resolved anew by the factory on every call.
        return channelFactory.resolveSource(loader);
    }

    @Override
    public void onResume() {
        // Clearing loadedIds lets loaders pass startLoad again. Removing messages also cancels
        // pending timeouts and queued reload requests.
        loadedIds.clear();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Runs at most once per loader key. It records the key, tells the loader's channel about the
     * result, then posts MSG_SHOW.
     */
    public void startLoad(AdLoader loader, boolean isDouble) {
        // 跳过已加载的通道
        if (isAlreadyLoaded(loader)) {
            return;
        }
        // 标记加载执行
        loadedIds.add(loader.getLoaderKey());
        // 通知策略已加载通道
        AdChannel strategy = getChannel(loader);
        // After the channel is notified, MSG_SHOW is posted with the mode flag in arg1,
        // loader.level in arg2 and the source id as obj.
        strategy.onLoadResult(loader, isDouble);
        // 交由主线程处理
        handler.obtainMessage(MSG_SHOW,
                isDouble ? FLAG_DOUBLE : FLAG_SINGLE,
                loader.level,
                loader.getSourceId()
        ).sendToTarget();
    }

    @Override
    public void onLoaderChanged(AdLoader loader, boolean isDouble) {
        // Results reported through the callback follow the same deduplicated path as timeouts.
        startLoad(loader, isDouble);

    }

    @Override
    public String getLoaderId(AdLoader loader) {
        return (loader.isUsed() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "") +
                (loader.loadFinished
                        ? (loader.valid
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : (loader.isFailed()
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{})))
                        : (loader.isStarted()
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
