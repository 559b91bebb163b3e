/*
 * Passes an event on to the app's event component only when its code is in a fixed whitelist; any
 * other code is dropped silently, and the context argument is not read.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EventWhitelistHandler implements ServiceHolder {

    private static final List<String> EVENT_WHITELIST = Arrays.asList(new String[]{});

    @Override
    public void report(Context context, String eventCode, JSONObject eventData) {
        if (EVENT_WHITELIST.contains(eventCode)) {
            ComponentManager.Companion.getInstance().getEventComponent().onEvent(eventCode, eventData);
        }
    }
}
