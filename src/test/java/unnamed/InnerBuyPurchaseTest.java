/*
 * Starts a BackendServer on the port of ConfigConstants.configEndpointUrl so the app's requests
 * reach it, then fills the app's registries and runs SDK pre-init. The order-create route stores
 * the posted order and answers an order number built from its goods id. A payment is then started
 * and the test waits for one result from either callback, checking the stored order fields, the
 * "unpaid -1" result and that no second result follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import backend.BackendServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A purchase through the in-app purchase service: the order is created on the backend, but the answer's charset
 * name is a hidden string (FileUtils3.gunzipToString), so no answer of these requests can be read and the purchase
 * ends unpaid before any payment starts.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBuyPurchaseTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The port is taken from configEndpointUrl, so requests to that URL go to this server.
        server = BackendServer.start(URI.create(ConfigConstants.configEndpointUrl).getPort());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void purchaseCreatesTheOrderOnTheBackendAndEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registries are filled before pre-init and ComponentRegistry.init, so getInstance below
        // can find InnerBuyService.
        ClassPairRegistry.registerAll();
        ClassRouteRegistrar.registerAll();
        SdkMain.preInit(app, AdConfig3.builder().build());
        ComponentRegistry.init(app);
        // the backend keeps the order it creates and answers its number (under the hidden key "")
        server.route("/api/order/create", call -> {
            JSONObject order = JSON.parseObject(call.text()).getJSONObject("");
            // Kept on the server so the test can read the order after the purchase ends.
            server.put("order", order);
            // For goods "g7" the answered number is "order-g7".
            return BackendServer.Answer.json("{\"\":{\"\":\"order-" + order.getString("goodsId") + "\"}}");
        });
        InnerBuyService purchases = ComponentRegistry.getInstance(InnerBuyService.class);
        purchases.setUserId("u1");
        FunctionInnerBuy.OrderParams goods = new FunctionInnerBuy.OrderParams();
        goods.setGoodsId("g7");
        BlockingQueue<String> result = new LinkedBlockingQueue<>();

        // Both callbacks feed one queue, so the first result of either kind ends the wait.
        purchases.startPayment(goods, paid -> result.add("paid " + paid.getOrderNo()),
                error -> result.add("unpaid " + error.getCode()));
        String ended = null;
        // Up to 100 rounds of a 100 ms poll (about 10 s), draining the main looper each round.
        for (int i = 0; i < 100 && ended == null; i++) {
            ShadowLooper.idleMainLooper();
            ended = result.poll(100, TimeUnit.MILLISECONDS);
        }

        JSONObject order = server.get("order");
        // The stored order must carry user "u1", goods "g7" and pay type 1.
        assertEquals("u1 g7 1", order.getString("userId") + " " + order.getString("goodsId") + " " + order.get("payType"));
        assertEquals("unpaid -1", ended);
        // A further 300 ms wait must bring no second result from either callback.
        assertNull(result.poll(300, TimeUnit.MILLISECONDS));
    }
}
