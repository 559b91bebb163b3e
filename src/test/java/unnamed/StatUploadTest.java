/*
 * Sends a batch of stat rows through StatReporter to a local backend and checks the uploaded gzip
 * body. It also checks that a batch gives one id per row and that an empty batch is never sent.
 * The backend listens on the configured endpoint's port, so the app's own URLs reach it unchanged.
 * It is stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendServer;
import com.talratra.guang.statistics.cache.repository.Stat;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.io.ByteArrayOutputStream;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stat rows are batched (StatReporter/StatUtils) and uploaded by the app's stat tracker (AnalyticsSingleton, a
 * BaseSensorsReporter) to the report address of the settings, on the backend stand-in. The
 * JSON keys are hidden strings, so they read "" at run time: a row's fields all land under "". StatDao_Impl's SQL is
 * hidden too, so at run time no row is written to or removed from table_stat_event: the test starts from the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StatUploadTest {

    private Application app;
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        // Uses the port of the configured endpoint URL, so requests built from ConfigConstants
        // reach this server.
        server = BackendServer.start(URI.create(ConfigConstants.configEndpointUrl).getPort());
        ClassPairRegistry.registerAll();
        ComponentRegistry.init(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void batchOfAdEventRowsIsUploadedToTheBackend() throws Exception {
        // The report URL's path is both the route to answer and the key for reading back what was
        // received.
        String stat = URI.create(ConfigConstants.reportEndpointUrl).getPath();
        ByteArrayOutputStream ok = new ByteArrayOutputStream();
        // The gzip trailer is written when the stream closes, so the try block must end before
        // ok's bytes are read.
        try (GZIPOutputStream zip = new GZIPOutputStream(ok)) {
            zip.write("{\"\":{}}".getBytes("UTF-8"));
        }
        server.route(stat, call -> BackendServer.Answer.bytes(ok.toByteArray()));
        // Two rows, one with a JSON payload and one with none; both must appear in the upload.
        List<Stat> rows = Arrays.asList(StatUtils.createStat("ad_show", new JSONObject().put("pos", "p1")),
                StatUtils.createStat("ad_click", null));

        new StatReporter(AnalyticsSingleton.getInstance(app)).report(rows);

        // The upload runs off the test thread, so the loop polls for up to 100 times 100 ms, about
        // 10 seconds.
        for (int i = 0; i < 100 && server.received(stat).isEmpty(); i++) {
            Thread.sleep(100);
        }
        byte[] body = server.received(stat).get(0).body;
        // The request body arrives gzip-compressed and is unpacked before the JSON is parsed.
        String text = new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), "UTF-8");
        // Two rows in, two elements in the uploaded array.
        assertEquals(2, new JSONObject(text).getJSONObject("").getJSONArray("").length());
    }

    @Test
    public void eachRowOfABatchGivesOneIdToRemoveAndAnEmptyBatchIsNotSent() throws Exception {
        List<Stat> rows = Arrays.asList(StatUtils.createStat("ad_request", null), StatUtils.createStat("ad_fill", null),
                StatUtils.createStat("ad_show", null));
        // Three rows turn into three ids when the built JSON is parsed back.
        assertEquals(3, StatUtils.parseIdList(StatUtils.buildStatsJson(rows, 0L)).size());

        List<JSONObject> sent = new ArrayList<>();
        // A plain list stands in as the reporter's sink. Reporting an empty list must call it zero
        // times.
        new StatReporter(sent::add).report(new ArrayList<>());
        assertTrue(sent.isEmpty());
    }
}
