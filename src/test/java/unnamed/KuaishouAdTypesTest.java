/*
 * Builds each loader by reflection through its (Context, AdRequest2, PositionConfigItem,
 * AdEventListener3, AdContainer, String) constructor, with a KuaishouAdapter, a fresh container
 * and a position item. After the SDK is initialised in startApp, the main test loads, shows,
 * clicks and closes each type and compares the listener's events, joined by spaces, with the
 * expected string in its table. Views are searched in the latest dialog when it is still showing,
 * otherwise in the container. The second test loads with code id "0" and expects a single failure
 * carrying the SDK's code and message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each Kuaishou ad type loads from the Kuaishou SDK, shows, and reports its callbacks to the loader's listener.
 * The loaders are built as AdLoaderFactory2 builds them per ad type: the factories themselves answer null, as both
 * compare the source type with a hidden string (AdLoaderFactory4.java:16, AdLoaderFactory2.java:13) while
 * KuaishouAdapter names itself by its class. The SDK is started as KuaishouAdapter.startSdk would, which finds no app
 * id in AdConfig3.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouAdTypesTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Cleared per type by the main test and appended to by listener().
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        AppTestStart.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised with app id "ks-app" before any loader is built.
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("ks-app").build());
    }

    @After
    public void dropImageLoader() throws Exception {
        AppTestStart.dropImageLoader();
    }

    @Test
    public void eachAdTypeLoadsShowsAndReportsItsCallbacks() throws Exception {
        // ad type, loader AdLoaderFactory2 makes, events of a show, a click and a close. The native types (3, 4) are
        // drawn in the position's style and report shown twice: AdInfoWrapper.java:28 looks up a renderer method by a
        // hidden name. No close reaches the interaction style (4): nothing sets its close button's listener.
        Object[][] types = {
                {1, SplashAdPresenter.class, "loaded shown clicked closed"},
                {2, RewardVideoAdPresenter.class, "loaded shown clicked completed rewarded started closed"},
                {3, KsNativeAdLoader.class, "loaded shown shown clicked"},
                {4, InteractionAd.class, "loaded shown shown clicked"},
                {5, KsFullScreenAdapter.class, "loaded shown clicked completed started closed"},
                {7, KuaishouFeedAd.class, "loaded shown clicked closed"},
                {9, KsDrawAdLoader.class, "loaded shown clicked"},
                {10, FullScreenVideoAdLoader.class, "loaded shown clicked completed started closed"},
                {11, KsInterstitialAdapter.class, "loaded shown clicked closed"},
        };
        // Each row holds the ad type, the loader class built for it and the expected events.
        for (Object[] type : types) {
            events.clear();
            // Code id "70" plus the type, e.g. "709" for type 9, whose title text is "ad 709 #1".
            String codeId = "70" + type[0];
            AdLoader loader = loader((Class<?>) type[1], codeId, (int) type[0]);
            loader.loadAd();
            ShadowLooper.idleMainLooper();
            loader.show(activity, 0);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the native renderer's delayed finishRender
            // the stand-in's own view (in the container or its dialog) with its "close" label, or the app's style
            Dialog dialog = ShadowDialog.getLatestDialog();
            View title = ViewSearch.find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : container,
                    ViewSearch.text("ad " + codeId + " #1"));
            // Type 3 clicks its styled button and every other type the styled title image; when
            // neither exists the click falls back to the parent of the title view.
            View styled = container.findViewById(type[0].equals(3) ? R.id.default_btn : R.id.interction_title_img);
            View ad = styled != null ? styled : (View) title.getParent();
            click(ad);
            // The close label is searched from the ad's root view, so it is found in a dialog or
            // in the activity window alike.
            click(ViewSearch.find(ad.getRootView(), ViewSearch.text("close")));
            // The failure message names the loader class of the failing row.
            assertEquals(type[1] + "", type[2], String.join(" ", events));
        }
    }

    private static void click(View view) {
        // A null view is skipped rather than clicked, so the events show only what the other
        // clicks produced.
        if (view != null) {
            view.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sdkErrorReachesTheListenerAsFailed() throws Exception {
        // the SDK refuses a request without a position id; the loader joins code and message with a hidden string
        loader(RewardVideoAdPresenter.class, "0", 2).loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals("failed 40003position id is empty", String.join(" ", events));
    }

    private AdLoader loader(Class<?> type, String codeId, int adType) throws Exception {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(codeId);
        item.setAdType(adType);
        // The container field is replaced for every loader, so the main test searches only the
        // current ad's views.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(container);
        // Throws NoSuchMethodException if a loader class has no constructor with exactly these
        // parameter types.
        return (AdLoader) type.getConstructor(Context.class, AdRequest2.class, PositionConfigBean.PositionConfigItem.class,
                AdEventListener3.class, AdContainer.class, String.class)
                .newInstance(activity, new KuaishouAdapter(), item, listener(), adContainer, codeId);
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
            public void onAdCompleted() {
                events.add("completed");
            }

            @Override
            public void onAdRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdStarted() {
                events.add("started");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }
}
