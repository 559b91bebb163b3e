/*
 * Writes debug-level messages to the Android log under one fixed tag; debugIf logs only when its
 * flag is true.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static void debugIf(String model, boolean flag) {
        if (flag) {
            debug(model);
        }
    }

    public static void debug(String message) {
        Log.d(tag, message);
    }
}
