/*
 * A JSONObject subclass whose putInt and putBundle return this, so puts can be chained, for
 * example new JsonBundle().putInt("a", 1).putBundle("b", inner).
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 对象（{@link JSONObject}），带按类型放值的方法。
 */
public class JsonBundle extends JSONObject {

    public static final Object NULL_STATUS = JSONObject.NULL;

    public JsonBundle putInt(String name, int value) throws JSONException {
        put(name, value);
        return this;
    }

    public JsonBundle putBundle(String name, JsonBundle value) throws JSONException {
        put(name, value);
        return this;
    }
}
