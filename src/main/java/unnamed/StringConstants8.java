/*
 * Holds one string, decoded once when the interface is first initialized.
 */
package unnamed;

public interface StringConstants8 {
    String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
}
