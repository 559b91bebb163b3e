package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EventWhitelistHandler implements EventHandler {

    private static final List<String> EVENT_WHITELIST = Arrays.asList(new String[]{});

    @Override
    public void dispatchEvent(Context context, String eventCode, JSONObject eventData) {
        if (EVENT_WHITELIST.contains(eventCode)) {
            ComponentManager.Companion.getInstance().getEventComponent().onEvent(eventCode, eventData);
        }
    }
}
