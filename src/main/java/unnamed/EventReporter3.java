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
        AnalyticsSingleton.getInstance(mApp).track(event, properties);
    }

    public void sendRequest(String url) {
        newRequestBuilder().setUrl(url).setMethod(0).setRequestData(null)
                .setSuccessListener(response -> AppLogger.info(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}))).build().send();
    }

    /**
     * 异步上报事件
     */
    public void reportEventAsync(String event, JSONObject properties) {
        BackgroundExecutor2.execute(() -> sendReportSafely(event, properties));
    }

    @Override
    public String getChannelName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
