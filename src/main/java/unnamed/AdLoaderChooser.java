/*
 * Decides whether a cached ad loader should replace the current one for an ad position, and lists
 * cached ads for a show scene. Both selection methods query up to four AdLoaderCache sources. Each
 * source is queried only when its own gate passes: position allowance, the frequency flag,
 * cache-enabled config, or the bottom-pool check. The lookup keys come from the
 * AdPositionController. selectTopLoaders ranks all candidates in a TreeSet and returns a winner
 * plus a backup, while chooseBestLoader folds single picks by price. Both then apply the same
 * check against the current loader: cache-first skips the price tests, a cheaper winner loses, and
 * an equal price is settled by getLoaderPriority.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdLoaderChooser {

    /**
     * Wraps each non-null loader. A null array or null entries are skipped, so a disabled source
     * passing null adds nothing. Because the caller's collection is a TreeSet, an entry comparing
     * equal to one already present is not added, so the call order decides which of two equal
     * candidates survives.
     */
    private static void addCandidates(Collection<PrioritizedLoader> result, AdLoader... loaders) {
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    result.add(new PrioritizedLoader(loader));
                }
            }
        }
    }

    /**
     * 从各来源缓存中选取广告资源。
     *
     * <p>返回数组：[0] 为选中的资源（未选中时为 null），[1] 为备选资源。
     *
     * @param posId           广告位ID
     * @param control         提供各来源缓存 key 及日志标签
     * @param currentLoader   当前广告资源（作为价格基准）
     * @param allowCacheFirst 传给各来源缓存的选择参数
     * @param isAdPreload     为 true 时不对选中的资源调用 markUsed
     */
    public static AdLoader[] selectTopLoaders(String posId, AdPositionController control,
                                              AdLoader currentLoader, boolean allowCacheFirst, boolean isAdPreload) {
        // The -1.0 stands in when there is no current loader, so any winner priced at zero or more
        // passes the "cheaper than current" test below.
        double currentLoaderPrice = currentLoader != null ? currentLoader.getPrice() : -1.0;

        PositionConfigBean config = AdCacheManager.getPositionConfigOrFallback(posId);
        // Source keys: the report cache uses the request id, the default cache uses the cache key,
        // the counter cache uses the current position id plus posId and the source id, and the
        // recorder cache uses the position id string. adPlacement is only the log tag.
        String reportPositionId = control.generateRequestId();
        String localPosId = control.getAdCacheKey();
        String vipPosIdString = control.getCurrentPositionId();
        String localPosIdString = control.getPositionIdString();
        String adPlacement = control.getAdPlacement();
        AdLoader[] adLoaders = new AdLoader[2];

        // ========== 阶段1：聚合全部来源池 ==========
        AdLoader[] pValid;
        // Each source is gated separately; when a gate fails, that source's array is null and
        // contributes no candidates.
        if (AdPositionManager.getInstance().isAdAllowed(posId, config)) {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pValid = AdLoaderCache.createDefaultSink().getLoaders(localPosId, currentLoader, allowCacheFirst);
            if (pValid != null && pValid[0] != null) {
                AdLoader first = pValid[0];
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getSourceId());
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getPrice());
            } else {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pValid = null;
        }

        AdLoader[] pVip;
        if (AdPositionManager2.isFrequencyEnabled()) {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pVip = AdLoaderCache.createCounter().getLoaders(vipPosIdString, posId, control.getAdSourceId(), currentLoader, allowCacheFirst);
            if (pVip != null && pVip[0] != null) {
                AdLoader first = pVip[0];
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getSourceId());
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getPrice());
            } else {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pVip = null;
        }

        AdLoader[] pRecorded;
        // A null config disables the report source here, even though the other gates receive the
        // same config.
        if (config != null && config.isEnableCache()) {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pRecorded = AdLoaderCache.createReportSink().getLoaderArray(reportPositionId, currentLoader, allowCacheFirst);
            if (pRecorded != null && pRecorded[0] != null) {
                AdLoader first = pRecorded[0];
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getSourceId());
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getPrice());
            } else {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pRecorded = null;
        }

        AdLoader[] pBottom;
        if (BottomAdPoolManager.getInstance().canShowAd(posId, config)) {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pBottom = AdLoaderCache.createRecorder().getLoaders(localPosIdString, currentLoader, allowCacheFirst);
            if (pBottom != null && pBottom[0] != null) {
                AdLoader first = pBottom[0];
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getSourceId());
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + first.getPrice());
            } else {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pBottom = null;
        }

        // ========== 阶段2：收集全部候选 ==========
        NavigableSet<PrioritizedLoader> allProps = new TreeSet<>();
        // Insertion order is report, default, bottom, then frequency, so on compareTo ties the
        // report source's entry is the one kept.
        addCandidates(allProps, pRecorded);
        addCandidates(allProps, pValid);
        addCandidates(allProps, pBottom);
        addCandidates(allProps, pVip);

        // 集合中排第一的候选
        PrioritizedLoader baseProps = null;
        if (!allProps.isEmpty()) {
            // first() is the lowest element under PrioritizedLoader's ordering; that element
            // becomes the winner candidate.
            baseProps = allProps.first();
        }

        AdLoader bottomRevenueLoader = null;
        if (baseProps != null) {
            bottomRevenueLoader = baseProps.loader;
        }

        // 加入当前资源后，取排在第一候选之后的一个作为备选
        addCandidates(allProps, currentLoader);
        PrioritizedLoader maxProps = null;
        // With no source candidates, baseProps is null and the backup stays null even though the
        // current loader was just added.
        if (baseProps != null && !allProps.isEmpty()) {
            maxProps = allProps.higher(baseProps);
        }

        AdLoader maxRevenueLoader = maxProps != null ? maxProps.loader : null;

        adLoaders[0] = null;
        // Slot 1 is set before any early return, so every exit path below carries a backup unless
        // condition 1 overwrites it.
        adLoaders[1] = maxRevenueLoader;

        if (bottomRevenueLoader != null) {
            // 胜者就是当前资源时不替换
            if (bottomRevenueLoader == currentLoader) {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return adLoaders;
            }
            double winnerPrice = bottomRevenueLoader.getPrice();

            AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + bottomRevenueLoader.getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + bottomRevenueLoader.getSourceId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);

            // When cache-first is requested and the current loader's cache is still valid, the
            // price and priority checks are skipped entirely. The winner is then taken even if it
            // is cheaper than the current loader.
            if (allowCacheFirst && currentLoader != null && AdLoadCache.isCacheValid(currentLoader)) {
                AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            } else {
                // 条件1：胜者价格低于当前资源，只作为备选返回
                if (winnerPrice < currentLoaderPrice) {
                    AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoaderPrice
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adLoaders[1] = bottomRevenueLoader;
                    return adLoaders;
                }
                // 条件2：同价时按优先级比较
                if (winnerPrice == currentLoaderPrice) {
                    // Example: both priced 2.0, current initialised with no flags (9), winner
                    // shared (8): 9 >= 8 keeps the current loader and returns no choice. A null
                    // current scores -1, which is below every priority a non-null winner can get,
                    // so the winner then proceeds.
                    int winnerPriority = getLoaderPriority(bottomRevenueLoader);
                    if (getLoaderPriority(currentLoader) >= winnerPriority) {
                        AppLogger.debug(adPlacement, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + bottomRevenueLoader.getSourceId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getSourceId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return adLoaders;
                    }
                }
            }

            // The winner is marked used only for a real selection; a preload still returns it in
            // slot 0 but leaves it unmarked.
            if (!isAdPreload) {
                bottomRevenueLoader.markUsed();
            }
            adLoaders[0] = bottomRevenueLoader;
        }
        return adLoaders;
    }

    /**
     * Collects every cached entry from each enabled source, without choosing among them, and
     * returns them as snapshots sorted by ValueComparator.
     */
    public static List<AdInfoSnapshot> getSortedAdInfos(@NonNull String posId, int showScene) {
        PositionConfigBean config = AdCacheManager.getPositionConfigOrFallback(posId);

        final String vipPlacement = config != null ? config.getVAdPosId() : null;
        // The report source is keyed by the configured VAdPosId, falling back to posId when it is
        // null or empty.
        final String vipPlacementTemp = TextUtils.isEmpty(vipPlacement) ?
                posId : vipPlacement;

        // The other three sources all use the decimal text of showScene as their key, so these
        // three strings are equal.
        final String vipPlacementStringM = String.valueOf(showScene);
        final String vipPlacementString2F = String.valueOf(showScene);
        final String vipPlacementStringR = String.valueOf(showScene);
        final List<AdInfoSnapshot> adSelectList = new ArrayList<>();

        // 1. 初始化所有开关/布尔逻辑
        final boolean validPlacementAllow = AdPositionManager.getInstance().isAdAllowed(posId, config);
        final boolean vipPlacementAllow = AdPositionManager2.isFrequencyEnabled();
        // Despite its name, this flag is config.isEnableCache() and gates the report source,
        // matching the check in the selection methods.
        final boolean isAdPreload = config != null && config.isEnableCache();
        final boolean canShowAd = BottomAdPoolManager.getInstance().canShowAd(posId, config);

        // 2. 按来源依次收集
        if (isAdPreload) {
            // Sources are appended in report, default, recorder, frequency order; Collections.sort
            // is stable, so entries the comparator ranks equal keep this order.
            Set<TimedAdLoader> mResult = AdLoaderCache.createReportSink().getAdSet(vipPlacementTemp, true);
            addAdInfos(adSelectList, mResult);
        }

        if (validPlacementAllow) {
            Set<TimedAdLoader> pR = AdLoaderCache.createDefaultSink().getAdSet(vipPlacementString2F, true);
            addAdInfos(adSelectList, pR);
        }
        if (canShowAd) {
            Set<TimedAdLoader> pA = AdLoaderCache.createRecorder().getAdSet(vipPlacementStringR, true);
            addAdInfos(adSelectList, pA);
        }

        if (vipPlacementAllow) {
            Set<TimedAdLoader> p1 = AdLoaderCache.createCounter().getAdSet(vipPlacementStringM, true);
            addAdInfos(adSelectList, p1);
        }

        // 3. 排序
        Collections.sort(adSelectList, new ValueComparator());
        return adSelectList;
    }

    // 将结果添加到最终列表的辅助方法
    private static void addAdInfos(List<AdInfoSnapshot> targetList, Set<TimedAdLoader> result) {
        // A null or empty set adds nothing. Otherwise each entry's loader is wrapped in a new
        // snapshot in the set's iteration order.
        if (result != null && result.size() != 0) {
            for (TimedAdLoader timedAdLoader : result) {
                targetList.add(new AdInfoSnapshot(timedAdLoader.loader));
            }
        }
    }

    /**
     * Tie-break score used when the winner and current loader have equal prices; the current
     * loader keeps its place when its score is at least the winner's. The score is -1 for null, 10
     * if init did not succeed, 9 for an initialised loader with none of the shared, persistent or
     * force-preload flags, then 8, 7 and 6 for the first of those flags that is set, checked in
     * that order.
     */
    private static int getLoaderPriority(@Nullable AdLoader adLoader) {
        if (adLoader == null) {
            return -1;
        }

        boolean isWhite = adLoader.isShared();
        boolean isConfigValid = adLoader.isPersistent();
        boolean isForcePreload = adLoader.isForcePreload();
        boolean isInitSuccessful = adLoader.isInitSuccessful();

        // Baseline means initialised with none of the three flags, which places it above any
        // flagged loader.
        boolean isBaseline = isInitSuccessful && !isWhite && !isConfigValid && !isForcePreload;

        if (adLoader.isInitSuccessful() == false) {
            return 10;
        } else if (isBaseline) {
            return 9;
        } else if (isWhite) {
            return 8;
        } else if (isConfigValid) {
            return 7;
        } else if (isForcePreload) {
            return 6;
        } else {
            return 0;
        }
    }

    public static AdLoader chooseLoader(String posId, AdPositionController control,
                                        AdLoader currentLoader, boolean allowCacheFirst) {
        // Convenience entry point that always performs a real selection, so a chosen winner is
        // marked used.
        return chooseBestLoader(posId, control, currentLoader, allowCacheFirst, false);
    }


    /**
     * Returns the higher-priced loader; on equal prices the first argument wins, and a null in
     * either slot yields the other. Both null gives null.
     */
    private static AdLoader pickBetterLoader(AdLoader backL2, AdLoader backL3) {
        if (backL3 == null) {
            return backL2;
        }
        // backL2 存在且价格不低于 backL3 时取 backL2
        if (backL2 != null && backL2.getPrice() >= backL3.getPrice()) {
            return backL2;
        }
        return backL3;
    }

    /**
     * 从各来源缓存中选出单个最优广告资源；未选出或不应替换当前资源时返回 null。
     *
     * @param posId           广告位ID
     * @param control         提供各来源缓存 key 及日志标签
     * @param currentLoader   当前广告资源（作为价格基准）
     * @param allowCacheFirst 传给各来源缓存的选择参数
     * @param isAdPreload     为 true 时不对选中的资源调用 markUsed
     */
    public static AdLoader chooseBestLoader(String posId, AdPositionController control,
                                            AdLoader currentLoader, boolean allowCacheFirst, boolean isAdPreload) {
        // 当前广告价格
        double currentLoaderPrice = currentLoader != null ? currentLoader.getPrice() : -1.0;

        // Keys map the same way as in selectTopLoaders despite the names: vipPlacement is the
        // report key, vipPlacementTemp is the default key, M is the counter key, 2F is the
        // recorder key, and R is the log tag.
        PositionConfigBean config = AdCacheManager.getPositionConfigOrFallback(posId);
        final String vipPlacement = control.generateRequestId();
        final String vipPlacementTemp = control.getAdCacheKey();
        final String vipPlacementStringM = control.getCurrentPositionId();
        final String vipPlacementString2F = control.getPositionIdString();
        final String vipPlacementStringR = control.getAdPlacement();

        AdLoader pR;
        if (AdPositionManager.getInstance().isAdAllowed(posId, config)) {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unlike selectTopLoaders, each source returns one loader rather than an array, so at
            // most four candidates compete.
            pR = AdLoaderCache.createDefaultSink().pollLoader(vipPlacementTemp, currentLoader, allowCacheFirst, true);
            if (pR != null) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pR.getSourceId());
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pR.getPrice());
            } else {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pR = null;
        }

        AdLoader p1;
        if (AdPositionManager2.isFrequencyEnabled()) {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            p1 = AdLoaderCache.createCounter().loadAd(vipPlacementStringM, posId, control.getAdSourceId(), currentLoader, allowCacheFirst, true);
            if (p1 != null) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + p1.getSourceId());
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + p1.getPrice());
            } else {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            p1 = null;
        }

        AdLoader pM;
        if (config != null && config.isEnableCache()) {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pM = AdLoaderCache.createReportSink().loadAd(vipPlacement, currentLoader, allowCacheFirst, true);
            if (pM != null) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pM.getSourceId());
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pM.getPrice());
            } else {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pM = null;
        }

        AdLoader pA;
        if (BottomAdPoolManager.getInstance().canShowAd(posId, config)) {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pA = AdLoaderCache.createRecorder().getOrCreateLoader(vipPlacementString2F, currentLoader, allowCacheFirst);
            if (pA != null) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pA.getSourceId());
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + pA.getPrice());
            } else {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pA = null;
        }

        // 同价时优先级：pM > pR > pA > p1
        AdLoader displayLoader = pickBetterLoader(pM, pickBetterLoader(pR, pickBetterLoader(pA, p1)));

        // A null result from the fold means every source was disabled or empty; the method then
        // returns null without touching the current loader.
        if (displayLoader != null) {
            // 胜者就是当前资源时不替换
            if (displayLoader == currentLoader) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null return tells the caller to keep the current loader; unlike
                // selectTopLoaders, no backup is returned.
                return null;
            }

            double winnerPrice = displayLoader.getPrice();

            AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + displayLoader.getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + displayLoader.getSourceId()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);

            // Same cache-first rule as in selectTopLoaders: a still-valid cached current loader
            // bypasses the price tests, so the winner replaces it regardless of price.
            if (allowCacheFirst && currentLoader != null && AdLoadCache.isCacheValid(currentLoader)) {
                AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            } else {
                // 条件1：胜者价格低于当前资源
                if (winnerPrice < currentLoaderPrice) {
                    AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoaderPrice
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
                // 条件2：同价时按优先级比较
                if (winnerPrice == currentLoaderPrice) {
                    // The winner replaces an equal-priced current loader only when its priority is
                    // strictly higher, for example a winner that failed init (10) over a baseline
                    // current (9).
                    int winnerPriority = getLoaderPriority(displayLoader);
                    if (getLoaderPriority(currentLoader) >= winnerPriority) {
                        AppLogger.debug(vipPlacementStringR, StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + displayLoader.getSourceId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentLoader.getSourceId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return null;
                    }
                }
            }

            // Preload callers get the winner back without it being marked used.
            if (!isAdPreload) {
                displayLoader.markUsed();
            }

            return displayLoader;
        }

        return null;
    }

}
