package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;


import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A shown ad (AdLoader's shown event) counts toward its item's show cap, the count AdLoadDispatcher compares with the
 * item's maxShowCount (ImpressionTracker.getNameCount), and toward its type's daily counts; the daily timer that
 * resets them (RepeatingTimer) stops when it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowStatsTest {

    private Activity activity;

    @Before
    public void startApp() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MmkvManager.getInstance().clearAll(); // the stores earlier tests left (their hidden names share one slot)
        AdRevenueTracker.getInstance(); // reads its record from that slot: start it before a show saves counts there
        AppTestStart.registerModules();
        ComponentManager.Companion.getInstance().getSdkProvider().init(RuntimeEnvironment.getApplication(), new LaunchConfig());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void dropImageLoader() throws Exception {
        AppTestStart.dropImageLoader();
    }

    @Test
    public void shownAdsReachTheirShowCap() throws Exception {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPositionID("cap-" + System.nanoTime());
        item.setAdPlatform("csj");
        item.setAdId("r1");
        item.setAdType(2); // reward video: one shown event per show
        item.setMaxShowCount(2);
        item.setEcpmPrice(450);
        for (int i = 0; i < 2; i++) {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            AdContainer adContainer = new AdContainer();
            adContainer.setContainer(container);
            AdLoader loader = new AdLoaderFactoryImpl().createLoader(activity, new PangleAdapter(), item,
                    new EmptyAdListener(), adContainer, "p1");
            loader.loadAd();
            ShadowLooper.idleMainLooper();
            loader.show(activity, 0);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, ImpressionTracker.getInstance().getNameCount(item.getRecordShowCountKey()));

    }

    @Test
    public void showOfALoaderWithoutASourceStillCountsForItsType() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(7);
        AdLoader loader = new ExpressBannerAd(activity, null, item, new EmptyAdListener(), new AdContainer(), "p1");
        int before = ImpressionTracker.getInstance().getShowCountById(7);

        ImpressionTracker.getInstance().recordImpression(loader);

        assertEquals(before + 1, ImpressionTracker.getInstance().getShowCountById(7));
    }

    @Test
    public void timerCancelledBeforeItsFirstRunNeverRuns() {
        int[] runs = {0};
        RepeatingTimer timer = new RepeatingTimer();
        timer.schedule(() -> runs[0]++, 1_000, 1_000);
        timer.cancel();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, runs[0]);
    }
}
