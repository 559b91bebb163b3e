/*
 * Shows native ads through their loaders in real containers, then checks the drawn texts, the
 * loaded picture and that clicks reach the listener. Every ad gets a fresh FrameLayout as the
 * activity's content: adContainer records it in current, and show reads it back after load and
 * show. The shown and clicked callbacks of all ads collect in one events list, and the counts at
 * the end cover the whole test. Each test starts the SDK, and the image loader is dropped
 * afterwards so the next test gets a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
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
 * A native ad shown by its loader (AdLoader.show) is drawn into the request's container in the position's style
 * (AdViewFactory), with the ad's title, description and picture (ImageLoader2); a click on the style's action area
 * reaches the loader's listener. The loaders' server bidding (AbstractBiddingAd) belongs to the load pipeline: here the
 * loader loads from its network directly (loadAd).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    private Activity activity;
    /**
     * Shared by every listener() this test creates, so the counts add up over all four ads.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void dropImageLoader() throws Exception {
        // Discards the image loader after each test, so no loaded state carries into the next one.
        AppTestStart.dropImageLoader();
    }

    @Test
    public void feedAdIsDrawnInItsStyleAndClickReachesTheListener() throws Exception {
        // CSJ feed ad (type 4) in the default style (NativeAdStyle1Holder), style 3 and style 10
        int[][] styles = {{0, R.id.default_btn}, {3, R.id.news_info}, {10, R.id.tv_ad_btn}};
        // Each pair holds the ad style number and the id of the view that style clicks.
        for (int[] style : styles) {
            FrameLayout container = show(new AdLoaderFactoryImpl().createLoader(activity, new PangleAdapter(),
                    item("feed-1", 4, style[0]), listener(), adContainer(), "p1"));
            assertNotNull(ViewSearch.find(container, ViewSearch.text("feed ad feed-1 #1").and(View::isShown)));
            assertNotNull(ViewSearch.find(container, ViewSearch.text("description of feed ad feed-1 #1").and(View::isShown)));
            if (style[0] == 0) { // the stand-in's picture, through ImageLoader2 into the style's big image
                ImageView big = (ImageView) ((ViewGroup) container.findViewById(R.id.advanced_view_container)).getChildAt(0);
                // The picture loads asynchronously. The loop polls up to 300 times at 10 ms, about
                // 3 seconds, and idles the main looper so the result gets posted to the view.
                for (int i = 0; i < 300 && big.getDrawable() == null; i++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper();
                }
                Bitmap picture = ((BitmapDrawable) big.getDrawable()).getBitmap();
                // Pixel (1, 1) must equal the ARGB colour of the served picture, which shows the
                // bitmap went through the loader unchanged.
                assertEquals(0xFF4285F4, picture.getPixel(1, 1));
            }
            click(container.findViewById(style[1]));
        }

        // Kuaishou native interstitial (an interaction ad) in interaction style 50 (InteractionStyle14Holder). Built as
        // AdLoaderFactory2 builds its type 4: the factory itself answers null here, as it compares the source type with
        // a hidden string (AdLoaderFactory2.java:13) while KuaishouAdapter names itself by its class. Its SDK is
        // started as KuaishouAdapter.startSdk would, which finds no app id in AdConfig3.
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("ks-app").build());
        FrameLayout container = show(new InteractionAd(activity, new KuaishouAdapter(), item("7001", 4, 50), listener(),
                adContainer(), "7001"));
        assertNotNull(ViewSearch.find(container, ViewSearch.text("ad 7001 #1").and(View::isShown)));
        assertNotNull(ViewSearch.find(container, ViewSearch.text("native ad 7001 #1").and(View::isShown)));
        click(container.findViewById(R.id.default_btn));

        // each ad registers its views twice, so reports shown twice: the renderers' prepareView looks up a method of
        // NativeAdRenderer by a hidden name (CsjNativeAdWrapper.java:52, AdInfoWrapper.java:28), finds none and
        // registers at once, and finishRender registers again 200 ms later
        assertEquals(8, count("shown"));
        // Three feed styles and one interstitial, each clicked once, give four clicks.
        assertEquals(4, count("clicked"));
    }

    /**
     * Holds the container made by the most recent adContainer call. Java evaluates the loader's
     * arguments before show runs, so show always reads the container of its own loader.
     */
    private AdContainer current;

    /**
     * Replaces the activity's content with a new FrameLayout, so an earlier ad's views cannot
     * match this ad's searches.
     */
    private AdContainer adContainer() {
        current = new AdContainer();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        current.setContainer(container);
        return current;
    }

    private FrameLayout show(AdLoader loader) {
        loader.loadAd();
        // Runs the load callbacks posted to the main thread before show, so the ad counts as
        // loaded.
        ShadowLooper.idleMainLooper();
        loader.show(activity, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the renderer's delayed finishRender
        return (FrameLayout) current.getContainerView();
    }

    private void click(View view) {
        // performClick runs the click listener at once; idling then delivers anything that
        // listener posted.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a position item with only the ad id, type and style set; every other field keeps its
     * default.
     */
    private static PositionConfigBean.PositionConfigItem item(String codeId, int type, int style) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(codeId);
        item.setAdType(type);
        item.setAdStyle(style);
        return item;
    }

    private AdEventListener listener() {
        // Records only shown and clicked; the other callbacks keep EmptyAdListener's bodies.
        return new EmptyAdListener() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        };
    }

    private long count(String event) {
        return events.stream().filter(event::equals).count();
    }
}
