/*
 * Caches ad loaders in a concurrent map from a string key, such as a request or ad-space id, to a
 * concurrent sorted set of TimedAdLoader wrappers, and decides which cached loader to hand out.
 * Loaders enter through putLoader2 or replaceLoaders, which wrap them, add them to the key's set,
 * may trim the set down to the retry count from AdPositionManager2, and renumber indexes. Queries
 * such as pollLoader, pollLoaders, hasLoaderFor, countLoaders and getLoaderSet(key, true) first
 * run pruneExpired, which drops expired or already-shown entries and reports them. Selection walks
 * each set in its sorted order and may re-rank loaders of equal priority with pickPreferred by
 * matching source type or user data. Static factories return either new subclass instances or the
 * shared ones held by the nested Holder class.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Abstract base for the cache variants built by the factories below; subclasses share the
 * loaderSets map logic and can override onLoaderCountChanged to react when a key's set becomes
 * empty.
 */
public abstract class AdLoaderCache {

    // 输出日志的标记
    public String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 是否被释放
    public boolean released = false;

    /**
     * Shared state of every method here: each key maps to a ConcurrentSkipListSet, so order and
     * duplicate detection follow TimedAdLoader's comparison, and iteration tolerates concurrent
     * removal. The map is public and final, so callers and allLoaderSets see and may change the
     * live sets.
     */
    public final Map<String, ConcurrentSkipListSet<TimedAdLoader>> loaderSets = new ConcurrentHashMap<>();

    public AdLoaderCache() {

    }

    /**
     * Extends the default tag rather than replacing it, so messages from named instances still
     * carry the common prefix.
     */
    public AdLoaderCache(String logTag) {
        this.logTag = this.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag;
    }

    /**
     * Builds a new AdCacheManager4 on each call, named with a decoded prefix plus the suffix;
     * unlike createRecorder it never returns the shared instance.
     */
    public static AdLoaderStore createNamedRecorder(String suffix) {
        return new AdCacheManager4(StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix);
    }

    /**
     * Creates a fresh AdCacheManager3 per call, passing the suffix and a true flag to its
     * constructor.
     */
    public static AdLoaderCache2 createLogSink(String suffix) {
        return new AdCacheManager3(suffix, true);
    }

    /**
     * Returns the single DefaultReportSink kept by Holder, so every caller shares one instance and
     * its cached loaders.
     */
    public static AdLoaderCache3 createReportSink() {
        return Holder.request();
    }

    /**
     * Returns Holder's shared AdCacheManager4; repeated calls give the same object.
     */
    public static AdLoaderStore createRecorder() {
        return Holder.primary();
    }

    /**
     * Builds a new DefaultReportSink whose name is a decoded prefix followed by the suffix,
     * separate from the shared one from createReportSink.
     */
    public static AdLoaderCache3 createNamedReportSink(String suffix) {
        return new DefaultReportSink(StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix);
    }

    /**
     * Returns Holder's shared AdCacheManager3 instance.
     */
    public static AdLoaderCache2 createDefaultSink() {
        return Holder.shared();
    }

    /**
     * Returns Holder's shared AdLoaderCacheManager instance.
     */
    public static LoaderCache createCounter() {
        return Holder.global();
    }

    /**
     * Adds one loader to the set under requestId. A null loader is ignored; a loader that is not
     * cacheable or is already shown is only logged and not stored. Otherwise its position
     * controller decides whether the set is trimmed after insertion, the wrapped real loader is
     * added, indexes are reassigned in set order, and the set is stored back in the map.
     */
    public void putLoader2(String requestId, AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }

