/*
 * Runs the two WeChat Pay entry points, PayRouteImpl.startPay with a JSON order and
 * WxPayHelper.pay with a WxPayOrder, and then feeds hand-built responses to
 * WxPayHelper.parseResponse. Both payment paths record into one list. The assertions therefore
 * check each code, how many answers came and their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Pair;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat Pay without the WeChat app (as here): both ways end unpaid with their "not installed" codes; WeChat's
 * answers map to the app's result codes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    @Test
    public void paymentWithoutWeChatEndsUnpaid() {
        // Both paths add to this one list, so the list shows each path's code and also that each
        // path answered exactly once.
        List<String> got = new ArrayList<>();
        new PayRouteImpl().startPay(RuntimeEnvironment.getApplication(), "{\"appid\":\"wx1\",\"prepayId\":\"p1\"}",
                new PayCallback3() {
                    @Override
                    public void onSuccess() {
                        got.add("paid");
                    }

                    @Override
                    public void onError(int code, String message) {
                        got.add("unpaid " + code);
                    }
                });
        // The callback must already have run when startPay returns, because this assertion follows
        // at once without idling any looper.
        assertEquals("[unpaid 2]", got.toString());

        // This path is handed a built and set-up Activity rather than the Application context used
        // by startPay.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayOrder order = new WxPayOrder();
        order.appId = "wx1";
        order.prepayId = "p1";
        // The callback gets a Pair whose first element is the result code; the message in the
        // second element is not checked here.
        WxPayHelper.pay(activity, order, result -> got.add("unpaid " + result.first));
        assertEquals("[unpaid 2, unpaid 3]", got.toString());
        // The failed payment must leave no callback registered in the PayHub singleton.
        assertNull(PayHub.getInstance().getCallback());
    }

    @Test
    public void weChatAnswersMapToResultCodes() {
        // ERR_OK, ERR_USER_CANCEL and ERR_COMM map to 0, 1 and 2. Any other code, such as
        // ERR_AUTH_DENIED below, maps to 3 and carries errStr through as the message.
        assertEquals(0, (int) WxPayHelper.parseResponse(payResp(BaseResp.ErrCode.ERR_OK, null)).first);
        assertEquals(1, (int) WxPayHelper.parseResponse(payResp(BaseResp.ErrCode.ERR_USER_CANCEL, null)).first);
        assertEquals(2, (int) WxPayHelper.parseResponse(payResp(BaseResp.ErrCode.ERR_COMM, null)).first);
        Pair<Integer, String> other = WxPayHelper.parseResponse(payResp(BaseResp.ErrCode.ERR_AUTH_DENIED, "denied"));
        assertEquals(3, (int) other.first);
        assertEquals("denied", other.second);
        // A SendAuth.Resp keeps its default errCode of 0, the same value as ERR_OK, yet still maps
        // to 3. So the type of the response decides the result, not only its code.
        assertEquals(3, (int) WxPayHelper.parseResponse(new SendAuth.Resp()).first);
    }

    /**
     * Sets only errCode and errStr, the two fields the mapping is checked against; every other
     * field keeps its default.
     */
    private static PayResp payResp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }
}
