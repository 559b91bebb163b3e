package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class SafeJsonArray {
    private final List<Object> values;

    /**
     * Creates a {@code SafeJsonArray} with no values.
     */
    public SafeJsonArray() {
        values = new ArrayList<Object>();
    }

    /**
     * Returns the value at {@code index}, or null if the array has no
     * value at {@code index}.
     */
    public Object opt(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    public String optString(int index) {
        return optStringOr(index, "");
    }

    /**
     * Returns the value at {@code index} if it exists and is a string or can
     * be coerced to a string. Returns {@code fallback} otherwise.
     */
    public String optStringOr(int index, String fallback) {
        String result = JsonValues.asString(opt(index));
        return result != null ? result : fallback;
    }

    public boolean optBoolean(int index) {
        return optBooleanOr(index, false);
    }

    public boolean optBooleanOr(int index, boolean fallback) {
        Boolean result = JsonValues.asBoolean(opt(index));
        return result != null ? result : fallback;
    }

    public int optInt(int index) {
        return optIntOr(index, 0);
    }

    public int optIntOr(int index, int fallback) {
        Integer result = JsonValues.asInteger(opt(index));
        return result != null ? result : fallback;
    }

    public long optLong(int index) {
        return optLongOr(index, 0L);
    }

    public long optLongOr(int index, long fallback) {
        Long result = JsonValues.asLong(opt(index));
        return result != null ? result : fallback;
    }

    public double optDouble(int index) {
        return optDoubleOr(index, Double.NaN);
    }

    public double optDoubleOr(int index, double fallback) {
        Double result = JsonValues.asDouble(opt(index));
        return result != null ? result : fallback;
    }

    public SafeJsonArray optArray(int index) {
        Object object = opt(index);
        return object instanceof SafeJsonArray ? (SafeJsonArray) object : null;
    }

    public JsonBundle optObject(int index) {
        Object object = opt(index);
        return object instanceof JsonBundle ? (JsonBundle) object : null;
    }

    /**
     * Returns the value at {@code index}.
     *
     * @throws JSONException if this array has no value at {@code index},
     *      or if that value is the null reference.
     */
    public Object get(int index) throws JSONException {
        Object result;
        try {
            result = values.get(index);
        } catch (IndexOutOfBoundsException e) {
            throw new JSONException(StringFog.decrypt(new byte[]{}, new byte[]{}) + index + StringFog.decrypt(new byte[]{}, new byte[]{}) + values.size() + StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        if (result == null) {
            throw new JSONException(StringFog.decrypt(new byte[]{}, new byte[]{}) + index + StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public boolean getBoolean(int index) throws JSONException {
        Object object = get(index);
        Boolean result = JsonValues.asBoolean(object);
        if (result == null) {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getInt(int index) throws JSONException {
        Object object = get(index);
        Integer result = JsonValues.asInteger(object);
        if (result == null) {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public long getLong(int index) throws JSONException {
        Object object = get(index);
        Long result = JsonValues.asLong(object);
        if (result == null) {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public double getDouble(int index) throws JSONException {
        Object object = get(index);
        Double result = JsonValues.asDouble(object);
        if (result == null) {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getString(int index) throws JSONException {
        Object object = get(index);
        String result = JsonValues.asString(object);
        if (result == null) {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public SafeJsonArray getArray(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof SafeJsonArray) {
            return (SafeJsonArray) object;
        } else {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public JsonBundle getObject(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof JsonBundle) {
            return (JsonBundle) object;
        } else {
            throw JsonValues.typeError(index, object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true if this array has no value at {@code index}, or if its value
     * is the {@code null} reference or {@link JsonBundle#NULL_STATUS}.
     */
    public boolean isNull(int index) {
        Object value = opt(index);
        return value == null || value == JsonBundle.NULL_STATUS;
    }

    /**
     * Returns the number of values in this array.
     */
    public int length() {
        return values.size();
    }

    /**
     * Appends {@code value} to the end of this array.
     */
    public SafeJsonArray addBoolean(boolean value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     */
    public SafeJsonArray addDouble(double value) throws JSONException {
        values.add(JsonValues.checkDouble(value));
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     */
    public SafeJsonArray addInt(int value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     */
    public SafeJsonArray addLong(long value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     */
    public void add(Object value) throws JSONException {
        if (value instanceof Number) {
            JsonValues.checkDouble(((Number) value).doubleValue());
        }
        addObject(value);
    }

    public SafeJsonArray addObject(Object value) {
        values.add(value);
        return this;
    }

    /**
     * Removes and returns the value at {@code index}, or null if the array
     * has no value at {@code index}.
     */
    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    public SafeJsonArray putBoolean(int index, boolean value) throws JSONException {
        return putObject(index, value);
    }

    /**
     * Sets the value at {@code index} to {@code value}.
     */
    public SafeJsonArray putDouble(int index, double value) throws JSONException {
        return putObject(index, value);
    }

    public SafeJsonArray putInt(int index, int value) throws JSONException {
        return putObject(index, value);
    }

    public SafeJsonArray putLong(int index, long value) throws JSONException {
        return putObject(index, value);
    }

    public SafeJsonArray putObject(int index, Object value) throws JSONException {
        if (value instanceof Number) {
            JsonValues.checkDouble(((Number) value).doubleValue());
        }

        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    /**
     * Returns a new object whose keys are the values of {@code names} and whose
     * values are the values of this array at the same positions, or null if
     * either array is empty.
     */
    public JsonBundle toObject(SafeJsonArray names) throws JSONException {
        JsonBundle result = new JsonBundle();
        int length = Math.min(names.length(), values.size());
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JsonValues.asString(names.opt(i));
            result.put(name, opt(i));
        }
        return result;
    }

    /**
     * Returns true if this object has the same values as {@code o}. Order is
     * respected.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SafeJsonArray && ((SafeJsonArray) o).values.equals(values);
    }

    /**
     * Encodes this array as an indented JSON string.
     *
     * @param indentSpaces the indentation passed to the stringer.
     */
    public String toJsonString(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }


    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Encodes this array as a JSON string, or returns null if it cannot be encoded.
     */
    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Encodes the array into {@code stringer}.
     */
    public void writeTo(JSONStringer stringer) throws JSONException {
        stringer.beginArray();
        for (Object value : values) {
            stringer.value(value);
        }
        stringer.endArray();
    }

    /**
     * Encodes the values of this array, separated by {@code separator}.
     *
     * @param separator the text to include between each value.
     */
    public String join(String separator) throws JSONException {
        JSONStringer stringer = new JSONStringer();

        stringer.open(JSONStringer.Scope.NULL, "");
        for (int i = 0, size = values.size(); i < size; i++) {
            if (i > 0) {
                stringer.out.append(separator);
            }
            stringer.value(values.get(i));
        }
        stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");

        return stringer.out.toString();
    }

    /**
     * Creates an array holding the wrapped elements of {@code copyFrom}.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public SafeJsonArray(Collection copyFrom) {
        this();
        if (copyFrom != null) {
            for (Object o : copyFrom) {
                addObject(JsonBundle.wrap(o));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public SafeJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException(StringFog.decrypt(new byte[]{}, new byte[]{}) + array.getClass());
        }
        int length = Array.getLength(array);
        values = new ArrayList<Object>(length);
        for (int i = 0; i < length; ++i) {
            addObject(JsonBundle.wrap(Array.get(array, i)));
        }
    }

    public SafeJsonArray(JSONTokener readFrom) throws JSONException {
        /*
         * Getting the parser to populate this could get tricky. Instead, just
         * parse to a temporary array and then copy the data from that.
         */
        Object object = readFrom.nextValue();
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            this.values = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                addObject(array.opt(i));
            }
        } else {
            throw JsonValues.typeMismatch(object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public SafeJsonArray(String json) throws JSONException {
        this(new JSONTokener(json));
    }
}
