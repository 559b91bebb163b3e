/*
 * Holds four configuration key strings, each decoded once when the interface is initialized.
 */
package unnamed;

public interface ConfigKeys2 {

    String keyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    String keyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    String keyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    String keyFour = StringDecoder.decode(new byte[]{}, new byte[]{});
}
