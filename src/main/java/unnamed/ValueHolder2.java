/*
 * Holds one untyped value that callers read and replace.
 */
package unnamed;

public interface ValueHolder2 {

    Object getValue();

    void setValue(Object value);
}
