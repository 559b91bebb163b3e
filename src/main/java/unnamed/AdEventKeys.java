/*
 * Declares fifteen shared string constants in an interface. Each one is produced by
 * StringDecoder.decode from a pair of byte arrays, so code that implements or references the
 * interface reads ready-made values.
 */
package unnamed;

public interface AdEventKeys {

    // @formatter:off
    String eventKey01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    String eventKey15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    // @formatter:on


}
