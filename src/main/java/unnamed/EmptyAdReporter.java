/*
 * Report service whose report method discards every event and its properties.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class EmptyAdReporter extends AdServiceHolder {
    @Override
    public void report(Context context, String eventName, JSONObject properties) {
        // Directly ignore
    }
}
