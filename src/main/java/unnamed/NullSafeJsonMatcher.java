/*
 * Wraps another validator so that a null delegate makes every validation return false instead of
 * throwing.
 */
package unnamed;

import org.json.JSONObject;

public class NullSafeJsonMatcher implements JsonValidator {
    private final JsonValidator delegate;

    public NullSafeJsonMatcher(JsonValidator validator) {
        this.delegate = validator;
    }

    @Override
    public boolean validate(String key, JSONObject json) {
        return delegate != null && delegate.validate(key, json);
    }
}
