package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.BackendServer;
import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.syvetor.basis.net.CommonServerError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The field names of the answers' envelope are hidden strings in the client, so they read "" at run time: an
 * answer carries its status and data under "".
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private Application app;
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        server = BackendServer.start(URI.create(ConfigConstants.configEndpointUrl).getPort());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void answerAndServerErrorCodeReachTheCallers() throws Exception {
        String host = ConfigConstants.configEndpointUrl;
        server.put("hosts", "[\"" + host + "\"]").put("code", 40102);
        server.route("/api/remote-config", call -> BackendServer.Answer.json(server.get("hosts")));
        server.route("/api/report", call -> BackendServer.Answer.json("{\"\":{\"\":" + server.get("code") + "}}"));
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        RemoteConfigLoader.getInstance().requestConfig(app, answers::add);
        assertEquals(server.get("hosts"), answers.poll(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList(host), RemoteConfigLoader.getInstance().getAvailableHosts());

        JsonHttpClient.postJson(host + "report", new JSONObject().put("id", 7), answers::add, answers::add);
        assertEquals(40102, ((CommonServerError) answers.poll(10, TimeUnit.SECONDS)).getErrorCode());
        assertEquals("{\"id\":7}", GZEncodeUtils.aDe3(server.received("/api/report").get(0).text()));
    }

    @Test
    public void statusCodesMapToDataServerErrorOrParseError() throws Exception {
        BlockingQueue<Object> got = new LinkedBlockingQueue<>();
        GuangJsonObjectRequest.JsonBodyRequest request = new GuangJsonObjectRequest.JsonBodyRequest(1,
                "http://127.0.0.1/", new JSONObject(), "{}", true, got::add, got::add, 0);
        request.deliverResponse("{\"\":{\"name\":\"li\"}}");
        assertEquals("li", ((JSONObject) got.poll()).optString("name"));
        request.deliverResponse("{\"\":9}");
        assertEquals(9, ((YGServerError) got.poll()).getErrorCode());
        request.deliverResponse("not json");
        assertTrue(got.poll() instanceof ParseError);

        ApiJsonRequest apiRequest = new ApiJsonRequest(1, "http://127.0.0.1/", null, "{}", got::add, got::add, 1);
        apiRequest.handleResponse(new JSONObject("{\"\":3}"));
        assertEquals(3, ((YGServerError) got.poll()).getErrorCode());

        NetworkResponse encoded = new NetworkResponse(Convert.encode("{\"a\":1}").getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"a\":1}", request.parseNetworkResponse(encoded).result);
    }

    @Test
    public void sortedSignatureIgnoresFieldOrderAndFollowsValues() throws Exception {
        JSONObject ab = new JSONObject().put("a", 1).put("b", "x");
        JSONObject ba = new JSONObject().put("b", "x").put("a", 1);
        assertEquals(Convert.convertSorted(ab), Convert.convertSorted(ba));
        assertNotEquals(Convert.convert(ab), Convert.convert(ba));
        assertNotEquals(Convert.convertSorted(ab), Convert.convertSorted(ba.put("a", 2)));
    }
}
