/*
 * Each public method builds a JSON body from its arguments and sends it through the one private
 * post method. That method joins the path with buildUrl and executes a new request carrying the
 * success and error callbacks. Null or empty strings are left out, so the server sees a missing
 * key rather than an empty value. Only payType is always sent, as a number.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购接口客户端：商品列表、购买记录、买家信息、下单、Token 校验与订单状态，发往服务端地址（{@link BaseApiClient2#getHost()}）。
 */
public class JsonApiClient extends BaseApiClient2 {
    /**
     * Relative endpoint paths handed to buildUrl.
     */
    private static final String GOODS_LIST_PATH = "goods/list";
    private static final String GOODS_RECORDS_PATH = "goods/records";
    private static final String BUYER_INFO_PATH = "buyer/info";
    private static final String BUYER_VERIFY_PATH = "buyer/verify";
    private static final String ORDER_CREATE_PATH = "order/create";
    private static final String ORDER_STATUS_PATH = "order/status";

    public JsonApiClient(Application application) {
        super(application);
    }

    /**
     * 商品列表，commodityType 为空时取全部。
     */
    public void postOptionalCode(String commodityType, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        // A null or empty type leaves the body as {}; for example, postOptionalCode("", …) sends
        // no type key.
        putIfPresent(params, "type", commodityType);
        post(GOODS_LIST_PATH, params, success, error);
    }

    /**
     * 用户的购买记录，userId 为空时按设备。
     */
    public void postOptionalTextOnly(String userId, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        putIfPresent(params, "userId", userId);
        post(GOODS_RECORDS_PATH, params, success, error);
    }

    /**
     * 本设备的买家 ID 与 Token。
     */
    public void postEmpty(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        // Always sends an empty JSON object as the body.
        post(BUYER_INFO_PATH, new JSONObject(), success, error);
    }

    /**
     * 下单，服务端返回订单号与拉起支付的参数。
     */
    public void postBatchData(String userId, String goodsId, String goodsInfo, int payType, String extraInfo,
                              ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        putIfPresent(params, "userId", userId);
        putIfPresent(params, "goodsId", goodsId);
        putIfPresent(params, "goodsInfo", goodsInfo);
        putIfPresent(params, "extraInfo", extraInfo);
        // payType is sent even when it is zero. With a non-null key, put does not throw here, so
        // the catch only satisfies the checked exception.
        try {
            params.put("payType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(ORDER_CREATE_PATH, params, success, error);
    }

    /**
     * 以指定支付方式下单（只带商品 ID）。
     */
    public void postTextAndCount(String userId, String goodsId, int payType,
                                 ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        // Reuses the order call with goodsInfo and extraInfo set to null, so those keys are
        // omitted.
        postBatchData(userId, goodsId, null, payType, null, success, error);
    }

    /**
     * 校验买家 Token。
     */
    public void postRequiredText(String token, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        // A missing token still sends the request, with an empty body.
        putIfPresent(params, "token", token);
        post(BUYER_VERIFY_PATH, params, success, error);
    }

    /**
     * 订单状态。
     */
    public void postOptionalText(String orderNo, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        JSONObject params = new JSONObject();
        putIfPresent(params, "orderNo", orderNo);
        post(ORDER_STATUS_PATH, params, success, error);
    }

    private void post(String path, JSONObject params, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        // Every call builds and executes a new request, and results arrive only through the
        // callbacks.
        newRequest().url(buildUrl(path)).body(params).success(success).error(error).build().execute();
    }

    /**
     * Skips null and empty values so callers need no checks of their own; a failed put is printed
     * and its key is dropped.
     */
    private static void putIfPresent(JSONObject params, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
