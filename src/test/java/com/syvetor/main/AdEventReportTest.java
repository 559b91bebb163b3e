package com.syvetor.main;

import android.app.Application;

import backend.BackendServer;
import java.net.URI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import com.syvetor.basis.componentprovider.ComponentManager;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AdEventReportTest {

    private Application app;
    private BackendServer server;

    @Before
    public void joinTheApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        server = BackendServer.start(URI.create(ConfigConstants.configEndpointUrl).getPort());
        AppComponents.register();
        ClassPairRegistry.registerAll();
        ComponentManager.Companion.getInstance().getModuleProvider().initModules();
        ComponentManager.Companion.getInstance().getSdkProvider().init(app, new LaunchConfig());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void shownAndClickedAdsAreReported() throws Exception {
        AdPositionInfo info = new AdPositionInfo();
        info.setCpAdPosId("p1");
        info.setAdPosName("home");
        AdReporter2.reportAdShow(info);
        System.err.println("XX after show");
        AnalyticsReporter2.getInstance(app).reportAdClick(new AdConfig2("p1"), "ad1", "csj", 1, null);
        System.err.println("XX after click");
        AnalyticsReporter2.getInstance(app).flushPending(false);
        ShadowLooper.idleMainLooper();
        Thread.sleep(3000);
        System.err.println("XX received " + server.received("/"));
    }
}
