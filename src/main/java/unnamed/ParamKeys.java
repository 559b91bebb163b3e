/*
 * Holds two string key constants in a nested interface, each decoded once when that interface is
 * initialized.
 */
package unnamed;

public class ParamKeys {
    public interface Keys {
        String PRIMARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
