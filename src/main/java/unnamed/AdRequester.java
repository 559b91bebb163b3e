/*
 * Builds a signed ad request carrying A/B test details and queues it through one lazily created
 * shared client. getInstance uses double-checked locking on a volatile field, so concurrent first
 * callers end up with one instance. requestAd builds the signed parameter string and the
 * device-info JSON, and adds the three test fields to that JSON. It then wraps the JSON, queues a
 * retrying JsonPostRequest3 on the inherited requestQueue and returns an executor over that
 * request.
 */
package unnamed;

import org.json.JSONObject;

public class AdRequester extends BaseApiClient {
    /**
     * Volatile so a thread taking the unsynchronized fast path in getInstance never sees a partly
     * constructed object.
     */
    private static volatile AdRequester instance;

    public AdRequester() {
        super(AppContext.getContext());
    }

    public static AdRequester getInstance() {
        if (instance == null) {
            synchronized (AdRequester.class) {
                if (instance == null) {
                    instance = new AdRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public RequestExecutor requestAd(AbTestInfo abTestInfo, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) throws Exception {
        // The debug flag is passed to both the signing helper here and the wrapping helper below,
        // so both steps use the same mode.
        String params = DeviceInfoCollector.buildSignedParam(StringDecoder.decode(new byte[]{}, new byte[]{}), getServiceName(), DebugConfig.isDebug());
        JSONObject paramInfo = DeviceInfoCollector.buildWrappedDeviceInfo(context);
        paramInfo.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), abTestInfo.matched);
        paramInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                abTestInfo.owner);
        paramInfo.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), abTestInfo.testName);
        JsonPostRequest3 request = new JsonPostRequest3(params, DeviceInfoCollector.wrapResponse(paramInfo, DebugConfig.isDebug()), successCallback, errorCallback);
        // Retry is switched on before the request is added, so the queue sees the setting from the
        // start.
        request.setShouldRetry(true);
        requestQueue.add(request);
        return RequestExecutor.create(request);
    }
}
