/*
 * Checks single rules of the ad loading code, each against one object built by hand after the SDK
 * has been started: a preload manager, a waterfall manager, the bid record cache, a position's
 * expiry info, the ordering of loaders and the lost-bid price. Private state is read or set
 * through Robolectric's ReflectionHelpers instead of by running full loads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.pack.bean.BidRecordBean;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Rules the ad loads rest on: the preload list, a load asked for during a load, the bid record, a cached ad's time,
 * the order of cached loaders.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadRulesTest {

    @Before
    public void startApp() throws Exception {
        AppTestStart.startSdk();
    }

    @Test
    public void keyOfALoadThatFailsAtOnceLeavesTheLoadingList() throws Exception {
        AdPreloadManager2 manager = new AdPreloadManager2();
        // The override fails synchronously inside load, so the failure arrives while requestAd is
        // still running. Even so, the key "p9" must be gone from the loading list afterwards.
        AdLoaderHolder holder = new AdLoaderHolder(RuntimeEnvironment.getApplication(), new AdConfig2("p9"), null, null) {
            @Override
            public void load(AdEventListener3 listener) {
                listener.onAdFailed("no fill");
            }
        };
        CountDownLatch done = new CountDownLatch(1);
        manager.requestAd(holder, new Callback3<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(AdPreloadManager2.getLoadingKeys(manager).contains("p9"));
    }

    @Test
    public void loadAskedForDuringALoadIsKeptPending() {
        AdWaterfallManager manager = new AdWaterfallManager(null);
        // Marks a load as running by setting the private flag directly, so no real load starts.
        // The new request must then be recorded in pendingShow.
        ReflectionHelpers.<AtomicBoolean>getField(manager, "loading").set(true);
        manager.requestLoad(null, -1);
        assertTrue(manager.pendingShow.get());
    }

    @Test
    public void bidWithoutAPredictIdReplacesTheFreshRecordOfItsPosition() {
        BidRecordCache cache = BidRecordCache.getInstance();
        long now = System.currentTimeMillis();
        cache.recordBid(true, "session-1", "src", "csj", "ad1", 90917, 1.0, "p", false, now);
        // Same position 90917 and same time, but no predict id. This record, with ecpm 2.0, must
        // replace the one with 1.0 under that key in the private map.
        cache.recordBid(true, null, "src", "csj", "ad1", 90917, 2.0, "p", false, now);
        Map<Integer, BidRecordBean> records = ReflectionHelpers.getField(cache, "mCachedValues");
        assertEquals(2.0, records.get(90917).ecpm, 0.0);
    }

    @Test
    public void cachedAdReportsTheTimeLeftUntilItExpires() {
        AdPositionInfo info = new AdPositionInfo();
        // The expected remaining time is expiry minus request time: 1,600,000 − 1,000,000 =
        // 600,000 ms.
        info.setRequestTime(1_000_000);
        info.setExpiryTime(1_600_000);
        assertEquals(600_000, info.getExpireRemainingMs());
    }

    @Test
    public void cachedIdleLoadersOfOnePriceOrderTheSameWayFromEitherSide() {
        TimedAdLoader first = TimedAdLoader.wrap(idleLoaderAt(2.0));
        TimedAdLoader second = TimedAdLoader.wrap(idleLoaderAt(2.0));
        // Both loaders have equal ecpm and neither is loaded. The two comparisons must be exact
        // negatives of each other, for example 0 and 0, or -1 and 1.
        assertEquals(-first.compareTo(second), second.compareTo(first));
    }

    @Test
    public void lostBidReportsTheWinnersPriceWithTheRatioInWholeFen() {
        BaseAdAdapter loser = (BaseAdAdapter) idleLoaderAt(1.0);
        // 2.345 + 1 = 3.345 yuan, which is 334.5 fen and comes back as 334 whole fen.
        assertEquals(334, loser.calcLowerPrice(2.345)); // the default ratio adds 1 yuan
    }

    /**
     * Builds an ExpressBannerAd that is never loaded, with an empty config item and only its ecpm
     * set. The cast in the lost-bid test relies on it being a BaseAdAdapter.
     */
    private static AdLoader idleLoaderAt(double ecpm) {
        AdLoader loader = new ExpressBannerAd(RuntimeEnvironment.getApplication(), null,
                new PositionConfigBean.PositionConfigItem(), new EmptyAdListener(), new AdContainer(), "p1");
        loader.setEcpm(ecpm);
        return loader;
    }
}
