/*
 * A one-method contract that checks a JSONObject in the context of a key and reports pass or fail.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonValidator {
    boolean validate(String key, JSONObject object);
}
