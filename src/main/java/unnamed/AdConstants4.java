/*
 * Holds shared SDK constants: a numeric version code, a compile-time debug switch set to false,
 * and three strings decoded once when the class loads.
 */
package unnamed;

public final class AdConstants4 {

    //广告SDK版本号
    public static final int VERSION_CODE = 5010100;

    public static final String FIRST_VALUE = StringDecoder.decode(new byte[]{ }, new byte[]{});
    public static final String SECOND_VALUE = StringDecoder.decode(new byte[]{ }, new byte[]{});

    public static final String THIRD_VALUE = StringDecoder.decode(new byte[]{ }, new byte[]{});
    //调试模式开关(默认关闭)
    public static final boolean DEBUG_MODE = false;
}
