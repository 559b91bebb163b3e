/*
 * Persists one JSONObject as a string in a PreferenceStore. The store is built from the SDK's app
 * context and a decoded name, and the object is kept under one decoded key. saveJson overwrites
 * the stored text each time.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsJsonStore {
    private final PreferenceStore store;

    public SettingsJsonStore() {
        this.store = new PreferenceStore(SdkMain.getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void saveJson(JSONObject jsonObject) {
        this.store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.toString());
    }

    public JSONObject loadJson() {
        String json = this.store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject object;
        if (TextUtils.isEmpty(json)) {
            object = new JSONObject();
        } else {
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // Corrupt stored text yields null, while missing or empty text yields an empty
                // object, so callers must handle both.
                object = null;
            }
        }

        return object;
    }
}
