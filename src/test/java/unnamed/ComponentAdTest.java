/*
 * Drives the component-ad classes with a started SDK and a Robolectric activity, and records each
 * callback they make to the test as a string in results. Tests that wait for an answer poll with
 * awaitResults, which drains the main looper between sleeps. The other tests fire listeners or
 * timers directly and assert at once. Uncaught exceptions on looper threads are ignored from the
 * first test's setup until the class has finished, and the reward provider is set on the shared
 * ComponentManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The component-ad jobs, with the ad provider that AppComponents.register hands to ComponentManager. Where they stop
 * (hidden strings): every JSON key the pages' classes read or write is hidden, so all of them are "" (a page's answer
 * reads {"":status}); a position's ad is an AdContainer2 over AdPositionController, whose config request never leaves
 * (see AdPositionLoadTest), so with no cached config each ad calls back failed; the reward check reads SettingsStore,
 * whose keys are hidden, and finds no prompt allowed. The stat thread's death is ignored as in AdPositionLoadTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentAdTest {

    private Activity activity;
    /**
     * Copy-on-write because callbacks may add entries from other threads while the test polls.
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void startApp() throws Exception {
        // Set before anything is started, so a thread death during setup is ignored too.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @AfterClass
    public static void stopIgnoringThreadDeaths() {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
    }

    private void awaitResult() throws InterruptedException {
        awaitResults(1);
    }

    private void awaitResults(int count) throws InterruptedException {
        // Runs up to 100 rounds of draining queued main-looper work and then sleeping 100 ms,
        // about 10 seconds in all. It returns early once count results exist and never fails by
        // itself, leaving that to the assertion that follows.
        for (int i = 0; i < 100 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void pageAdFromTheProviderCallsThePageBackFailed() throws Exception {
        new FeedAdManager(new FeedAdContainerView(activity), activity).createAd(new JSONObject().put("", "p1"), results::add);
        awaitResult();
        // Status 2 is the failed answer the page gets for a position with no cached config.
        assertEquals(List.of("{\"\":2}"), results);
    }

    @Test
    public void adByKeyFromTheProviderCallsThePageBackFailed() throws Exception {
        new ActivityAdDispatcher(activity).createAction(new JSONObject().put("", "p2"), results::add);
        awaitResult();
        assertEquals(List.of("{\"\":2}"), results);
    }

    @Test
    public void adByKeyAskedForAgainCallsTheNewCallerBack() throws Exception {
        ActivityAdDispatcher dispatcher = new ActivityAdDispatcher(activity);
        dispatcher.createAction(new JSONObject().put("", "p5"), result -> results.add("first " + result));
        awaitResult();
        // Asked only after the first answer has arrived, so the order of the two entries is fixed.
        // The second caller must get its own answer rather than none.
        dispatcher.createAction(new JSONObject().put("", "p5"), result -> results.add("second " + result));
        awaitResults(2);
        assertEquals(List.of("first {\"\":2}", "second {\"\":2}"), results);
    }

    @Test
    public void dismissWithoutAnItemStillReachesThePage() {
        AdRequest3 request = new AdRequest3();
        request.setContext(activity);
        request.setAdId("p6");
        AdContainer2 ad = new AdContainer2(request);
        ad.setAdListener(new AdCallback2() {
            @Override
            public void onAdSkipped(ItemInfo item) {
                results.add("skipped " + item.getPosition());
            }
        });
        // A null item on dismiss still reaches onAdSkipped, with an item whose position is 0.
        new AdContainer2.RequestEventListener(request, ad).onDismiss(null);
        assertEquals(List.of("skipped 0"), results);
    }

    @Test
    public void rewardCheckReportsToTheRewardProviderTheCallerHandsIn() {
        ComponentManager.Companion.getInstance().setRewardProvider(new ComponentManager.RewardProvider() {
            @Override
            public void onRewardResult(boolean isFinish, boolean isSuccess) {
                results.add("result " + isFinish + " " + isSuccess);
            }

            @Override
            public void onRewardTimeout() {
                results.add("timeout");
            }
        });
        // No waiting follows, so the result must already be reported when checkAndRequest returns.
        AdRewardManager.getInstance().checkAndRequest();
        assertEquals(List.of("result false false"), results);
    }

    private AdLoadController2 twoAdLoad() {
        AdLoadController2 controller = new AdLoadController2();
        controller.setTimeoutListener(new AdLoadController2.AdTimeoutListener() {
            @Override public void onAdLoaded() { results.add("loaded"); }
            @Override public void onAdStatus(boolean isVisible) { results.add("status"); }
            @Override public void onFallback() { results.add("fallback"); }
            @Override public void onAdClosed() { results.add("closed"); }
            @Override public void onAdSkipped() { results.add("skipped"); }
            @Override public void onTimeout() { results.add("timeout"); }
        });
        return controller;
    }

    @Test
    public void twoAdLoadFallsBackOnceBothAdsFailed() throws Exception {
        // awaitResult stops at the first entry, so what is checked is that fallback is the single
        // entry by then, with nothing before it.
        twoAdLoad().loadAds(activity, "p3", "p4", new FrameLayout(activity));
        awaitResult();
        assertEquals(List.of("fallback"), results);
    }

    @Test
    public void twoAdLoadReportsTheFirstAdOnceWhenTheSecondFailsAfterIt() {
        AdLoadController2 controller = twoAdLoad();
        controller.loadAds(activity, "p7", "p8", new FrameLayout(activity));
        AdAction first = ReflectionHelpers.getField(controller, "firstAd");
        AdAction second = ReflectionHelpers.getField(controller, "secondAd");
        // The listeners are fired by hand without idling the looper: first loaded, then the second
        // ad's failure, which must add neither a fallback nor a second loaded.
        first.getAdListener().onAdLoaded();
        second.getAdListener().onAdFailed("no fill");
        assertEquals(List.of("loaded"), results);
    }

    @Test
    public void destroyedTwoAdLoadReportsNoTimeout() {
        AdLoadController2 controller = twoAdLoad();
        controller.scheduleTimeouts();
        controller.destroy();
        // Sixty seconds of looper time runs any delayed task due in that span. An empty list shows
        // that destroy removed the scheduled timeouts.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(List.of(), results);
    }
}
