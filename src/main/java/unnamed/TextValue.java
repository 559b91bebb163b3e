/*
 * Wraps one mutable string with value-based equals and hashCode. Changing the value after the
 * object is placed in a hash set or map moves its hash and breaks lookup.
 */
package unnamed;

public class TextValue {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextValue)) return false;
        TextValue other = (TextValue) o;
        // Asks the other object's canEqual, so a subclass that overrides it can refuse equality
        // with plain TextValue instances in both directions.
        if (!other.canEqual(this)) return false;
        Object this$value = this.getValue();
        Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof TextValue;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $value = this.getValue();
        // With one field the hash is 59 + the value's hash. A null value gives 1 * 59 + 43 = 102.
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        return result;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // A null value prints as "null" between the decoded prefix and suffix.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getValue() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
