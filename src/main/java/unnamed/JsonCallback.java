/*
 * Single-method callback that passes a JSONObject response to its implementer.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onResponse(JSONObject response);
}
