/*
 * Sends account-binding, order and configuration requests as JSON POSTs through one shared client.
 * Each request method builds a URL and starts the body from device info for the context given to
 * BaseApiClient. It then adds its own fields, wraps the body and creates a JsonPostRequest3 with
 * the caller's callbacks. It marks the request for retry, adds it to the inherited queue and
 * returns a RequestExecutor for it. URLs come in two forms: one signed with the OAID and
 * getServiceName, the other built from a path and getBaseUrl. The throws clauses come from
 * JSONObject.put, which declares JSONException.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAuthClient extends BaseApiClient {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls create
     * only one instance.
     */
    private static AlipayAuthClient instance;

    public AlipayAuthClient() {
        super(AppContextHolder2.getAppContext());
    }

    public static synchronized AlipayAuthClient getInstance() {
        if (instance == null) {
            instance = new AlipayAuthClient();
        }
        return instance;
    }

    /**
     * OAID-signed request whose body carries authType next to the device info.
     */
    public RequestExecutor queryByType(int authType,
                                       ApiCallbacks.SuccessCallback<JSONObject> success,
                                       ApiCallbacks.ErrorCallback error) throws Exception {
        // The OAID is read first because buildSignedString needs it for the URL.
        String oaid = DeviceInfoCollector.getOaidOrDefault(LogSwitch.isEnabled());
        String url = DeviceInfoCollector.buildSignedString(oaid, StringDecoder.decode(new byte[]{}, new byte[]{}), getServiceName(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authType);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        // Set before queueing, as in every method here, so the flag is already in place when the
        // queue takes the request.
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * Base-URL request whose body holds only the device info.
     */
    public RequestExecutor fetchConfig(ApiCallbacks.SuccessCallback<JSONObject> success,
                                       ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceInfoCollector.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * Adds the bean's open id and user id to the body; a null authBean throws NullPointerException
     * because its fields are read directly.
     */
    public RequestExecutor bindAlipayAccount(AlipayAuthBean authBean,
                                             ApiCallbacks.SuccessCallback<JSONObject> success,
                                             ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceInfoCollector.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliOpenId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliUserId);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * Base passed to buildSignedParam by every request that is not OAID-signed.
     */
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Service name signed into the URLs of queryByType, requestSignedUrl and
     * requestWithDeviceInfo.
     */
    @Override
    public String getServiceName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Sends only the pay type from orderParams; submitOrderDetails sends the full set of order
     * fields.
     */
    public RequestExecutor submitOrder(OrderParams orderParams,
                                       ApiCallbacks.SuccessCallback<JSONObject> success,
                                       ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceInfoCollector.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.payType);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * OAID-signed request whose body holds only the device info.
     */
    public RequestExecutor requestSignedUrl(ApiCallbacks.SuccessCallback<JSONObject> success,
                                            ApiCallbacks.ErrorCallback error) throws Exception {
        String oaid = DeviceInfoCollector.getOaidOrDefault(LogSwitch.isEnabled());
        String url = DeviceInfoCollector.buildSignedString(oaid,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * Built the same way as fetchConfig: base-URL form with a device-info-only body.
     */
    public RequestExecutor fetchAuthInfo(ApiCallbacks.SuccessCallback<JSONObject> success,
                                         ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceInfoCollector.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    public RequestExecutor requestWithDeviceInfo(ApiCallbacks.SuccessCallback<JSONObject> success,
                                                 ApiCallbacks.ErrorCallback error) throws Exception {
        // The same OAID value signs the URL and is later put into the response, so the caller sees
        // the id the request was made with.
        String oaid = DeviceInfoCollector.getOaidOrDefault(LogSwitch.isEnabled());
        String url = DeviceInfoCollector.buildSignedString(oaid,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        // Sent only when positive, so 0 or a negative cached value leaves the key out.
        int appId = SettingsStore.getInstance().getCachedInt();
        if (appId > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        }
        String androidId = ComponentManager.Companion.getInstance().getProvider().getAndroidId();
        // The Android ID is sent only when non-empty.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }
        // The cached boolean is always sent.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsStore.getInstance().getCachedBoolean());
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()),
                result -> {
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                    } catch (JSONException e) {
                        // silently ignore
                    }
                    success.onSuccess(result);
                },
                error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }

    /**
     * Sends the order id, product id, quantity, pay type, notify URL, remark and extra, each under
     * its own key, on top of the device info.
     */
    public RequestExecutor submitOrderDetails(OrderParams orderParams,
                                              ApiCallbacks.SuccessCallback<JSONObject> success,
                                              ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceInfoCollector.buildSignedParam(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getBaseUrl(), LogSwitch.isEnabled());
        JSONObject params = DeviceInfoCollector.buildWrappedDeviceInfo(this.context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.orderId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.productId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.quantity);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.payType);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.notifyUrl);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.remark);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderParams.extra);
        JsonPostRequest3 request = new JsonPostRequest3(url,
                DeviceInfoCollector.wrapResponse(params, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }
}
