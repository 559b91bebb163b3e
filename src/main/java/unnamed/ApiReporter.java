/*
 * Sends reporting requests to a server path and collects device details for one of them. Every
 * public method builds its URL through buildUrl, which passes the current network type, getPath()
 * and a function name to DeviceInfoHelper.buildSign. It then fills a JSONObject and sends it
 * through the newRequest() builder chain inherited from BaseApiClient2. Any exception while
 * building or sending is caught and printed, so callers see no error and no callback fires.
 * buildUrl runs before each try block, so a failure there reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiReporter extends BaseApiClient2 {

    public ApiReporter(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String buildUrl(String func) {
        // The URL depends on the network type at the moment of the call, so two calls can produce
        // different URLs.
        return DeviceInfoHelper.buildSign(DeviceInfoHelper.getNetworkType(), getPath(), func);
    }

    /**
     * Sends a single integer code; success and failure are only logged and nothing is reported
     * back to the caller.
     */
    public void sendCode(int code) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            newRequest().url(url)
                    .body(jsonObject)
                    .success(response -> AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .error(error -> AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage()))
                    .method(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a code with its message, then records the outcome through AdStatLogger.logAdType,
     * whose last argument is true on success and false on error.
     */
    public void sendResult(int code, String errMsg) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
            newRequest().url(url)
                    .body(jsonObject)
                    .success(response -> {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdStatLogger.logAdType(code, errMsg, false, true);
                    })
                    .error(error -> {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                        AdStatLogger.logAdType(code, errMsg, false, false);
                    })
                    .method(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's callbacks receive the server response or error; they are never invoked if the
     * body fails to build, because the exception is swallowed below.
     */
    public void uploadDeviceInfo(ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject jsonObject = new JSONObject();
            String ua = DeviceInfo2.getUserAgent();
            String httpAgent = DeviceInfo2.getHttpAgent();
            // User agent and HTTP agent are only added when non-empty, and are URL-encoded before
            // being stored, so the server receives the escaped text.
            if (!TextUtils.isEmpty(ua)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(httpAgent)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(httpAgent));
            }
            long firstInstallTime = DeviceInfo2.getFirstInstallTime(context);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getLastUpdateTime(context));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.getInstallerPackage(context));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasMatchingInterface());
            // SIM readiness is included only when this environment check returns false.
            if (!EnvironmentChecker.ExtraChecker.isOutOfRange()) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo2.isSimReady());
            }
            // The current remote config URL is sent as a one-element array, and only when this
            // check is false and the URL is non-empty.
            if (!EnvironmentChecker.ExtraChecker.matchesEither()) {
                String currentUrl = RemoteConfigLoader.getInstance().getCurrentUrl();
                if (!TextUtils.isEmpty(currentUrl)) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(currentUrl);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonArray);
                }
            }
            // Logs the complete body before it is sent.
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
            newRequest()
                    .url(url)
                    .body(jsonObject)
                    .success(successCallback)
                    .error(errorCallback)
                    .method(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
