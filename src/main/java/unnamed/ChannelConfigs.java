/*
 * Loads a JSON config file into a string map and splits out the channel entry, so the caller gets
 * the channel name and the remaining keys as separate parts of one KeyedParams.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelConfigs {
    public static final String CHANNEL_KEY = "channel";

    private ChannelConfigs() {
    }

    /**
     * Returns null when the file can't be read or parsed. If no channel key exists, the name is
     * null and all entries pass through.
     */
    public static KeyedParams readChannelConfig(File configFile) {
        Map<String, String> entries = parseConfigMap(configFile);
        if (entries == null) {
            return null;
        }
        String channelName = entries.get(CHANNEL_KEY);
        // The channel entry is removed so it does not also appear among the params.
        entries.remove(CHANNEL_KEY);
        return new KeyedParams(channelName, entries);
    }

    public static String readConfigText(File file) {
        return FileTextReader.readBlockAsString(file, 1903654775);
    }

    public static Map<String, String> parseConfigMap(File file) {
        try {
            String data = readConfigText(file);
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator keys = jsonObject.keys();
                Map<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    map.put(key, jsonObject.getString(key));
                }
                return map;
            }
        } catch (JSONException e) {
            // A malformed document is printed and yields null, just as an unreadable file does.
            e.printStackTrace();
        }
        return null;
    }
}
