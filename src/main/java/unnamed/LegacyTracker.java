/*
 * A deprecated singleton whose constructor and methods do nothing. getInstance uses double-checked
 * locking on a volatile field, so a single instance is created, and the context is ignored.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class LegacyTracker {

    private static volatile LegacyTracker instance;

    private LegacyTracker(Context context) {
        // no-op
    }

    public static LegacyTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LegacyTracker.class) {
                if (instance == null) {
                    instance = new LegacyTracker(context);
                }
            }
        }
        return instance;
    }

    public void setTag(String tag) {
        // no-op
    }

    public void flush() {
        // no-op
    }
}
