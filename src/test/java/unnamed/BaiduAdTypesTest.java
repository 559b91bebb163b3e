/*
 * Drives each Baidu ad loader through loading, showing, clicking and closing, and records the
 * listener callbacks in order. Each loader gets a fresh AdContainer whose layout is the activity's
 * content view. walk then finds what to click, either in a newly opened dialog or in that
 * container, by the test id or by the given text. The second test gives every loader an empty ad
 * id and expects exactly one failed callback and nothing loaded. Stored records are cleared before
 * each test, and the ImageLoader2 singleton is dropped after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.talratra.guang.R;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Baidu's ad types against the Baidu stand-in. The Baidu factory (DefaultAdLoaderFactory, through AdLoaderFactory6)
 * makes a loader for ad type 1 only, the deprecated banner loader, whose load fails by design; the Baidu type switch
 * it called at first (AdLoaderRegistry2) is not in the project, so the feed, interstitial, reward video, full-screen
 * video and splash loaders are built here with the constructor the factories call (their items' ad type numbers are
 * labels only: nothing gives Baidu's numbers). The pipeline gives each loader
 * its position's config (AdLoadDispatcher.createPlatformLoader); so does the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdTypesTest {

    /**
     * current holds the container most recently made by adContainer(); walk searches it when
     * showing the ad opened no dialog.
     */
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private AdContainer current;

    @Before
    public void startApp() throws Exception {
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BidRecordCache reads its records from the hidden store and key where the shows of other tests' ads left
        // their counts and revenue records (BidRecordCache.java:39): start from empty stores
        MmkvManager.getInstance().clearAll();
    }

    @After
    public void dropImageLoader() throws Exception {
        AppTestStart.dropImageLoader();
    }

    @Test
    public void eachBaiduAdTypeLoadsShowsAndReportsItsCallbacks() {
        // type 4 gives no loader from the factory; type 1 gives a BaiduBannerAdLoader.
        AdSdkInitializer baidu = new AdSdkInitializer();
        assertNull(new DefaultAdLoaderFactory().createLoader(activity, baidu, item("bd-feed", 4), listener(), adContainer(), "p1"));
        AdLoader banner = new DefaultAdLoaderFactory().createLoader(activity, baidu, item("bd-banner", 1), listener(), adContainer(), "p1");
        assertTrue(banner instanceof BaiduBannerAdLoader);
        // The banner's only event is a failure with code -100 and an empty message, so walk
        // returns before show.
        assertEquals(Arrays.asList("failed:-100:"), walk(banner, null));

        // native feed ads drawn in the position's style, clicked on its button; each reports shown twice, as its
        // renderer looks up a method of NativeAdRenderer by a hidden name (BaiduNativeAd2.java:34), finds none and
        // registers its views at once, and again when the render finishes
        assertEquals(Arrays.asList("loaded", "shown", "shown", "clicked", "closed"),
                walk(new BaiduFeedAdLoader(activity, baidu, item("bd-feed", 4), listener(), adContainer(), "p1"), null));
        // BaiduFeedAd2 reports the same sequence as BaiduFeedAdLoader, including both shown
        // events.
        assertEquals(Arrays.asList("loaded", "shown", "shown", "clicked", "closed"),
                walk(new BaiduFeedAd2(activity, baidu, item("bd-feed2", 4), listener(), adContainer(), "p1"), null));
        // the interstitial in interaction style 50: the style's close button gets no listener (BannerView)
        assertEquals(Arrays.asList("loaded", "shown", "shown", "clicked"),
                walk(new BaiduInteractionAd(activity, baidu, item("bd-inter", 4, 50), listener(), adContainer(), "p1"), null));
        // express feed ad, the SDK's own view
        assertEquals(Arrays.asList("loaded", "shown", "clicked"),
                walk(new BaiduFeedAd(activity, baidu, item("bd-express", 4), listener(), adContainer(), "p1"), "ad bd-express #1"));
        // reward video, full-screen video (in the SDK's dialog) and splash (in the request's container): click, close
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "rewarded", "closed"),
                walk(new RewardVideoAdAdapter(activity, baidu, item("bd-reward", 2), listener(), adContainer(), "p1"), "ad bd-reward #1"));
        // The full-screen ad opens a dialog, so walk searches the dialog's decor view. The splash
        // ad is searched in the container it was given.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"),
                walk(new FullScreenVideoWrapper(activity, baidu, item("bd-full", 5), listener(), adContainer(), "p1"), "ad bd-full #1"));
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"),
                walk(new SplashAdAdapter2(activity, baidu, item("bd-splash", 7), listener(), adContainer(), "p1"), "ad bd-splash #1"));
    }

    @Test
    public void sdkErrorReachesTheListenerAsFailed() {
        AdSdkInitializer baidu = new AdSdkInitializer();
        // the stand-in answers an empty ad place id with the SDK's error
        List<AdLoader> loaders = Arrays.asList(
                new BaiduFeedAdLoader(activity, baidu, item("", 4), listener(), adContainer(), "p1"),
                new BaiduFeedAd2(activity, baidu, item("", 4), listener(), adContainer(), "p1"),
                new BaiduFeedAd(activity, baidu, item("", 4), listener(), adContainer(), "p1"),
                new BaiduInteractionAd(activity, baidu, item("", 4), listener(), adContainer(), "p1"),
                new RewardVideoAdAdapter(activity, baidu, item("", 2), listener(), adContainer(), "p1"),
                new FullScreenVideoWrapper(activity, baidu, item("", 5), listener(), adContainer(), "p1"),
                new SplashAdAdapter2(activity, baidu, item("", 7), listener(), adContainer(), "p1"));
        // Each loader is run on its own, with the event list cleared first, so the count checks
        // that one load produced exactly one callback.
        for (AdLoader loader : loaders) {
            events.clear();
            loader.loadAd();
            ShadowLooper.idleMainLooper();
            assertEquals(loader.getClass().getSimpleName(), 1, events.size());
            // Only the start and end of the message are fixed, because the text between depends on
            // the loader.
            assertTrue(loader.getClass().getSimpleName() + events, events.get(0).startsWith("failed:") && events.get(0).endsWith("ad place id is empty"));
            assertTrue(!loader.isLoaded());
        }
    }

    /**
     * Loads and shows the ad, clicks it (the view showing clickText, else the style's button) and closes it (the
     * stand-in's "close" label, else the style's close button).
     */
    private List<String> walk(AdLoader loader, String clickText) {
        events.clear();
        // Every loader is given an empty PositionConfigBean before loading, just as the pipeline
        // always gives a config.
        loader.setPositionConfig(new PositionConfigBean());
        // The latest dialog is noted before loading, so a dialog opened during load or show is
        // spotted by reference inequality.
        Dialog before = ShadowDialog.getLatestDialog();
        loader.loadAd();
        ShadowLooper.idleMainLooper();
        // A load that fails returns just the events so far, for example the banner's single
        // failure.
        if (!loader.isLoaded()) {
            return new ArrayList<>(events);
        }
        // show is called with 0 for its second argument.
        loader.show(activity, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the renderer's delayed finishRender
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != before ? dialog.getWindow().getDecorView() : current.getContainerView();
        // Without click text, the default_btn and close_btn ids of the style's layout are used.
        // With click text, the view showing that text and the one labelled "close" are used.
        click(clickText == null ? root.findViewById(R.id.default_btn) : ViewSearch.find(root, ViewSearch.text(clickText)));
        View close = clickText == null ? root.findViewById(R.id.close_btn) : ViewSearch.find(root, ViewSearch.text("close"));
        // The close step is skipped when the close view has no click listener. That is why
        // interaction style 50 ends without "closed".
        if (close != null && close.hasOnClickListeners()) {
            click(close);
        }
        return new ArrayList<>(events);
    }

    /**
     * The click goes up to the nearest ancestor that has a click listener, and the main looper is
     * idled so the callbacks run before the next step.
     */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call replaces the activity's content with a new FrameLayout and records the new
     * container in current.
     */
    private AdContainer adContainer() {
        current = new AdContainer();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        current.setContainer(container);
        return current;
    }

    /**
     * Style 0 is the default for every type except the interaction ad.
     */
    private static PositionConfigBean.PositionConfigItem item(String codeId, int type) {
        return item(codeId, type, 0);
    }

    private static PositionConfigBean.PositionConfigItem item(String codeId, int type, int style) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdStyle(style);
        item.setAdId(codeId);
        item.setAdType(type);
        return item;
    }

    /**
     * Only these callbacks add to events; any other callback of EmptyAdListener adds nothing.
     */
    private AdEventListener listener() {
        return new EmptyAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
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
            public void onAdRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailed(String errorMessage) {
                events.add("failed:" + errorMessage);
            }
        };
    }
}
