/*
 * One SharedPreferences file named by the caller holds per-day flags. save writes the boolean and
 * a "key.day" stamp of today's date. shouldShow is true only when that stamp equals today and the
 * stored boolean is true, so a flag saved yesterday reads false today even though its value
 * remains in the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天保存的标记：当天存下的值当天有效，到了第二天读出为 false。
 */
public class TimeStore {

    private final SharedPreferences prefs;

    public TimeStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 今天是否已存下该标记
     */
    public boolean shouldShow(String key) {
        // A missing stamp reads as null, which never equals today, so a key that was never saved
        // yields false.
        return today().equals(prefs.getString(key + ".day", null)) && prefs.getBoolean(key, false);
    }

    public void save(String key, boolean value) {
        // apply writes asynchronously, but reads in the same process see the new values at once.
        prefs.edit().putBoolean(key, value).putString(key + ".day", today()).apply();
    }

    private static String today() {
        // Formats in the default time zone with Locale.US digits, so a new day starts at local
        // midnight. A fresh formatter per call shares no formatter state between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
