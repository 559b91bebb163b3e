/*
 * Holds one string key used to flag foreground state.
 */
package unnamed;

public class ForegroundKeys {

    public static final String FOREGROUND_FLAG = "is_foreground";

}
