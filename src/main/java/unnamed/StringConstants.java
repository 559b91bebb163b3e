/*
 * Holds one constant string, which is decoded when the nested interface is first initialised.
 */
package unnamed;

public interface StringConstants {
    interface Keys {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
