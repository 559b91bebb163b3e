/*
 * Runs every listed ad type through the same path: load builds a fresh container and position
 * item, asks AdLoaderFactoryImpl for a loader, calls loadAd and drains the main looper. The main
 * test then shows the ad, clicks either the app's styled button or the ad's own view, clicks the
 * close control, and checks the events the listener has collected. The shared events list is
 * cleared by every load, so each assertion sees only the current type's callbacks. The second test
 * repeats the load with an empty code id and expects a single failure per type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.talratra.guang.R;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each ad type of a position item gets its loader from the CSJ factory (AdLoaderFactoryImpl), which loads from the SDK
 * (loadAd, the pipeline's bidding aside), shows and reports the SDK's callbacks to the position's listener. Type 1
 * (TtBiddingAdLoader) only gives a bid token: its loadAd fails by itself. Type 8 (DrawFeedAdWrapper) loads, but its
 * show stops at VideoDrawBannerRender.java:20, Color.parseColor of a hidden string.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjAdTypesTest {

    /**
     * Used by both tests; type 2 is the only one expected to report a reward, and 17 the only one
     * expected to report no close.
     */
    private static final int[] TYPES = {2, 4, 5, 6, 7, 12, 15, 16, 17, 20, 21, 22, 23, 25, 26, 27};

    private Activity activity;
    /**
     * Written by the listener from listener() and cleared at the start of each load, so no entry
     * carries over from one type to the next.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // The SDK is started before the activity is built, so the loaders created later find it
        // ready.
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void dropImageLoader() throws Exception {
        AppTestStart.dropImageLoader();
    }

    @Test
    public void eachCsjAdTypeLoadsShowsAndReportsClicksClosesAndReward() {
        for (int type : TYPES) {
            // The code id is "c" plus the type, e.g. "c5", and the lookup on the ad's own view
            // below expects a title ending in "c5 #1".
            AdLoader loader = load("c" + type, type);
            assertEquals("type " + type, List.of("loaded"), events);
            loader.show(activity, 0);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // a native style's delayed finishRender
            View root = activity.getWindow().getDecorView();
            View button = root.findViewById(R.id.default_btn); // drawn in the app's style, or the SDK's own view
            // With no styled button in the window, the click goes to the parent of the title view,
            // which is the ad's clickable view.
            click(button != null ? button : (View) ViewSearch.find(root, ViewSearch.textEnding("c" + type + " #1")).getParent());
            View close = root.findViewById(R.id.close_btn);
            // Falls back to the SDK view's close label when the styled close button is absent.
            click(close != null ? close : ViewSearch.find(root, CsjAdTypesTest::isCloseLabel));
            assertTrue("type " + type + " " + events, events.contains("shown") && events.contains("clicked"));
            // the draw express ad (ExpressFeedAd) sets no dislike callback: nothing reports its close
            assertEquals("type " + type + " " + events, type != 17, events.contains("closed"));
            // A reward must come from type 2 and from no other type.
            assertEquals("type " + type + " " + events, type == 2, events.contains("rewarded"));
        }
        // Type 8 is only loaded, never shown; load clears the events again, so only its own
        // "loaded" is checked.
        load("c8", 8);
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void sdkLoadErrorReachesTheListenerAsFailed() {
        for (int type : TYPES) {
            load("", type); // the SDK refuses an empty code id
            // Exactly one event: the failure must not be followed or preceded by any other
            // callback for the same load.
            assertEquals("type " + type + " " + events, 1, events.size());
            assertTrue("type " + type + " " + events, events.get(0).startsWith("failed"));
        }
    }

    private AdLoader load(String codeId, int type) {
        events.clear();
        FrameLayout container = new FrameLayout(activity);
        // Each load replaces the activity content with a new container, so searches never find
        // views left from the previous type.
        activity.setContentView(container);
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(codeId);
        item.setAdType(type);
        AdLoader loader = new AdLoaderFactoryImpl().createLoader(activity, new PangleAdapter(), item, listener(),
                adContainer, "p1");
        loader.loadAd();
        // Drains the main looper so callbacks the SDK posts arrive before the caller asserts on
        // events.
        ShadowLooper.idleMainLooper();
        return loader;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click lets click and close callbacks posted to the main thread reach
        // the listener.
        ShadowLooper.idleMainLooper();
    }

    /** The SDK view's close label ("×", or "skip" on a splash ad). */
    private static boolean isCloseLabel(View view) {
        CharSequence label = view.getContentDescription();
        // A view without a content description yields false, so unlabeled views are skipped by the
        // search.
        return label != null && ("×".contentEquals(label) || "skip".contentEquals(label));
    }

    private AdEventListener listener() {
        // Only the callbacks overridden here add to events; any other callback keeps
        // EmptyAdListener's behavior and records nothing.
        return new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed " + message);
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdRewarded() {
                events.add("rewarded");
            }
        };
    }
}
