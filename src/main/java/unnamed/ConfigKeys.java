/*
 * Holds one constant label, decoded once when Values is initialized.
 */
package unnamed;

public interface ConfigKeys {

    interface Values {
        String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
