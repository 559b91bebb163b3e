/*
 * Sends telemetry events to the analytics singleton built from the inherited context, either at
 * once through reportEvent or on a background executor through reportEventAsync. It also issues a
 * bodiless request with method code 0 that logs on success.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 遥测事件上报客户端
 */
public class EventReporter3 extends BaseApiClient2 {

    public EventReporter3(Context app) {
        super(app);
    }

    private void sendReportSafely(String event, JSONObject properties) {
        reportEvent(event,properties);
    }

    public void reportEvent(String event, JSONObject properties) {
        AnalyticsSingleton.getInstance(context).track(event, properties);
    }

    public void sendRequest(String url) {
        newRequest().url(url).method(0).body(null)
                .success(response -> AppLogger.info(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}))).build().execute();
    }

    /**
     * 异步上报事件
     */
    public void reportEventAsync(String event, JSONObject properties) {
        // Returns at once; the track call happens later on the executor's thread.
        BackgroundExecutor2.execute(() -> sendReportSafely(event, properties));
    }

    @Override
    public String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
