package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendServer;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * A page asks AdPositionController for its position's ad. Where the job stops (hidden strings):
 * - the position config request never reaches the backend: its header name is hidden (ProtobufRequest.java:274, okhttp
 *   rejects an empty name) and so is its server address (AdConfigApi.java:28, DeviceInfoHelper.getChannelName
 *   :125-131). The controller then falls back on the config cached from an earlier answer (AdPositionConfigLoader
 *   .fallbackToLocal), or calls back failed when there is none.
 * - the position's CSJ source finds no network adapter (AdLoadDispatcher.java:119): CSJ's platform name is hidden
 *   (PangleAdapter.java:202), the registry's platform keys are hidden (AdSourceRegistry.initAdapters) and a network's
 *   source config with a hidden key is dropped (AdSourceRegistry.registerConfig, :72). No loader is made, so the
 *   position calls back failed and nothing is shown.
 * The first report of a load starts the stat tracker, whose thread stops at its first statement (StatDao_Impl's SQL
 * is hidden, see StatUploadTest); Robolectric then throws at every later post to it in that test, so whether the
 * position's callback is reached would depend on that thread's timing: the tests ignore that thread's death, until
 * the last of them ends (it may die after the test that started it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdPositionLoadTest {

    private Application app;
    private BackendServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startApp() throws Exception {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        server = BackendServer.start(URI.create(ConfigConstants.configEndpointUrl).getPort());
        AppTestStart.registerModules();
        ComponentManager.SdkProvider sdk = ComponentManager.Companion.getInstance().getSdkProvider();
        sdk.preInit(app, new LaunchConfig());
        sdk.init(app, new LaunchConfig());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @AfterClass
    public static void stopIgnoringThreadDeaths() {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
    }

    private void loadPosition(String position) throws InterruptedException {
        new AdPositionController(app, new AdConfig2(position), new AdContainer(), new EmptyAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String message) { events.add("failed " + message); }
            @Override public void onAdShown() { events.add("shown"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        }).requestLoadNormal();
        awaitEvent();
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void positionWithACachedCsjConfigFindsNoNetworkAdapterAndCallsBackFailed() throws Exception {
        // the config as an earlier answer left it: parsed by the app (PbParser), cached by AdCacheManager
        AdCacheManager.savePositionConfig("p1", PbParser.parse(AdConfigProto.AdConfigResp.newBuilder()
                .setCpAdPosId("p1").setVAdPosId("p1").setAdPositionType(1)
                .addAdConfig(AdConfigProto.AdConfigItem.newBuilder().setAdId("csj-code-1").setAdType(1).setEcpmPrice(2))
                .build()));

        loadPosition("p1");

        assertEquals(Collections.singletonList("failed nullp1"), events);
        assertNull(AdSourceRegistry.getInstance().getAdapter(""));
        assertTrue(server.received("/").isEmpty());
    }

    @Test
    public void positionConfigSavedInTheBackgroundIsReadBackAfterItsCallback() throws Exception {
        AdCacheManager.savePositionConfigAsync("p3", PbParser.parse(AdConfigProto.AdConfigResp.newBuilder()
                .setCpAdPosId("p3").setVAdPosId("p3").setAdPositionType(1).build()), () -> events.add("saved"));
        awaitEvent();

        assertEquals(Collections.singletonList("saved"), events);
        assertEquals("p3", AdCacheManager.getPositionConfig("p3").getCpAdPosId());
    }

    @Test
    public void positionWithoutConfigCallsBackFailedWithTheRequestError() throws Exception {
        loadPosition("p2");

        assertEquals(Collections.singletonList("failed VolleyErrorjava.lang.IllegalArgumentException: name is empty"),
                events);
    }

    @Test
    public void strategyFileThatTheServerRefusesIsAnErrorAndIsNotCached() throws Exception {
        server.route("/strategy/", call -> BackendServer.Answer.status(404));
        new DownloadCache(EventRegistry.getInstance()).fetchFile("refused", URI.create(ConfigConstants.configEndpointUrl).resolve("/strategy/refused").toString(),
                new ResultCallback3<String>() {
                    @Override public void onSuccess(String path) { events.add("fetched"); }
                    @Override public void onError(String message) { events.add("error"); }
                });
        awaitEvent();

        assertEquals(Collections.singletonList("error"), events);
        assertNull(EventRegistry.getInstance().getValidFile("refused"));
    }

    @Test
    public void strategyFileAskedForAgainWhileItDownloadsIsAnsweredAtOnce() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        server.route("/strategy/", call -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return BackendServer.Answer.status(404);
        });
        DownloadCache cache = new DownloadCache(EventRegistry.getInstance());
        String url = URI.create(ConfigConstants.configEndpointUrl).resolve("/strategy/slow").toString();
        ResultCallback3<String> callback = new ResultCallback3<String>() {
            @Override public void onSuccess(String path) { events.add("fetched"); }
            @Override public void onError(String message) { events.add("error"); }
        };
        cache.fetchFile("slow", url, callback);
        cache.fetchFile("slow", url, callback);
        assertEquals(Collections.singletonList("error"), events);
        answer.countDown();
    }
}
