/*
 * Groups constants into four nested interfaces: three tables of strings and one set of integer
 * state codes. Each string field gets its value from StringDecoder.decode, called with a pair of
 * byte arrays when its interface is first initialized. So the values exist only at runtime, and
 * any failure in decoding surfaces on the first access to that interface.
 */
package unnamed;

/**
 * 常量定义
 */
public interface AdConstants7 {

    /**
     * 编码字符串常量
     */
    interface StringTable {
        /**
         * Each entry is decoded on its own and is told apart only by its field name, so callers
         * must refer to the named constant.
         */
        String FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
        String THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FIFTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SIXTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SEVENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String EIGHTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String NINTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String ELEVENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String TWELFTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String THIRTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FOURTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FIFTEENTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 状态标识
     */
    interface StateCodes {
        /**
         * Four distinct codes, 1 through 4; none is 0, so an int field left at its default value
         * matches no state.
         */
        int STATE_LOADING = 1;
        int STATE_READY = 2;
        int STATE_FAILED = 3;
        int STATE_SHOWN = 4;
    }

    /**
     * 编码字符串常量
     */
    interface LeadingStrings {
        /**
         * Decoded the same way as StringTable, with three entries here and three more in
         * TrailingStrings.
         */
        String FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
        String THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 编码字符串常量
     */
    interface TrailingStrings {
        String FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
        String THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
