/*
 * Wraps an AdLoader with the elapsed-realtime moment it was cached, so callers can ask whether it
 * has expired, how much time remains and how it ranks against other cached loaders. wrap stamps
 * the current SystemClock.elapsedRealtime, while isLoaderExpired rebuilds a wrapper from the cache
 * time stored on the loader, which the constructor writes back with setCacheTime. isExpired picks
 * a minute limit from the loader or, for priority-0 loaders while bidding is on, from the ad
 * source config, and may then recheck against the loader's own limit when its position controller
 * accepts it. compareTo orders loaders best-first.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class TimedAdLoader implements Comparable<TimedAdLoader> {

    public final AdLoader loader;

    /**
     * Milliseconds on the SystemClock.elapsedRealtime scale; every duration here subtracts it from
     * the current elapsedRealtime.
     */
    private final long loadTime;

    /**
     * Plain marker set and read by callers; nothing in this class changes behaviour because of it.
     */
    private boolean flagged;

    /**
     * Built once per wrapper from a decoded prefix plus the position id, so log lines from
     * different positions can be told apart.
     */
    private final String logTag;

    private TimedAdLoader(AdLoader adLoader, long time) {
        this.loader = adLoader;
        this.loadTime = time;
        // Stores the time on the loader itself, so isLoaderExpired can later rebuild an equivalent
        // wrapper from getCacheTime alone.
        adLoader.setCacheTime(time);

        this.flagged = false;
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId();
    }

    /**
     * A null loader or a cache time of zero counts as never cached and therefore not expired;
     * otherwise a throwaway wrapper runs the full isExpired check, and building it writes back the
     * value just read, leaving the stored time unchanged.
     */
    public static boolean isLoaderExpired(AdLoader loader) {
        if (loader == null || loader.getCacheTime() == 0) {
            return false;
        }
        long loadTime = loader.getCacheTime();

        TimedAdLoader timedLoader = create(loader, loadTime);
        return timedLoader.isExpired();
    }

    /**
     * Use when the loader has just been cached: the current elapsedRealtime becomes its load time.
     */
    public static TimedAdLoader wrap(AdLoader loader) {
        long startTime = SystemClock.elapsedRealtime();
        return create(loader, startTime);
    }

    public static TimedAdLoader create(AdLoader loader, long loadTime) {
        return new TimedAdLoader(loader, loadTime);
    }

    /**
     * Priority 0 selects the loaders that can get the bid-cache limit in isExpired and the
     * eCPM-first ordering in compareTo.
     */
    private boolean isIdle(AdLoader adLoader) {
        return adLoader != null && adLoader.getPriority() == 0;
    }

    public boolean isExpired() {
        boolean isIdle = isIdle(this.loader);
        // Limit in minutes: only an idle loader while shouldBid is true uses the config's
        // bidCacheTime, falling back to getExpireMinutes when no config exists; every other loader
        // uses getExpireMinutes.
        int max = isIdle && AdPositionManager2.getInstance().shouldBid()
                ? (AdCacheManager.getAdSourceConfig() != null
                        ? AdCacheManager.getAdSourceConfig().bidCacheTime
                        : this.loader.getExpireMinutes())
                : this.loader.getExpireMinutes();

        long duration = SystemClock.elapsedRealtime() - this.loadTime;
        // Inclusive bound: loaded at 1000 ms and checked at 301000 ms with a limit of 5 gives
        // 300000 >= 300000, so the loader is expired.
        boolean expired = duration >= TimeUnit.MINUTES.toMillis(max);

        AppLogger.debug(this.logTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loader.getPositionId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.loader.getSourceName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + Integer.toHexString(hashCode())
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + isIdle
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (duration / 1000)
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + max
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        AdPositionController lastReq = this.loader.getPositionController();

        // Only an expired result is reconsidered; a fresh loader returns false without consulting
        // its controller.
        if (expired) {
            if (isIdle) {
                boolean hasIdleChainContext = lastReq == null
                        || lastReq.isFinished()
                        || lastReq.isLoadingFinished()
                        || lastReq.isFlag512()
                        || lastReq.hasBidFlag()
                        || lastReq.isCompleted()
                        || lastReq.isFlag2048();
                // Both branches set this true only for a non-null position controller whose
                // chainAccepts returns true for this loader.
                boolean chainAccepted;
                if (hasIdleChainContext) {
                    chainAccepted = this.loader.getPositionController() != null
                            && this.loader.getPositionController().chainAccepts(this.loader);
                    AppLogger.debug(this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + chainAccepted);
                } else {
                    AdPositionController idleChainReq = this.loader.getPositionController() != null
                            ? this.loader.getPositionController()
                            : this.loader.getPositionController();
                    chainAccepted = idleChainReq != null && idleChainReq.chainAccepts(this.loader);
                    AppLogger.debug(this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + chainAccepted);
                }
                // Accepted idle loaders are rechecked against getExpireMinutes instead of the bid
                // limit: with bidCacheTime 5, expire minutes 30 and 6 minutes elapsed, the result
                // flips back to not expired.
                if (chainAccepted) {
                    int finalMax = this.loader.getExpireMinutes();
                    expired = duration >= TimeUnit.MINUTES.toMillis(finalMax);
                    AppLogger.debug(this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + this.loader.getPositionId()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + this.loader.getSourceName()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + finalMax
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + expired);
                } else {
                    AppLogger.debug(this.logTag,
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + this.loader.getPositionId()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + this.loader.getSourceName()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + max
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    );
                }
            } else {
                // Non-idle loaders keep the first result; this branch only logs it.
                AppLogger.debug(this.logTag,
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                                + this.loader.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + this.loader.getSourceName()
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + max
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }
        }

        return expired;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public long getRemainingTime() {
        long passed = SystemClock.elapsedRealtime() - this.loadTime;
        // Uses only getExpireMinutes, and the 60L keeps the multiplication in long; 10 minutes
        // with 4 passed leaves 360000 ms, and an overdue loader reports 0.
        long total = this.loader.getExpireMinutes() * 60L * 1000L;
        long remaining = total - passed;
        return Math.max(0, remaining);
    }

    /**
     * A negative result ranks this loader first, so an ascending sort puts the best candidate at
     * the head.
     */
    @Override
    public int compareTo(TimedAdLoader o) {
        AdLoader myLoader = this.loader;
        AdLoader otherLoader = o.loader;

        // Equality depends on the identity of the wrapped loaders, not of the wrappers.
        if (myLoader == otherLoader)
            return 0;

        // Two loaders of the same bidding kind rank by higher eCPM, then by earlier load time;
        // loaders of different kinds fall through to the rules below.
        if ((myLoader.isBidding() && otherLoader.isBidding())
                || (myLoader.isPreBidding() && otherLoader.isPreBidding())
                || (myLoader.isVirtualBidding() && otherLoader.isVirtualBidding()))
        {
            if (myLoader.getEcpm() > otherLoader.getEcpm()) return -1;
            if (myLoader.getEcpm() < otherLoader.getEcpm()) return 1;

            return this.loadTime <= o.getLoadTime() ? -1 : 1;
        }
        // If either side is idle, a differing eCPM decides, higher first, before priority is
        // looked at.
        if ((isIdle(myLoader) || isIdle(otherLoader)) && myLoader.getEcpm() != otherLoader.getEcpm()) {
            return myLoader.getEcpm() > otherLoader.getEcpm() ? -1 : 1;
        }
        // Otherwise lower priority ranks first, then lower weight; priority 1 beats priority 2
        // whatever the weights, and loader hash codes break any remaining tie.
        if (myLoader.getPriority() < otherLoader.getPriority()) return -1;
        if (myLoader.getPriority() > otherLoader.getPriority()) return 1;
        if (myLoader.getWeight() < otherLoader.getWeight()) return -1;
        if (myLoader.getWeight() > otherLoader.getWeight()) return 1;
        return Integer.compare(myLoader.hashCode(), otherLoader.hashCode());
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public String toString() {
        // Summary for logs; a missing position controller prints as an empty source id.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceType()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + loader.getPriority()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + loader.getWeight()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + loader.getSourceName()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + loader.getPositionConfig().getAdPositionType()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getEcpm()
                + '}'
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (loader.getPositionController() == null ? "" : loader.getPositionController().getAdSourceId())
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
