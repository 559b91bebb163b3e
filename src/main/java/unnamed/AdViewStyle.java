/*
 * Wraps an int mode in a ValueHolder and names the three mode values 1, 2 and 3.
 */
package unnamed;

public class AdViewStyle extends ValueHolder {

    public static final int MODE_FIRST = 0x01;
    public static final int MODE_SECOND = 0x02;
    public static final int MODE_THIRD = 0x03;

    public AdViewStyle(int mode) {
        super(mode);
    }
}
