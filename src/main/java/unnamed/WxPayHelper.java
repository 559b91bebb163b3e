/*
 * Starts an in-app payment through the WeChat open SDK and turns its responses into a code and
 * message pair. pay copies the order fields into a PayReq, registers the callback with the PayHub
 * singleton and sends the request. If the request cannot be sent, the callback gets code 3 at once
 * and is cleared. parseResponse maps a payment response to 0 for success, 1 for cancel, 2 for a
 * general error or 3 for anything else. postResult broadcasts a result as an event on the default
 * EventBus.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {


    /**
     * 调用微信拉起支付
     *
     * @param activity
     * @param payBean
     * @param payCallback
     */
    public static void pay(Activity activity, WxPayOrder payBean, PayCallback payCallback) {
        String id = payBean.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, id, false);
        // A client reporting an API level below the SDK's payment minimum takes the else branch,
        // so no request is built.
        if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            // The callback is stored before sendReq so that it is already in place when the
            // request goes out.
            PayHub.getInstance().setCallback(payCallback);
            PayReq req = new PayReq();
            req.appId = payBean.appId;
            req.partnerId = payBean.partnerId;
            req.prepayId = payBean.prepayId;
            req.packageValue = payBean.packageValue;
            req.nonceStr = payBean.nonceStr;
            req.timeStamp = payBean.timeStamp;
            req.sign = payBean.sign;
            // False means the request was not sent, so the stored callback gets code 3 and is then
            // removed from PayHub.
            if (!api.sendReq(req)) {
                PayHub.getInstance().getCallback().onResult(Pair.create(3,
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                PayHub.getInstance().setCallback(null);
            }
        } else {
            payCallback.onResult(Pair.create(3,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            PayHub.getInstance().setCallback(null);
            ToastHelper.showMessage(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    public static void postResult(int code, String message) {
        PayResultEvent event = new PayResultEvent();
        event.code = code;
        event.message = message;
        EventBus.getDefault().post(event);
    }


    public static Pair<Integer, String> parseResponse(BaseResp resp) {
        int code = 3;
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A response of any other type keeps the defaults, code 3 and the preset message.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    code = 0;
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    code = 2;
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    code = 1;
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    // Unlisted error codes keep code 3 and use the SDK's error text when it is
                    // present.
                    message = (TextUtils.isEmpty(resp.errStr) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : resp.errStr);
                    break;
            }
        }
        return Pair.create(code, message);
    }
}
