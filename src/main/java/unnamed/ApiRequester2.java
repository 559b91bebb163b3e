/*
 * Singleton client that sends device and statistics reports to one named service. Each request
 * method builds a signed URL from a decoded path, getServiceName and the log switch. It then
 * builds a device-info JSON body, wraps it with DeviceInfoCollector.wrapResponse and creates a
 * retrying JsonPostRequest3. The request is added to the inherited requestQueue and a
 * RequestExecutor is returned for it. The methods differ only in which info builder they use and
 * which extra fields they add.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

import unnamed.ApiCallbacks.ErrorCallback;
import unnamed.ApiCallbacks.SuccessCallback;

public class ApiRequester2 extends BaseApiClient {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile ApiRequester2 instance;

    public static ApiRequester2 getInstance() {
        if (null == instance) {
            synchronized (ApiRequester2.class) {
                if (null == instance) {
                    instance = new ApiRequester2();
                }
            }
        }
        return instance;
    }

    private ApiRequester2() {
        // Uses the context held by AppContextHolder2, so that holder must be set up before the
        // first getInstance call.
        super(AppContextHolder2.getContext());
    }

    @NonNull
    @Override
    public String getServiceName() {
        // Service name mixed into every signed URL built below.
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }


    // 上报基础设备信息
    public @NonNull
    RequestExecutor postSimple(@NonNull SuccessCallback<JSONObject> success,
                               @Nullable ErrorCallback error) throws Exception {

        String url = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());

        // Passes false to buildWrappedInfo, unlike postWithDeviceInfo, which uses
        // buildWrappedDeviceInfo.
        JSONObject deviceInfo = DeviceInfoCollector.buildWrappedInfo(context, false);

        JsonPostRequest3 request = new JsonPostRequest3(url, DeviceInfoCollector.wrapResponse(deviceInfo, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }


    // 统计设备信息
    public @NonNull
    RequestExecutor postWithDeviceInfo(@NonNull SuccessCallback<JSONObject> success,
                                       @Nullable ErrorCallback error) throws Exception {

        String url = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());

        JSONObject deviceInfo = DeviceInfoCollector.buildWrappedDeviceInfo(context);

        try {
            // 编译的extra
            String extra = BuildInfoUtil.getBuildExtra(context);
            if (!TextUtils.isEmpty(extra)) {
                // The build extra is encoded with ByteCodec using parameter 3 and then Base64
                // without line breaks, so it fits on one line as a JSON string value. getBytes
                // uses the platform default charset.
                byte[] extraBytes = ByteCodec.encode(extra.getBytes(), 3);
                deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(Base64.encode(extraBytes, Base64.NO_WRAP),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            String oaid = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo().getOaid();
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsStore.getInstance().getCachedBoolean());
            ComponentManager.Companion.getInstance().getDeviceProvider().getDeviceId();
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsStore.getInstance().getMmkvText());
            deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SettingsStore.getInstance().getMmkvString());
            deviceInfo.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), SettingsStore.getInstance().readMmkvString());
        } catch (Exception e) {
            // Any failure while adding these optional fields is only printed; the request is still
            // sent with whatever fields were added before the failure.
            e.printStackTrace();
        }


        JsonPostRequest3 request = new JsonPostRequest3(url, DeviceInfoCollector.wrapResponse(deviceInfo, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }


    // 统计附加信息
    public @NonNull
    RequestExecutor postWithParam(@NonNull String param,
                                  @NonNull SuccessCallback<JSONObject> success,
                                  @Nullable ErrorCallback error) throws Exception {

        String url = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());

        JSONObject deviceInfo = DeviceInfoCollector.buildWrappedDeviceInfo(context);

        // A JSONException from put propagates to the caller through the throws clause, and no
        // request is queued.
        deviceInfo.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), param);

        JsonPostRequest3 request = new JsonPostRequest3(url, DeviceInfoCollector.wrapResponse(deviceInfo, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }


    // 统计int附加信息
    public @NonNull
    RequestExecutor postWithIntParam(int param,
                                     @NonNull SuccessCallback<JSONObject> success,
                                     @Nullable ErrorCallback error) throws Exception {
        // Carries the app id next to the integer value on the lighter info body built with
        // buildWrappedInfo.
        String appId = AppContextHolder2.getAppId();
        String url = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());
        JSONObject deviceInfo = DeviceInfoCollector.buildWrappedInfo(context, false);
        deviceInfo.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), appId);
        deviceInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);

        JsonPostRequest3 request = new JsonPostRequest3(url, DeviceInfoCollector.wrapResponse(deviceInfo, LogSwitch.isEnabled()), success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }


    // 不带请求体的请求，地址中含缓存的设备标识
    public @NonNull
    RequestExecutor requestAppConfig(@NonNull SuccessCallback<JSONObject> success,
                                     @Nullable ErrorCallback error) throws Exception {

        // The cached OAID is spliced between two decoded URL segments, so this request identifies
        // the device through its URL and not through a body.
        String url = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            DeviceInfoCollector.getCachedOaid(AppContextHolder2.getContext()) +
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceName(), LogSwitch.isEnabled());

        // A null body is passed, so nothing is wrapped or sent as content.
        JsonPostRequest3 request = new JsonPostRequest3(url, null, success, error);
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }
}
