/*
 * Static helpers that coerce raw JSON values. Each as* method returns the converted value, or null
 * when it cannot convert. The two error helpers always throw and never return, so callers can
 * write throw typeError(...) to satisfy the compiler.
 */
package unnamed;

import org.json.JSONException;

/**
 * JSON 值的类型转换与类型错误（{@link SafeJsonArray} 用）。
 */
final class JsonValues {

    private JsonValues() {
    }

    /**
     * JSON 中不能出现 NaN 和无穷大
     */
    static double checkDouble(double value) throws JSONException {
        // NaN and infinities are rejected because JSON text cannot express them; for example,
        // 1.0/0 throws while 1.5 comes back unchanged.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            throw new JSONException("Forbidden numeric value: " + value);
        }
        return value;
    }

    static Boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            // Only true and false, in any letter case, are converted; "1" and "yes" give null.
            if ("true".equalsIgnoreCase(stringValue)) {
                return true;
            } else if ("false".equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return null;
    }

    static Double asDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            // Any other Number is widened to double, so Integer 3 becomes 3.0.
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Integer asInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            // Strings are parsed as double and then truncated toward zero, so "3.9" gives 3 and
            // "-3.9" gives -3. Out-of-range values stop at the int limits.
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Long asLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Parsing through double loses precision beyond 2^53, so long digit strings may
                // not come back exactly.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static String asString(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * 数组下标或键 indexOrName 处的值不是要求的类型
     */
    static JSONException typeError(Object indexOrName, Object actual, String requiredType) throws JSONException {
        // A null value gets its own message, because it has no class name to report.
        if (actual == null) {
            throw new JSONException("Value at " + indexOrName + " is null.");
        }
        throw new JSONException("Value at " + indexOrName + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }

    static JSONException typeMismatch(Object actual, String requiredType) throws JSONException {
        if (actual == null) {
            throw new JSONException("Value is null.");
        }
        throw new JSONException("Value " + actual + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }
}
