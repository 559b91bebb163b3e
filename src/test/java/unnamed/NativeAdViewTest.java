package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        try {
            java.lang.reflect.Method register = Class.forName("com.syvetor.main.AppComponents").getDeclaredMethod("register");
            register.setAccessible(true);
            register.invoke(null);
        } catch (Exception e) { throw new RuntimeException(e); }
        ClassPairRegistry.registerAll();
        ClassRouteRegistrar.registerAll();
        ComponentRegistry.init(app);
        com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getSdkProvider().init(app, new LaunchConfig());
    }

    @Test
    public void feedAdRendersInStyle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("feed-1");
        item.setAdType(4);
        item.setAdStyle(0);
        AdLoader loader = new AdLoaderFactoryImpl().createLoader(activity, new PangleAdapter(), item, new EmptyAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String m) { events.add("failed " + m); }
            @Override public void onAdShown() { events.add("shown"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        }, adContainer, "p1");
        System.out.println("LOADER " + loader);
        loader.loadAd();
        ShadowLooper.idleMainLooper();
        System.out.println("EVENTS " + events);
        loader.show(activity, 0);
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        dump(container, "");
        System.out.println("EVENTS " + events);
    }

    private void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof android.widget.ImageView ? " d=" + ((android.widget.ImageView) v).getDrawable() : "") + " click=" + v.hasOnClickListeners());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
