/*
 * Holds one shared constant, decoded once when the interface is first initialized.
 */
package unnamed;

public interface Strings {
    String label = StringDecoder.decode(new byte[]{}, new byte[]{});
}
