/*
 * Holds app-wide constants: a compile-time DEBUG flag set to false, an integer APP_ID, and three
 * strings produced by StringDecoder when the class initializes.
 */
package unnamed;

public final class AppConstants5
{
  public static final boolean DEBUG = false;
  public static final String CONFIG_A = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String CONFIG_B = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String CONFIG_C = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final int APP_ID = 30013;
}
