/*
 * A mutable pair of an int code and a generic payload. The one-argument constructor leaves payload
 * null, and the no-argument constructor leaves code at 0.
 */
package unnamed;

public class ValueHolder<T> {
    public T payload;

    public int code;

    public ValueHolder() {}

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ValueHolder(int code) {
        this(code, null);
    }

    public ValueHolder(int code, T payload) {
        this.code = code;
        this.payload = payload;
    }

}
