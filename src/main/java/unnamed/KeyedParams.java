/*
 * Pairs a string key with a map of string parameters; the map is stored and returned exactly as
 * given.
 */
package unnamed;

import java.util.Map;

public class KeyedParams {

    private final String key;
    private final Map<String, String> params;

    public KeyedParams(String key, Map<String, String> params) {
        this.key = key;
        this.params = params;
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getParams() {
        return params;
    }

}
