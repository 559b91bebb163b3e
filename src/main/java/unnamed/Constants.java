/*
 * Groups decoded display strings into Texts, Messages and Labels, and numeric codes into Codes, as
 * interface constants. The string fields are not compile-time constants, so each is computed at
 * runtime when its nested interface is first initialized. Touching one field runs every decode
 * call in that group. Codes holds literal ints, so the compiler inlines them into each caller.
 */
package unnamed;

public interface Constants {

    /**
     * Reading any field here runs all twenty-five decode calls of this group once, and the values
     * are then fixed for the life of the class loader.
     */
    interface Texts {
        String text01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text13 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text14 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text15 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text16 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text17 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text18 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text19 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text20 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text21 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text22 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text23 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text24 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String text25 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Initialized separately from Texts, so reading a message does not decode the texts.
     */
    interface Messages {
        String message01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Holds three decoded labels with the same once-per-group initialization as the other string
     * groups.
     */
    interface Labels {
        String label01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String label02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String label03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * These are compile-time constants copied into callers at compile time, so changing a value
     * needs callers recompiled.
     */
    interface Codes {
        public int code1 = 1;
        public int code2 = 2;
        public int code3 = 3;
        public int code4 = 4;
    }

}
