/*
 * Keeps version codes the user chose to skip as decimal strings in a string set, in the private
 * preferences file "update_ignore". Both methods get the app context through ActivityTracker2,
 * which must already have one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录用户忽略的更新版本
 */
public final class UpdateIgnoreStore {

    private static final String PREFS_NAME = "update_ignore";
    private static final String KEY_VERSIONS = "ignored_versions";

    private UpdateIgnoreStore() {
    }

    private static SharedPreferences prefs() {
        return ActivityTracker2.getInstance().getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void ignoreVersion(int versionCode) {
        // Copies the stored set before changing it, because the set returned by getStringSet must
        // not be modified in place.
        Set<String> versions = new HashSet<>(prefs().getStringSet(KEY_VERSIONS, new HashSet<String>()));
        // Adding a code already present changes nothing; for example, 120 is stored once as "120".
        versions.add(String.valueOf(versionCode));
        // apply saves asynchronously; isIgnored in the same process sees the new set at once.
        prefs().edit().putStringSet(KEY_VERSIONS, versions).apply();
    }

    public static boolean isIgnored(int versionCode) {
        return prefs().getStringSet(KEY_VERSIONS, new HashSet<String>()).contains(String.valueOf(versionCode));
    }
}