        // Loaders that report themselves as not cacheable never enter the map; the debug message
        // carries the request, position and ad source ids.
        if (!adLoader.isCacheable()) {
            if (SdkMain.isDebugMode()) {
                AppLogger.info(logTag, new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestId)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(adLoader.getPositionId())
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(adLoader.getPositionController() != null ? adLoader.getPositionController().getAdSourceId() : "")
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }

        // An ad that has already been shown is not cached, so it can never be handed out again by
        // pollLoader or pollLoaders.
        if (adLoader.isShown()) {
            if (SdkMain.isDebugMode()) {
                AppLogger.info(logTag, new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestId)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(adLoader.getPositionId())
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(adLoader.getPositionController() != null ? adLoader.getPositionController().getAdSourceId() : "")
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
            return;
        }

        // Decides trimming from the controller state. No controller: trim. Completed or flag 2048
        // set: mark for shared cache and trim. Otherwise, bid flag set: keep-alive mark, no trim;
        // not bidding: trim; still bidding: persistent mark, no trim. So loaders tied to an open
        // bid never cause other entries to be evicted.
        AdPositionController pos = adLoader.getPositionController();
        // 是否需要修整过多的loader
        boolean needTrim;
        if (pos != null) {
            if (!pos.isCompleted() && !pos.isFlag2048()) {
                if (pos.hasBidFlag()) {
                    adLoader.markKeepAlive();
                    needTrim = false;
                } else if (!pos.isBidding()) {
                    needTrim = true;
                } else {
                    adLoader.markPersistent();
                    needTrim = false;
                }
            } else {
                adLoader.markSharedCache();
                needTrim = true;
            }
        } else {
            needTrim = true;
        }

        // The wrapped real loader is what goes into the set, while the loader passed in is used
        // later as the remover for trimOverflow and for its bid result when choosing the index
        // base.
        AdLoader realLoader = adLoader.getRealLoader();

        ConcurrentSkipListSet<TimedAdLoader> timedAdLoaders;
        // If the key disappears between containsKey and get, a fresh set is used; the put at the
        // end of this method then stores it so the loader is not lost.
        if (loaderSets.containsKey(requestId)) {
            timedAdLoaders = loaderSets.get(requestId);
            if (timedAdLoaders == null) {
                timedAdLoaders = new ConcurrentSkipListSet<>();
            }
        } else {
            timedAdLoaders = new ConcurrentSkipListSet<>();
            loaderSets.put(requestId, timedAdLoaders);
        }
        // Wrapping records the loader with its timing data; an entry that compares equal to one
        // already in the set is not added a second time.
        timedAdLoaders.add(TimedAdLoader.wrap(realLoader));

        if (SdkMain.isDebugMode()) {
            AppLogger.info(logTag, new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestId)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(realLoader.getPositionId())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(realLoader.getPriority())
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(realLoader.getPositionController() != null ? realLoader.getPositionController().getAdSourceId() : "")
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .toString());
        }

        // Trims using the incoming loader as the remover, so its own chain group protects related
        // loaders from eviction.
        if (needTrim) {
            trimOverflow(timedAdLoaders, adLoader);
        }

        // Numbering starts at 1 when the controller can show a cached ad and a bid result exists,
        // otherwise at 0. For example, three entries with base 1 get indexes 1, 2 and 3 in set
        // order.
        assignIndexes(timedAdLoaders, pos != null && pos.canShowCachedAd() && adLoader.getBidResult() != null ? 1 : 0);

        // Stores the set again so the map holds it even when it was created in the fallback branch
        // above.
        this.loaderSets.put(requestId, timedAdLoaders);

        if (SdkMain.isDebugMode()) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + timedAdLoaders.toString());
        }
    }

    /**
     * Sends an ad result report for a cached loader with the given event type; in this class 1 is
     * used for expired entries and 2 for shown ones. When the loader has a non-empty strategy id,
     * the placement id in its ad info is first overwritten with resolveLoaderKey's listing of the
     * loaders cached under that strategy id.
     */
    private void reportEvent(AdLoader adLoader, int eventType) {
        if (adLoader == null) {
            return;
        }
        AdPositionInfo adPositionInfo = adLoader.getAdInfo();
        String strategyId = null;
        // Without a position controller the strategy id stays null, so the placement id is left
        // unchanged and the report carries a null strategy.
        if (adLoader.getPositionController() != null) {
            strategyId = adLoader.getStrategyId();
        }
        if (!TextUtils.isEmpty(strategyId)) {
            adPositionInfo.setPlacementId(resolveLoaderKey(strategyId));
        }
        AdReporter2.reportAdResult(adPositionInfo, strategyId, eventType, adLoader.getAdId());
    }

    /**
     * Writes one info line describing the candidate list pickPreferred ranked: the request id,
     * requested ad type and user data, then for each entry its ad source, user data, position id,
     * source name, eCPM and load time in list order.
     */
    private void logLoaders(List<TimedAdLoader> sortedList, String requestId, String adx, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(requestId);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(adx);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(type);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA);

        // Each candidate contributes one bracketed block, so the log shows the final ranking with
        // the chosen loader first.
        for (TimedAdLoader tal : sortedList) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.loader.getAdSource());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.loader.getUserData());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.loader.getPositionId());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.loader.getAdSource().getSourceName());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.loader.getEcpm());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(tal.getLoadTime());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLogger.info(logTag, sb.toString());
    }

    // 在同一价位的loader中，优先选出与指定广告源或用户数据匹配的对象
    private TimedAdLoader pickPreferred(AdRequestConfig config, TimedAdLoader entry, ConcurrentSkipListSet<TimedAdLoader> loaderSet) {
        // Returns entry unless an ad type or user data filter is given. With a filter, it gathers
        // entry plus other unexpired, unshown loaders of the same priority, skips idle ones when
        // auto play is off and bidding is on, skips ones whose preload cache is valid when this is
        // a preload request, and returns the best by match rules. With no such peers, entry itself
        // comes back.
        TimedAdLoader result = entry;
        String adSpaceId = config.getSlotId();
        String adx = config.getAdType();
        String type = config.getUserData();
        boolean canAuto = config.isAutoPlay();
        boolean canPreload = config.isPreload();
        if (!TextUtils.isEmpty(adx) || !TextUtils.isEmpty(type)) {
            List<TimedAdLoader> talList = new ArrayList<>();
            double maxPrice = entry.loader.getPriority();
            for (TimedAdLoader talItem : loaderSet) {
                AdLoader liLoader = talItem.loader;
                // The entry itself is excluded here and inserted once as the first element when
                // the first peer is found, so it is compared alongside its peers.
                if (liLoader != null && !talItem.isExpired() && !liLoader.isShown() && talItem != entry) {
                    // Idle loaders, loaded state 0 and not in use, are passed over while bidding
                    // is active and auto play is not allowed; they are only logged.
                    if (!canAuto && isConfigEnabled() && isIdle(liLoader)) {
                        AppLogger.info(logTag, new StringBuilder()
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(liLoader.getPositionId())
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(liLoader.getPositionController() == null ? "" : liLoader.getPositionController().getAdSourceId())
                                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    } else if (!canPreload || !AdLoadCache.isCacheValid(liLoader)) {
                        // Scanning stops at the first candidate whose priority differs from
                        // entry's, so only the run of equal-priority loaders met before that point
                        // is ranked. The scan starts at the beginning of the set, not at entry.
                        if (maxPrice != liLoader.getPriority()) {
                            break;
                        }
                        // The list stays empty unless at least one peer exists, which lets the
                        // size check below tell whether any alternative was found.
                        if (talList.size() == 0) {
                            talList.add(entry);
                        }
                        talList.add(talItem);
                    }
                }
            }
            if (talList.size() > 0) {
                // Ranks by source type match first, then user data match, then earlier load time.
                // For example, with ad type "a", a loader of source "a" loaded at 200 beats one
                // matching only user data loaded at 100; two loaders both matching the source are
                // ordered by load time, 100 before 200.
                Collections.sort(talList, (a1, a2) -> {
                    // a1是否和指定的类型匹配
                    boolean a1m = a1.loader.getSourceType() != null && a1.loader.getSourceType().equals(adx);
                    // a2是否和指定的类型匹配
                    boolean a2m = a2.loader.getSourceType() != null && a2.loader.getSourceType().equals(adx);
                    // a1是否和指定的userdata匹配
                    boolean a1dm = a1.loader.getUserData() != null && a1.loader.getUserData().equals(type);
                    // a2是否和指定的userdata匹配
                    boolean a2dm = a2.loader.getUserData() != null && a2.loader.getUserData().equals(type);

                    if (a1m && a2m) {
                        // Equal load times return 1, so the comparator never reports a tie.
                        return a1.getLoadTime() < a2.getLoadTime() ? -1 : 1;
                    }
                    if (a1m) {
                        return -1;
                    }
                    if (a2m) {
                        return 1;
                    }
                    // 都和指定userdata匹配，加载早的在前
                    if (a1dm && a2dm) {
                        return a1.getLoadTime() < a2.getLoadTime() ? -1 : 1;
                    }
                    if (a1dm) {
                        return -1;
                    }
                    if (a2dm) {
                        return 1;
                    }
                    return a1.getLoadTime() < a2.getLoadTime() ? -1 : 1;
                });

                logLoaders(talList, adSpaceId, adx, type);
                // The top of the sorted list is the preferred loader; the full ranking has already
                // been logged.
                result = talList.get(0);
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.loader.getAdSource()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.loader.getPositionId());
                return result;
            }
            // No peer of equal priority qualified, so the original entry is kept and the decision
            // is logged.
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + entry.loader.getPositionId());
            return result;
        }
        return result;
    }

    /**
     * Returns whichever argument is non-null, or with both present the one with the higher eCPM; a
     * tie keeps a1, so eCPM 5.0 against 5.0 returns a1, and two nulls give null.
     */
    private AdLoader pickBetter(AdLoader a1, AdLoader a2) {
        if (a1 == null) {
            return a2;
        }
        if (a2 == null) {
            return a1;
        }
        return a1.getEcpm() >= a2.getEcpm() ? a1 : a2;
    }

    /**
     * Tells a cached loader that it lost a bid to remover. When bidding is off it only logs and
     * returns. When bidding is on and the loader's load state is 0, onBidLose is called if it has
     * a position controller, otherwise a warning is logged. Any other loaded state is only logged.
     */
    private void reportLoaderResult(AdLoader adLoader, AdLoader remover) {

        if (!AdPositionManager2.getInstance().shouldBid()) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + adLoader.getAdSource() + " " + adLoader.getPositionId() + " " + adLoader.getPriority()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource() + " " + adLoader.getPositionId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }

        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (adLoader != null && adLoader.getLoadState() == 0) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource() + " " + adLoader.getPositionId()
                    + " " + adLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The loss notice goes through the loader only when it has a position controller;
            // remover may be null, as pollLoader and pollLoaders pass null.
            if (adLoader.getPositionController() != null) {
                adLoader.onBidLose(remover);
            } else {
                AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource().getSourceName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource() + " " + adLoader.getPositionId()
                    + " " + adLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource().getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource() + " " + adLoader.getPositionId() + " "
                + adLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Type 1 matches full-screen or dialog loaders; any other value matches only loaders that are
     * neither, so 0 and 2 select the same group.
     */
    private boolean matchesType(AdLoader loader, int type) {
        if (type == 1) {
            return loader.isFullScreen() || loader.isDialog();
        } else {
            return !loader.isFullScreen() && !loader.isDialog();
        }
    }

    /**
     * 修整过多的loader
     */
    private void trimOverflow(ConcurrentSkipListSet<TimedAdLoader> timedAdLoaders, AdLoader remover) {
        // Does nothing once released or for a null or empty set. When no remover is given, the
        // set's first loader takes that role for the chain checks below.
        if (released) return;
        if (timedAdLoaders == null || timedAdLoaders.size() < 1) {
            return;
        }

        if (remover == null) {
            remover = timedAdLoaders.first().loader;
        }
        // The limit applied to unplayed revenue loaders comes from the manager's retry count; the
        // set is only reworked while its size exceeds it.
        int count = AdPositionManager2.getInstance().getRetryCount();

        if (timedAdLoaders.size() > count) {
            ConcurrentSkipListSet<TimedAdLoader> plannedList = new ConcurrentSkipListSet<>();
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + count
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + timedAdLoaders.size());

            // Captured before any removal, so every loss report in this pass names the same winner
            // even after entries are taken out.
            TimedAdLoader first = timedAdLoaders.first();

            ArrayList<TimedAdLoader> freeList = new ArrayList<>();
            // Sorts entries into three groups: non-revenue loaders are always kept, expired
            // revenue loaders are removed and reported, and revenue loaders with load state 0 that
            // were not shown become eviction candidates; the rest are kept.
            for (TimedAdLoader talder : timedAdLoaders) {
                AdLoader adLoader = talder.loader;
                if (!adLoader.isRevenueAd()) {
                    plannedList.add(talder);
                    continue;
                }
                if (talder.isExpired()) {
                    // 已经过期的，要报告关闭事件
                    boolean isRemoved = timedAdLoaders.remove(talder);
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                            + adLoader.getAdSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPriority()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + isRemoved
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + Integer.toHexString(talder.hashCode()));
                    // The removed expired loader is told it lost to the set's first loader, which
                    // matters only when bidding is on.
                    reportLoaderResult(adLoader, first.loader);
                    continue;
                }
                if (adLoader.getLoadState() == 0 && !adLoader.isShown()) {
                    // 如果还没有播放过的话，就放入待删列表
                    freeList.add(talder);
                } else {
                    plannedList.add(talder);
                }
            }

            // 对没有播放过的，依据eCPM排序
            Collections.sort(freeList, (a1, a2) -> {
                // Orders candidates by eCPM descending; on equal eCPM the later load time comes
                // first, because a1 loading at or before a2 returns 1. For example, two loaders at
                // eCPM 3.0 loaded at 100 and 200 end up as 200 then 100.
                double max1 = a1.loader.getEcpm();
                double max2 = a2.loader.getEcpm();
                // 价格高的排在前边
                if (max1 > max2) return -1;
                if (a1.loader.getEcpm() < a2.loader.getEcpm()) return 1;
                return a1.getLoadTime() <= a2.getLoadTime() ? 1 : -1;
            });

            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + freeList.size());
            // Eviction only happens when candidates outnumber the limit. Example with limit 2 and
            // candidates of eCPM 9, 5, 3 and 1 after sorting: 9 and 5 are kept, 3 and 1 are
            // removed unless protected.
            if (freeList.size() > count) {
                int index = 0;
                for (TimedAdLoader talder : freeList) {
                    // 只保留前n个最好的未播放过的loader
                    if (++index <= count) {
                        plannedList.add(talder);
                    } else {
                        AdLoader adLoader = talder.loader;
                        // A candidate is protected when the remover's controller chain or its own
                        // controller's chain accepts it, or when its reference count is positive,
                        // so child ads of an aggregated ad stay cached.
                        boolean inRemoverGroup = remover.getPositionController() != null && remover.getPositionController().chainAccepts(adLoader);
                        boolean inOwnGroup = adLoader.getPositionController() != null && adLoader.getPositionController().chainAccepts(adLoader);
                        // 这里的删除要小心，避免删除掉聚合广告中的子广告
                        if (!inRemoverGroup && !inOwnGroup && adLoader.getRefCount() <= 0) {
                            // Removal happens directly on the live set; the loser is then reported
                            // against the set's first loader.
                            boolean isRemoved = timedAdLoaders.remove(talder);
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isRemoved
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + Integer.toHexString(talder.hashCode()));
                            reportLoaderResult(adLoader, first.loader);
                        } else {
                            // A protected loader stays in the plan even though it is beyond the
                            // limit, so the set can end up larger than the limit.
                            plannedList.add(talder);
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoader.getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + Integer.toHexString(talder.hashCode()));
                        }
                    }
                }
            } else {
                // 未播放的loader数量没有达到数量限制
                plannedList.addAll(freeList);
            }

            // The set is rebuilt from the plan only when the plan is non-empty and its size
            // differs from the set; an empty plan never wipes the set.
            if (plannedList.size() > 0 && plannedList.size() != timedAdLoaders.size()) {
                // 替换缓存加载器
                timedAdLoaders.clear();
                timedAdLoaders.addAll(plannedList);
            }

            // Debug dump of what survived, with each entry's age as elapsed time divided by 1000,
            // so a difference of 65000 prints 65, followed by its eCPM.
            if (SdkMain.isDebugMode()) {
                for (TimedAdLoader talder : timedAdLoaders) {
                    AdLoader adLoader = talder.loader;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getAdSource())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getPositionId())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(Integer.toHexString(talder.hashCode()))
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(adLoader.getLoadState() == 0)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append((SystemClock.elapsedRealtime() - talder.getLoadTime()) / 1000L)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getEcpm())
                            .toString());
                }
            }
        }
    }

    // 按集合顺序为loader设置索引
    private void assignIndexes(ConcurrentSkipListSet<TimedAdLoader> loaderSet, int index) {
        // Numbers loaders in the set's iteration order starting at the given value; a null set is
        // ignored and an empty set changes nothing.
        if (loaderSet == null) {
            return;
        }

        for (TimedAdLoader talder : loaderSet) {
            talder.loader.setIndex(index);
            index++;
        }
    }

    /**
     * Returns the live set for the key without pruning, so it may still contain expired or shown
     * entries; null when the key is unknown.
     */
    public Set<TimedAdLoader> getLoaders(String requestId) {
        return getLoaderSet(requestId, false);
    }

    /**
     * Prunes the key's set, then reports whether any remaining loader has a load state above 0. A
     * null or unknown key gives false.
     */
    private boolean hasLoadedLoader(String adSpaceId) {
        if (adSpaceId == null) {
            return false;
        }
        if (!loaderSets.containsKey(adSpaceId)) {
            return false;
        }
        ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
        // Pruning first keeps expired or shown entries from counting, and reports them as a side
        // effect.
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // 可能有过期对象存在，需要先清理掉
            pruneExpired(loaderSet);
        }
        List<TimedAdLoader> codes = new ArrayList<>();
        if (loaderSet != null) {
            for (TimedAdLoader item : loaderSet) {
                AdLoader adLoader = item.loader;
                if (adLoader != null && adLoader.getLoadState() > 0) {
                    codes.add(item);
                }
            }
        }
        return !codes.isEmpty();
    }

    /**
     * Passes !isConfigEnabled() as the last flag, so when bidding is off idle loaders also count
     * as matches.
     */
    public boolean hasMatchingLoader(String requestId, String adx, String type) {
        return hasLoaderFor(requestId, adx, type, !isConfigEnabled());
    }

    /**
     * Lists every key that does not start with the decoded prefix, each with its set, followed by
     * a blank line; dumpPrefixed lists exactly the other keys.
     */
    public String dumpAll() {
        StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                continue;
            }

            // The set is read again after iterating keys, so a key removed meanwhile yields null
            // and is left out.
            ConcurrentSkipListSet<TimedAdLoader> oneSet = loaderSets.get(key);
            if (oneSet != null) {
                sb.append(key);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(oneSet.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the map's live values view, so later changes to the cache show through and removing
     * from it removes keys.
     */
    public Collection<? extends SortedSet<TimedAdLoader>> allLoaderSets() {
        return loaderSets.values();
    }

    /**
     * Same as replaceLoaders with no skip set, which adds every loader and then clears the passed
     * set.
     */
    public void addAllLoaders(String requestId, Set<TimedAdLoader> loaders) {
        replaceLoaders(requestId, loaders, null);
    }

    /**
     * Counterpart of dumpAll: includes only keys that start with the decoded prefix, in the same
     * key, set, blank-line format.
     */
    public String dumpPrefixed() {
        StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String key : this.loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ConcurrentSkipListSet<TimedAdLoader> oneSet = this.loaderSets.get(key);
                if (oneSet != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(oneSet.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    // 从同组的几个key中找出eCPM最高的首个对象
    private TimedAdLoader findSiblingEntry(TimedAdLoader entry) {
        // Searches the entry's related keys for the best rival: a prefixed position ad key, a
        // prefixed request key and the ad source id, all taken from its position controller. Among
        // matching non-empty sets it returns the first element with the highest eCPM, keeping the
        // earlier one on ties; with no match it returns null.
        AdPositionController group = entry.loader.getPositionController();
        String requestId = "";
        String groupKey = group != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + entry.loader.getPositionController().getPositionAdKey() : "";
        String placementKey = entry.loader.getPositionController() != null
                ? StringDecoder.decode(new byte[]{}, new byte[]{}) + entry.loader.getPositionController().getRequestKey()
                : "";
        if (entry.loader.getPositionController() != null) {
            requestId = entry.loader.getPositionController().getAdSourceId();
        }

        TimedAdLoader ret = null;
        try {
            for (String key : this.loaderSets.keySet()) {
                if (!key.equals(groupKey) && !key.equals(placementKey) && !key.equals(requestId)) {
                    continue;
                }
                ConcurrentSkipListSet<TimedAdLoader> oneSet = this.loaderSets.get(key);
                // A set can be emptied between the size check and first(); the
                // NoSuchElementException is caught below and the best entry found so far is
                // returned.
                if (oneSet != null && oneSet.size() != 0) {
                    if (ret == null) {
                        ret = oneSet.first();
                        continue;
                    }
                    // Only strictly higher eCPM replaces the current best, so among equal values
                    // the set met first in key iteration wins.
                    if (ret.loader.getEcpm() < oneSet.first().loader.getEcpm()) {
                        ret = oneSet.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合被并发清空时忽略
        }
        return ret;
    }

    /**
     * Fallback for removeLoader when removal by comparison fails: copies the set into a list,
     * looks for an item whose loader is the very same object, drops it, and stores a new set built
     * from the list under the key. Holders of the old set object do not see the change.
     */
    private void removeEntry(String key, ConcurrentSkipListSet<TimedAdLoader> loaderSet, TimedAdLoader entry) {
        if (entry == null) {
            return;
        }

        AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{})
                + entry.loader.getPositionId());
        List<TimedAdLoader> timedLoaderList = new ArrayList<>(loaderSet);
        TimedAdLoader removal = null;
        for (TimedAdLoader item : timedLoaderList) {
            // Identity comparison on the loader finds the entry even when the wrapper from wrap()
            // does not compare equal to the stored one.
            if (item.loader == entry.loader) {
                removal = item;
                break;
            }
        }
        if (removal != null) {
            // 存在该对象，就删除
            timedLoaderList.remove(removal);
        }

        // 更新缓存对象
        this.loaderSets.put(key, new ConcurrentSkipListSet<>(timedLoaderList));
    }

    /**
     * Builds a text listing the key and the position id of each loader cached under it, in set
     * order; for an unknown key only the leading decoded text is returned. reportEvent stores this
     * text as the placement id.
     */
    public String resolveLoaderKey(String key) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConcurrentSkipListSet<TimedAdLoader> loaderSet = this.loaderSets.get(key);
        if (loaderSet != null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(key);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (TimedAdLoader loader : loaderSet) {
                sb.append(loader.loader.getPositionId());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return sb.toString();
    }

    /**
     * Walks the set once, removing expired entries with event 1 and a bid loss report against the
     * best sibling, and shown entries with event 2. Unexpired, unshown entries stay. If anything
     * was removed and the set is now empty, onLoaderCountChanged gets the load state of the last
     * entry visited, which need not be a removed one.
     */
    public void pruneExpired(ConcurrentSkipListSet<TimedAdLoader> loaderSet) {
        if (loaderSet == null) {
            return;
        }
        boolean removed = false;
        int lastStatus = -1;
        // The set's iterator is weakly consistent, so removing from the set inside this loop does
        // not throw and other threads may add or remove entries concurrently.
        for (TimedAdLoader item : loaderSet) {
            AdLoader adLoader = item.loader;
            lastStatus = adLoader.getLoadState();
            if (item.isExpired()) {
                reportEvent(adLoader, 1);
                // The sibling is looked up before the item is removed, so the item's own set still
                // holds it during the search and can supply the winner.
                TimedAdLoader sibling = findSiblingEntry(item);
                boolean isRemoved = loaderSet.remove(item);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdSource()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPriority()
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + isRemoved);
                AdLoader siblingLoader = sibling != null ? sibling.loader : null;
                reportLoaderResult(item.loader, siblingLoader);
            } else {
                // Live, unshown loaders are left alone and do not set the removed flag.
                if (!adLoader.isShown()) {
                    continue;
                }
                reportEvent(adLoader, 2);
                loaderSet.remove(item);
            }
            removed = true;
        }
        if (removed && loaderSet.size() == 0) {
            onLoaderCountChanged(lastStatus);
        }
    }

    /**
     * Empty hook called by pruneExpired and pollLoader when a set has just been emptied; the
     * argument they pass is a loader's load state, not a count.
     */
    public void onLoaderCountChanged(int count) {

    }

    /**
     * Same as hasMatchingLoader with no type or user data filter.
     */
    public boolean hasAvailable(String adSpaceId) {
        return hasLoaderFor(adSpaceId, null, null, !isConfigEnabled());
    }

    /**
     * Prunes the key's set and counts its non-null loaders; with includeIdle false, idle loaders
     * are left out. For example, three loaders of which one is idle give 3 with includeIdle true
     * and 2 with false. Null or unknown keys give 0.
     */
    public int countLoaders(String adSpaceId, boolean includeIdle) {
        if (adSpaceId == null) {
            return 0;
        }
        if (loaderSets.containsKey(adSpaceId)) {
            ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                pruneExpired(loaderSet);
            }
            List<TimedAdLoader> codes = new ArrayList<>();
            if (loaderSet != null) {
                for (TimedAdLoader item : loaderSet) {
                    AdLoader adLoader = item.loader;
                    if (adLoader != null) {
                        if (includeIdle) {
                            codes.add(item);
                            continue;
                        }
                        if (isIdle(adLoader)) {
                            continue;
                        }
                        codes.add(item);
                    }
                }
            }
            return codes.size();
        }
        return 0;
    }

    /**
     * Runs hasLoaderFor with no filters and the caller's flag in place of the bidding check.
     */
    public boolean hasLoaderFlag(String requestId, boolean checked) {
        return hasLoaderFor(requestId, null, null, checked);
    }

    /**
     * Reports whether bidding is enabled by the position manager; it controls idle skipping here
     * and whether loss notices are sent.
     */
    public boolean isConfigEnabled() {
        return AdPositionManager2.getInstance().shouldBid();
    }

    /**
     * Idle means load state 0 and not in use; null is never idle.
     */
    public boolean isIdle(AdLoader adLoader) {
        return adLoader != null && adLoader.getLoadState() == 0 && !adLoader.isInUse();
    }

    /**
     * Hands out one cached loader for the request or null. After pruning, entries are visited in
     * set order; matching expired entries are removed with loss reports, shown ones are removed,
     * and the first usable one is refined by pickPreferred. A loader whose preload cache is still
     * valid is skipped on preload requests. The returned loader has its eCPM average reset to -1
     * and is marked used unless the muted flag is set.
     */
    public AdLoader pollLoader(AdRequestConfig config) {

        String adSpaceId = config.getSlotId();
        boolean sameKey = config.isMuted();
        String adx = config.getAdType();
        String type = config.getUserData();
        AdLoader adLoader = config.getAdLoader();
        boolean canPreload = config.isPreload();
        boolean canAuto = config.isAutoPlay();

        // Unknown keys return null at once; an empty set or one emptied by pruning also returns
        // null.
        if (!loaderSets.containsKey(adSpaceId)) {
            return null;
        }

        ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // 有过期的对象，要从缓存中清理掉
            pruneExpired(loaderSet);

            if (loaderSet.isEmpty()) {
                return null;
            }

            // Filtering only applies to keys with the decoded prefix whose ad type is an allowed
            // source; then only loaders matching the ad type by source type or the user data are
            // considered, otherwise every loader is.
            boolean checkMatch = adSpaceId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    && AdPositionManager2.getInstance().isAllowedSource(adx);
            Iterator<TimedAdLoader> following = loaderSet.iterator();
            int lastStatus = -1;
            boolean expiredStoped = false;
            boolean multiSelection = false;
            while (following.hasNext()) {
                TimedAdLoader talLoader = following.next();
                AdLoader adLoaderChecked = talLoader.loader;
                lastStatus = adLoaderChecked.getLoadState();

                if (!checkMatch
                        || (!TextUtils.isEmpty(adLoaderChecked.getSourceType()) && adLoaderChecked.getSourceType().equals(adx))
                        || (!TextUtils.isEmpty(adLoaderChecked.getUserData()) && adLoaderChecked.getUserData().equals(type))) {
                    // Expired candidates are reported with event 1, taken out through the iterator
                    // and told they lost with no winner.
                    if (talLoader.isExpired()) {
                        if (SdkMain.isDebugMode()) {
                            if (sameKey) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() != null ? adLoaderChecked.getPositionController().getAdSourceId() : "")
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            } else {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() != null ? adLoaderChecked.getPositionController().getAdSourceId() : "")
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }

                        reportEvent(adLoaderChecked, 1);
                        // 过期的，去除
                        following.remove();
                        reportLoaderResult(adLoaderChecked, null);
                    } else {
                        if (!adLoaderChecked.isShown()) {
                            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adx
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
                            // While bidding is active and auto play is off, idle loaders are
                            // skipped, so a non-auto request only gets loaders that have already
                            // loaded or are in use.
                            if (!canAuto && isConfigEnabled() && isIdle(adLoaderChecked)) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPriority())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() != null ? adLoaderChecked.getPositionController().getAdSourceId() : "")
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                                continue;
                            }

                            // pickPreferred may swap this candidate for an equal-priority loader
                            // that better matches the ad type or user data.
                            AdLoader maxAdLoader = pickPreferred(config, talLoader, loaderSet).loader;

                            // On a preload request a loader with a valid cache is not handed out;
                            // the loop moves on to the next entry, which may lead pickPreferred to
                            // the same choice again.
                            if (canPreload && AdLoadCache.isCacheValid(maxAdLoader)) {
                                // 是预加载请求，检查是否还有有效广告
                                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxAdLoader.getPositionId()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxAdLoader.getLoadState()
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + maxAdLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // 广告已经被选中
                                if (adLoader != null && maxAdLoader == adLoader) {
                                    // The caller's own loader was picked, so it needs no index
                                    // report now; the flag lets a later different pick report it
                                    // instead.
                                    multiSelection = true;
                                    continue;
                                }

                                // A skipped preloaded loader that is not the caller's gets an
                                // index report of 1.
                                AdReporter2.reportAdIndex(maxAdLoader.getAdInfo(), 1);
                                continue;
                            }
                            // If the caller's loader was skipped earlier and a different loader is
                            // now returned, the caller's loader is reported with index 1; the flag
                            // is only set when that loader is non-null.
                            if (multiSelection && maxAdLoader != adLoader) {
                                AdReporter2.reportAdIndex(adLoader.getAdInfo(), 1);
                            }

                            if (SdkMain.isDebugMode()) {
                                if (sameKey) {
                                    AppLogger.info(logTag, new StringBuilder()
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(maxAdLoader.getPositionId())
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(maxAdLoader.getPositionController() != null ? maxAdLoader.getPositionController().getAdSourceId() : "")
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                                } else {
                                    AppLogger.info(logTag, new StringBuilder()
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(maxAdLoader.getPositionId())
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(maxAdLoader.getPositionController() != null ? maxAdLoader.getPositionController().getAdSourceId() : "")
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                                }
                            }

                            if (SdkMain.isDebugMode()) {
                                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSet.toString());
                            }

                            // The muted flag leaves the loader unmarked, so it is not flagged as
                            // used by this call.
                            if (!sameKey) {
                                maxAdLoader.markUsed();
                            }

                            // Resets the eCPM average on the returned loader's ad info to -1
                            // before it leaves the cache.
                            maxAdLoader.getAdInfo().setEcpmAvg(-1.0);
                            return maxAdLoader;
                        }

                        // 已经播放过的，从缓存中清掉
                        if (SdkMain.isDebugMode()) {
                            if (sameKey) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() != null ? adLoaderChecked.getPositionController().getAdSourceId() : "")
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            } else {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() != null ? adLoaderChecked.getPositionController().getAdSourceId() : "")
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }
                        // A shown loader is reported with event 2 and removed through the iterator
                        // so it cannot be handed out twice.
                        reportEvent(adLoaderChecked, 2);
                        following.remove();
                    }
                    // Only reached after an expired or shown entry was removed; the skip paths use
                    // continue and leave the flag unchanged.
                    expiredStoped = true;
                }
            }

            // When removals here emptied the set, the hook gets the load state of the last visited
            // entry.
            if (expiredStoped && loaderSet.size() == 0) {
                onLoaderCountChanged(lastStatus);
            }
        }
        return null;
    }

    /**
     * Removes one loader from the set under key. A null key returns after logging. Removal first
     * uses the set's comparison on a fresh wrapper; if that finds nothing, removeEntry retries by
     * loader identity and replaces the key's set with a copy.
     */
    public void removeLoader(String key, AdLoader adLoader) {
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        if (key == null) {
            return;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(key);
            if (SdkMain.isDebugMode()) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSet.toString());
            }
            if (!loaderSet.isEmpty()) {
                // A new wrapper is built only to look up the stored one, so success depends on
                // TimedAdLoader comparing it equal to the cached entry.
                TimedAdLoader entry = TimedAdLoader.wrap(adLoader);
                boolean isRemoved = loaderSet.remove(entry);
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + isRemoved);
                if (isRemoved) {
                    AppLogger.info(logTag, new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoader.getPositionId())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(adLoader.getPositionController() == null ? "" : adLoader.getPositionController().getAdSourceId())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    if (SdkMain.isDebugMode()) {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSet.toString());
                    }
                } else {
                    // After this fallback the map holds a new set object, so the debug line reads
                    // the set back from the map.
                    removeEntry(key, loaderSet, entry);
                    if (SdkMain.isDebugMode()) {
                        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + loaderSets.get(key).toString());
                    }
                }
            }
        }
    }

    /**
     * Picks up to two cached loaders for the request; the array always has length 2 and unfilled
     * slots stay null. Expired and shown matching entries are removed, preloaded ones with a valid
     * cache are skipped, and picked loaders get their eCPM average reset. A filter may then
     * reorder or replace picks, and all picks are marked used unless the muted flag is set.
     */
    public AdLoader[] pollLoaders(AdRequestConfig config) {

        String adSpaceId = config.getSlotId();
        boolean sameKey = config.isMuted();
        String adx = config.getAdType();
        String type = config.getUserData();
        AdLoader adLoader = config.getAdLoader();
        boolean canPreload = config.isPreload();

        AdLoader[] adLoaders = new AdLoader[2];

        if (!loaderSets.containsKey(adSpaceId)) {
            return adLoaders;
        }

        ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
        TimedAdLoader lastPicked;
        int count;
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // 有过期的对象，要从缓存中清理掉
            pruneExpired(loaderSet);

            if (loaderSet.isEmpty()) {
                return adLoaders;
            }

            Iterator<TimedAdLoader> following = loaderSet.iterator();
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same filter rule as pollLoader: only prefixed keys with an allowed ad type restrict
            // candidates to matching source type or user data.
            boolean checkMatch = adSpaceId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    && AdPositionManager2.getInstance().isAllowedSource(adx);
            int index = 0;
            count = 0;
            lastPicked = null;
            // Stops after two picks; entries left in the set beyond that are not examined or
            // pruned here.
            while (following.hasNext() && index < 2) {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + index);

                TimedAdLoader talLoader = following.next();
                AdLoader adLoaderChecked = talLoader.loader;
                if (!checkMatch
                        || (!TextUtils.isEmpty(adLoaderChecked.getSourceType()) && adLoaderChecked.getSourceType().equals(adx))
                        || (!TextUtils.isEmpty(adLoaderChecked.getUserData()) && adLoaderChecked.getUserData().equals(type))) {
                    // Unlike pollLoader, expired entries are removed here without an event report,
                    // only with a bid loss notice that names no winner.
                    if (talLoader.isExpired()) {
                        if (SdkMain.isDebugMode()) {
                            if (sameKey) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            } else {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }

                        // 过期的，去除
                        following.remove();
                        reportLoaderResult(adLoaderChecked, null);
                    } else if (adLoaderChecked.isShown()) {
                        if (SdkMain.isDebugMode()) {
                            if (sameKey) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            } else {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }

                        // 已经播放过的，从缓存中清掉
                        following.remove();
                    } else if (canPreload && AdLoadCache.isCacheValid(adLoaderChecked)) {
                        AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaderChecked.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaderChecked.getLoadState()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaderChecked.getAdType()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The caller's own preloaded loader is only logged; any other skipped
                        // preloaded loader gets an index report of 1.
                        if (adLoader != null && adLoaderChecked == adLoader) {
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoaderChecked.getAdSource() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + adLoaderChecked.getPositionId()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            AdReporter2.reportAdIndex(adLoaderChecked.getAdInfo(), 1);
                        }
                    } else {
                        if (SdkMain.isDebugMode()) {
                            if (sameKey) {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            } else {
                                AppLogger.info(logTag, new StringBuilder()
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adSpaceId)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .append(adLoaderChecked.getPositionController() == null ? "" : adLoaderChecked.getPositionController().getAdSourceId())
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                            }
                        }

                        if (SdkMain.isDebugMode()) {
                            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSpaceId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaderSet.toString());
                        }

                        adLoaderChecked.getAdInfo().setEcpmAvg(-1.0);
                        // Each pick fills the current slot and advances the index. For example,
                        // the first pick fills slot 0 and sets count and index to 1; the second
                        // fills slot 1 and sets both to 2, ending the loop.
                        count = index + 1;
                        adLoaders[index] = adLoaderChecked;
                        lastPicked = talLoader;
                        index = count;
                    }
                }
            }
        } else {
            count = 0;
            lastPicked = null;
        }

        // With a type or user data filter, pickPreferred seeded with the last pick decides a
        // preferred loader; lastPicked is non-null whenever count is positive.
        if (count > 0 && (!TextUtils.isEmpty(adx) || !TextUtils.isEmpty(type))) {
            AdLoader preferred = pickPreferred(config, lastPicked, loaderSet).loader;
            // With two picks: a new preferred loader of equal priority goes first and pushes the
            // old first to slot 1, dropping the old second; with different priorities it replaces
            // slot 1. For example, picks A and B at priority 10 and preferred C give C then A. If
            // the preferred loader is already second and priorities match, the two swap.
            if (count == 2) {
                AdLoader firstLoader = adLoaders[0];
                AdLoader secondLoader = adLoaders[1];
                if (preferred != firstLoader && preferred != secondLoader) {
                    if (firstLoader.getPriority() == secondLoader.getPriority()) {
                        adLoaders[0] = preferred;
                        adLoaders[1] = firstLoader;
                    } else {
                        adLoaders[1] = preferred;
                    }
                } else if (firstLoader.getPriority() == secondLoader.getPriority() && secondLoader == preferred) {
                    AdLoader swap = adLoaders[0];
                    adLoaders[0] = adLoaders[1];
                    adLoaders[1] = swap;
                }
            } else {
                // With one pick, the preferred loader takes slot 0, which may be the same loader.
                adLoaders[0] = preferred;
            }
        }

        // Marks every returned loader used unless the muted flag is set, matching pollLoader.
        if (!sameKey) {
            for (int i = 0; i < 2; i++) {
                AdLoader al = adLoaders[i];
                if (al != null) {
                    al.markUsed();
                }
            }
        }

        return adLoaders;
    }

    /**
     * Empties the key's set in place and keeps the key mapped, so code holding that set sees it
     * empty; null or unknown keys do nothing.
     */
    public void clearKey(String key) {
        if (key == null) {
            return;
        }

        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<TimedAdLoader> oneSet = loaderSets.get(key);
            if (oneSet != null) {
                oneSet.clear();

                if (SdkMain.isDebugMode()) {
                    AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + oneSet.toString());
                }
            }
        }
    }

    /**
     * 查看缓存是否有某广告源id的广告加载器
     */
    public boolean hasLoaderFor(String adSpaceId, String adx, String type, boolean sameKey) {
        // Prunes the key's set first. For keys with the decoded prefix and an allowed ad type,
        // returns true on the first loader matching the ad type by source type or the user data,
        // skipping idle loaders unless the flag is set. For other keys, the flag alone makes any
        // non-empty set true; otherwise a loader with load state above 0 is needed.
        if (adSpaceId == null) {
            return false;
        }

        if (loaderSets.containsKey(adSpaceId)) {
            ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                pruneExpired(loaderSet);
            }

            // Checked again because pruning may have emptied the set.
            if (loaderSet != null && !loaderSet.isEmpty()) {
                if (adSpaceId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && AdPositionManager2.getInstance().isAllowedSource(adx)) {
                    for (TimedAdLoader cl : loaderSet) {
                        AdLoader adLoader = cl.loader;

                        if (!sameKey && isIdle(adLoader)) {
                            continue;
                        }

                        if ((!TextUtils.isEmpty(adLoader.getSourceType()) && adLoader.getSourceType().equals(adx))
                                || (!TextUtils.isEmpty(adLoader.getUserData()) && adLoader.getUserData().equals(type))) {
                            return true;
                        }
                    }
                } else {
                    if (sameKey) {
                        return true;
                    }

                    for (TimedAdLoader talder : loaderSet) {
                        if (talder.loader.getLoadState() > 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the first unexpired, unshown loader in set order whose ad type equals adType and
     * whose display group matches displayTypeV2 via matchesType. Nothing is pruned or removed. A
     * null adType, unknown key or no match gives null.
     */
    public AdLoader findLoader(String adSpaceId, String adType, int displayTypeV2) {
        if (adType == null) {
            return null;
        }
        if (!loaderSets.containsKey(adSpaceId)) {
            return null;
        }

        ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
        if (loaderSet == null) {
            return null;
        }

        AdLoader adLoader;
        for (TimedAdLoader cl : loaderSet) {
            if (cl.isExpired()) {
                continue;
            }
            adLoader = cl.loader;
            if (adLoader == null) {
                continue;
            }
            if (adLoader.isShown()) {
                continue;
            }
            if (!adType.equals(adLoader.getAdType())) {
                continue;
            }
            if (matchesType(adLoader, displayTypeV2)) {
                return adLoader;
            }
        }
        return null;
    }

    /**
     * Returns the live set for a key, pruning it first only when obtain is true and it is
     * non-empty; null or unknown keys give null.
     */
    public Set<TimedAdLoader> getLoaderSet(String adSpaceId, boolean obtain) {
        if (adSpaceId == null) {
            return null;
        }

        if (!loaderSets.containsKey(adSpaceId)) {
            return null;
        }

        ConcurrentSkipListSet<TimedAdLoader> loaderSet = loaderSets.get(adSpaceId);
        if (obtain && loaderSet != null && loaderSet.size() > 0) {
            pruneExpired(loaderSet);
        }

        return loaderSet;
    }

    /**
     * Adds the given loaders to the key's existing set, creating it if needed, rather than
     * discarding what is cached. Shown loaders are added to skippers when a skip set is given, and
     * every loader in skippers is left out. The set is then trimmed with the first given loader as
     * remover, and the caller's loaders set is cleared, so it must be mutable.
     */
    public void replaceLoaders(String requestId, Set<TimedAdLoader> loaders, Set<TimedAdLoader> skippers) {
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null or empty set is only logged; nothing is created or trimmed.
        if (loaders == null || loaders.isEmpty()) {
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // 已经展示过的对象放入跳过集合
        for (TimedAdLoader talder : loaders) {
            // Shown loaders only go into skippers when a skip set was supplied; without one they
            // are added to the cache like any other.
            if (skippers != null && talder != null && talder.loader.isShown()) {
                skippers.add(talder);
            }
        }

        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaders.toString());
        ConcurrentSkipListSet<TimedAdLoader> removerSet = loaderSets.get(requestId);
        if (removerSet == null) {
            removerSet = new ConcurrentSkipListSet<>();
            loaderSets.put(requestId, removerSet);
        }

        // With no skip set, or an empty one, every loader is added in one addAll.
        if (skippers != null && skippers.size() != 0) {
            for (TimedAdLoader talder : loaders) {
                if (!skippers.contains(talder)) {
                    removerSet.add(talder);
                    continue;
                }
                AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + talder.loader.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            removerSet.addAll(loaders);
        }

        // The set is known to be non-empty here, and the remover must be read before loaders is
        // cleared below.
        TimedAdLoader firstLoader = loaders.iterator().next();
        trimOverflow(removerSet, firstLoader.loader);

        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + removerSet.toString());
        loaders.clear();

        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + loaders.toString());
    }

    /**
     * Holds the shared cache instances returned by the static factories; Java initializes these
     * fields once, on first use of Holder, so each accessor returns the same object every time.
     */
    public static class Holder {
        /**
         * Backs createRecorder; unlike createNamedRecorder it has no suffix in its name.
         */
        private static final AdLoaderStore PRIMARY = new AdCacheManager4();
        /**
         * Backs createDefaultSink.
         */
        private static final AdLoaderCache2 SHARED = new AdCacheManager3();
        /**
         * Backs createCounter.
         */
        private static final LoaderCache GLOBAL = new AdLoaderCacheManager();
        /**
         * Backs createReportSink.
         */
        private static final AdLoaderCache3 REQUEST = new DefaultReportSink();

        private Holder() {}

        public static AdLoaderCache2 shared() {
            return SHARED;
        }

        public static LoaderCache global() {
            return GLOBAL;
        }

        public static AdLoaderCache3 request() {
            return REQUEST;
        }

        public static AdLoaderStore primary() {
            return PRIMARY;
        }
    }
}
