/*
 * Sends one SensorsData event built from properties collected from the app context. The property
 * keys and values go into two parallel JSON arrays.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsReporter {

    /**
     * The constructor is private because the class is used only through its static method.
     */
    private AnalyticsReporter() {
    }

    public static void reportAdEvent() {
        try {
            Map<String, String> properties = AppContextHolder2.collectProperties(AppContextHolder2.getContext());
            JSONObject dataJson = new JSONObject();
            // Keys and values come from the same map instance, so index i in one array matches
            // index i in the other.
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(properties.keySet()));
            dataJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(properties.values()));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
