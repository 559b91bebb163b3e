/*
 * Singleton that writes the request URL, request body and response JSON to logcat, but only while
 * LogSwitch reports enabled. Server errors go at warning level, responses at debug level and
 * failures at error level.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * 接口请求日志：服务端错误码、应答与请求失败，打开日志开关时输出到 logcat。
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logServerError(String url, String requestBody, JSONObject response) {
        if (LogSwitch.isEnabled()) {
            Log.w(TAG, url + "\n" + requestBody + "\n" + response);
        }
    }

    public void logResponse(String url, String requestBody, JSONObject response) {
        if (LogSwitch.isEnabled()) {
            Log.d(TAG, url + "\n" + requestBody + "\n" + response);
        }
    }

    public void logFailure(String url, String message) {
        if (LogSwitch.isEnabled()) {
            Log.e(TAG, url + "\n" + message);
        }
    }

    /**
     * Produces the same output as logFailure.
     */
    public void logRequestError(String url, String message) {
        logFailure(url, message);
    }
}
