package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
 * Every GDT ad type the GDT factory (AdLoaderFactory5) makes loads from the GDT stand-in, shows, and reports its
 * callbacks to the listener; the SDK's refusal reaches the listener as failed. The loaders' server bidding belongs to
 * the load pipeline: here each loader loads from the SDK directly (loadAd).
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdTypesTest {

    private static final int[] TYPES = {3, 6, 7, 8, 9, 10, 11, 12, 13, 22, 23};

    private Activity activity;
    private GdtSdkInitializer gdt;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gdt = new GdtSdkInitializer();
        gdt.initialize(activity, AdConfig3.builder().adType("gdt-app").build()); // adType(...) sets the app id
    }

    @After
    public void dropImageLoader() throws Exception {
        AppTestStart.dropImageLoader();
    }

    @Test
    public void eachAdTypeLoadsShowsAndReportsItsCallbacks() {
        for (int type : TYPES) {
            events.clear();
            AdLoader loader = load(type, "gdt-" + type);
            loader.show(activity, 0);
            TextView title = (TextView) ViewSearch.find(activity.findViewById(android.R.id.content), ViewSearch.textEnding("ad gdt-" + type + " #1"));
            assertNotNull("type " + type, title);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            if (type == 7 || type == 11) { // native ads, drawn in the position's style (AdViewFactory)
                ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                // the network's wrapper takes the style's place and size in the request's container
                assertEquals("type " + type, ViewGroup.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().height);
                click(activity.findViewById(R.id.default_btn));
                click(activity.findViewById(R.id.close_btn));
            } else if (type != 22) { // the stand-in's own view: a click on the ad, then its close label
                click((View) title.getParent());
                click(ViewSearch.find(activity.findViewById(android.R.id.content), ViewSearch.textEnding(type == 8 ? "skip" : "×")));
            }
            String expected = type == 6 || type == 13 ? "[loaded, shown, clicked, rewarded, dismissed, closed]"
                    // the native splash style closes itself when its countdown ends (SplashAdView)
                    : type == 22 ? "[loaded, shown, closed]"
                    : "[loaded, shown, clicked, closed]";
            assertEquals("type " + type, expected, events.toString());
        }
    }

    @Test
    public void sdkErrorReachesTheListenerAsFailed() {
        for (int type : TYPES) {
            events.clear();
            AdLoader loader = load(type, ""); // the SDK refuses a request without a position id
            assertFalse(loader.isLoaded());
            assertEquals("type " + type, 1, events.size());
            assertTrue("type " + type, events.get(0).startsWith("failed"));
        }
    }

    @Test
    public void anAdThatArrivesAfterTheTimeoutStaysFailed() {
        for (int type : TYPES) {
            events.clear();
            AdLoader loader = create(type, "gdt-" + type);
            loader.loadAd();
            loader.onTimeout(); // before the SDK's answer, which comes on the main looper
            ShadowLooper.idleMainLooper();
            assertEquals("type " + type, "[failed timeout]", events.toString());
        }
    }

    private AdLoader load(int type, String codeId) {
        AdLoader loader = create(type, codeId);
        loader.loadAd();
        ShadowLooper.idleMainLooper();
        return loader;
    }

    private AdLoader create(int type, String codeId) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(codeId);
        item.setAdType(type);
        return AdLoaderFactory5.createLoader(activity, gdt, item, listener(), adContainer, "p1");
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private AdEventListener listener() {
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
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdRewarded() {
                events.add("rewarded");
            }
        };
    }
}
