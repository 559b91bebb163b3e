/*
 * Reports tracked events in batches and posts each batch as JSON. track and flush hand off to an
 * EventBatcher that is built with this reporter as its JsonCallback. onResponse POSTs any
 * JSONObject it receives, tagged with the subclass's endpoint, and only logs the outcome. Requests
 * built through createRequest put cached responses back into the same batcher. Subclasses supply
 * getEndpoint, while getPath is fixed.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseSensorsReporter extends BaseApiClient2 implements JsonCallback, EventTracker2 {

    private final EventBatcher dispatcher;

    public BaseSensorsReporter(Context context) {
        super(context);
        // The batcher is created here, so it exists before any track or flush call.
        dispatcher = new EventBatcher(this);
    }

    @Override
    public final void track(String name, JSONObject properties) {
        dispatcher.track(name, properties);
    }

    @Override
    public void flush() {
        dispatcher.flush();
    }

    public final JsonApiRequest.JsonApiRequestBuilder createRequest() {
        return new JsonApiRequest.JsonApiRequestBuilder(context)
                .setCacheListener(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A cached response is queued again in this reporter's batcher so it goes
                        // out with a later batch.
                        BaseSensorsReporter.getDispatcher(BaseSensorsReporter.this).enqueue(jsonObject);
                    }
                });
    }


    @Override
    public void onResponse(JSONObject jsonObject) {
        // A success or failure is only written to the debug log. The error callback is installed
        // through setRetryPolicyHeaders.
        createRequest()
                .setTag(getEndpoint())
                .setBody(jsonObject)
                .setMethod(Request.Method.POST)
                .setSuccessListener(new ApiCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                })
                .setRetryPolicyHeaders(new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                    }
                }).build().execute();

    }

    @Override
    public final String getPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static EventBatcher getDispatcher(BaseSensorsReporter baseSensorsReporter) {
        return baseSensorsReporter.dispatcher;
    }

    public abstract String getEndpoint();
}
