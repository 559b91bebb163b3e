/*
 * Mutable key/value string pair; both fields start empty, but the constructor assigns whatever it
 * is given, null included.
 */
package unnamed;

public class KeyValueHolder {
    private String key = "";
    private String value = "";

    public KeyValueHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
