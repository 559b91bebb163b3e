/*
 * Two unrelated static helpers: clamping a float into a range, and closing a Closeable while
 * ignoring IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class NumberUtils3 {

    /**
     * min is checked first, so when min exceeds max a low value returns min; NaN fails both tests
     * and comes back unchanged.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
