/*
 * Keeps nothing: putString ignores its input and getString returns an empty string.
 */
package unnamed;

import android.content.Context;

public class StringStore {
    public static void putString(Context context, String token) {
    }

    public static String getString(Context context) {
        return "";
    }
}
