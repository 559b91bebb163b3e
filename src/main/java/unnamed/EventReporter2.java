/*
 * Process-wide singleton that forwards events to an EventRequestSender and uploads a request URL.
 * It posts AdViewStyle 1 on the default EventDispatcher before sending, 2 on success and 3 on
 * error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {
    public static final String TAG  = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile EventReporter2 instance;
    private Context appContext;
    private         EventRequestSender requestSender;

    private EventReporter2(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        appContext = context.getApplicationContext();
        requestSender = new EventRequestSender(context);
    }

    /**
     * Double-checked locking over the volatile field; only the first caller's context is used, and
     * later context arguments are ignored.
     */
    public static EventReporter2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2(context);
                }
            }
        }
        return instance;
    }


    public void sendEvent(String eventId, JSONObject eventParams) {
        requestSender.sendEvent(eventId, eventParams);
    }

    public void uploadEvent(String requestUrl) {
        EventDispatcher.getDefault().post(new AdViewStyle(1));
        try {
            // If building the JSON body fails, the error is logged and nothing is sent, so
            // AdViewStyle 1 is posted with no following 2 or 3.
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestUrl);

            requestSender.sendRequest(data, new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    EventDispatcher.getDefault().post(new AdViewStyle(2));
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    EventDispatcher.getDefault().post(new AdViewStyle(3));
                }
            });
        } catch (JSONException e) {
            AppLogger.logException(TAG, e);
            e.printStackTrace();
        }
    }
}
