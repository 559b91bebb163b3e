/*
 * A Runnable that holds a timestamp and an event type. When run, it puts both into a JSONObject
 * under decoded keys, logs them through AppLogger and sends the object with
 * AnalyticsManager.trackEventWithData. A negative timestamp makes run do nothing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayedEventReporter implements Runnable {
    private final long timestamp;
    private final int eventType;

    public DelayedEventReporter(long timestamp, int eventType) {
        this.timestamp = timestamp;
        this.eventType = eventType;
    }

    private void reportEvent() {
        JSONObject data = new JSONObject();

        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.timestamp);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.eventType);
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.eventType);
            AnalyticsManager.getInstance()
                    .trackEventWithData(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        if (this.timestamp >= 0L) {
            this.reportEvent();
        }

    }
}
