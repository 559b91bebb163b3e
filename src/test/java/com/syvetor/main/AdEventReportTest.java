package com.syvetor.main;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendServer;
import com.syvetor.basis.componentprovider.ComponentManager;
import java.net.URI;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import unnamed.AdConfig2;
import unnamed.AdPositionInfo;
import unnamed.AdReporter2;
import unnamed.AnalyticsReporter2;
import unnamed.AppContextHolder;
import unnamed.ClassPairRegistry;
import unnamed.ConfigConstants;
import unnamed.LaunchConfig;
import unnamed.StatDatabaseHolder;
import unnamed.StatUtils;

/**
 * A shown ad (AdReporter2.reportAdShow, as PendingAppTaskManager reports one) and a clicked ad
 * (AnalyticsReporter2.reportAdClick) go, with the SDK started as AppComponents starts it, through
 * AnalyticsReporter2.dispatchEvent / AdReporter to the app's stat tracker (AnalyticsSingleton), which keeps each
 * event as a Stat row in Room and uploads the rows in batches to the report address. StatDao_Impl's SQL is hidden
 * (StatDao_Impl.java:56-73, 84-88): a row's values find no parameter to bind to, so no row is written (the stat
 * thread itself stops at its first statement, StatDao_Impl.clearAll) and no batch reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventReportTest {

    private Application app;
    private BackendServer server;

    @Before
    public void startTheSdkAsTheAppDoes() throws Exception {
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
    public void shownAndClickedAdsReachTheStatTrackerWhoseRowsStopAtTheHiddenSql() throws Exception {
        AdPositionInfo shown = new AdPositionInfo();
        shown.setCpAdPosId("p1");

        AdReporter2.reportAdShow(shown);
        AnalyticsReporter2.getInstance(app).reportAdClick(new AdConfig2("p1"), "ad1", "csj", 1, null);
        AnalyticsReporter2.getInstance(app).flushPending(false);

        FutureTask<Void> keepRow = new FutureTask<>(
                () -> StatDatabaseHolder.statDao2().insert(StatUtils.createStat("", null)), null);
        new Thread(keepRow).start();
        assertTrue(assertThrows(ExecutionException.class, keepRow::get).getCause() instanceof IllegalArgumentException);
        Thread.sleep(1000);
        assertTrue(server.received(URI.create(ConfigConstants.reportEndpointUrl).getPath()).isEmpty());
    }
}
