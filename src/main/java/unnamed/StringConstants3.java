/*
 * Holds twenty-eight string constants, each produced once by StringDecoder.decode. Because they
 * are static final fields, all decoding runs in the class initializer on the first access to any
 * field. Every later read returns the same String without decoding again. If any decode call
 * throws, the class fails to initialize, and each later access to the class fails as well.
 */
package unnamed;

/**
 * The class declares only static fields, so its instances would carry no state.
 */
public class StringConstants3 {
    /**
     * Fields are listed in the text order of their names (1, 10 to 19, 2, 20 to 28, 3 to 9), and
     * they are initialized in that order. This is harmless, since no field reads another.
     */
    public static final String lookupString1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Because of that text ordering, lookupString2 sits after lookupString19, so find a field by
     * its name, not by its position.
     */
    public static final String lookupString2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString26 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString27 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString28 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString8 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lookupString9 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
