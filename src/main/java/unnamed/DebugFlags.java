/*
 * Two global mutable switches, both off until other code sets them.
 */
package unnamed;

public class DebugFlags {
    public static boolean logEnabled = false;
    public static boolean debugEnabled = false;
}
