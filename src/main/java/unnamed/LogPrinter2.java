/*
 * Receives log lines, records each message through LogHelper, then prints it to logcat, using
 * NO_TAG when the tag is null.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogPrinter2 implements ResultCallback2 {
    public static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void onResult(int priority, @Nullable String tag, @NonNull String message) {
        // The message is recorded before the tag fallback, so recording does not depend on the
        // tag.
        LogHelper.record(message);
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        Log.println(priority, tag, message);
    }
}
