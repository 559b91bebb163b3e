/*
 * Formats dates and millisecond timestamps with SimpleDateFormat, and compares times against a
 * fixed threshold instant parsed with the default pattern. Every public path gets its formatter
 * from getCachedFormat. That method keeps one ThreadLocal per pattern-and-locale key in a shared
 * map, so each thread reuses its own formatter instance. Formatting falls back to the default
 * pattern when the pattern is empty, and returns an empty string when no formatter can be built or
 * the input is rejected.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtil {
    public static final String DATE_THRESHOLD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DEFAULT_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read and written only inside the synchronized getCachedFormat, which is what lets a plain
     * HashMap serve several threads.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap();

    public static String formatDefault(Date date) {
        return formatWithPattern(date, DEFAULT_FORMAT);
    }

    // One formatter per thread, pattern and locale; only cached when it could be created
    private static synchronized SimpleDateFormat getCachedFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> threadLocal;
        // A null locale yields a key ending in "null", so it gets a separate entry from an
        // explicit default locale even though both format the same way.
        final String key = pattern + "|" + locale;
        threadLocal = formatCache.get(key);
        if (threadLocal == null) {
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat simpleDateFormat = null;
                    try {
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception ignored) {
                    }
                    return simpleDateFormat;
                }
            };
            // Calling get runs initialValue on this thread. If the pattern is invalid the result
            // is null and the map stays untouched, so the next call builds a new ThreadLocal and
            // tries again.
            if (threadLocal.get() != null) {
                formatCache.put(key, threadLocal);
            }
        }
        return threadLocal.get();
    }

    public static boolean isAfterThreshold(Date date) {
        boolean result = false;
        try {
            // True only when date is strictly after the parsed threshold; a parse failure gives
            // false.
            result = date.after(getCachedFormat(DEFAULT_FORMAT, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (ParseException ignored) {
        }
        return result;
    }

    public static boolean isBeforeThreshold(long timeMillis) {
        try {
            Date thresholdDate = getCachedFormat(DEFAULT_FORMAT, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (thresholdDate == null) {
                return false;
            }
            // True when timeMillis is later than the threshold. With a threshold of 1000 ms, 1500
            // gives true and 1000 gives false.
            return thresholdDate.getTime() < timeMillis;
        } catch (ParseException ignored) {
            return false;
        }
    }

    public static String formatWithPatternLocale(Date date, String pattern, Locale locale) {
        // Null and empty patterns both fall back to DEFAULT_FORMAT.
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_FORMAT;
        }
        String result = "";
        SimpleDateFormat cachedFormat = getCachedFormat(pattern, locale);
        if (cachedFormat == null) {
            return "";
        }
        try {
            result = cachedFormat.format(date);
            return result;
        } catch (IllegalArgumentException ignored) {
            return result;
        }
    }

    public static String formatWithLocale(Date date, Locale locale) {
        return formatWithPatternLocale(date, DEFAULT_FORMAT, locale);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatWithPatternLocale(date, pattern, Locale.getDefault());
    }

    public static String formatMillis(long timeMillis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_FORMAT;
        }
        String result = "";
        SimpleDateFormat cachedFormat = getCachedFormat(pattern, Locale.getDefault());
        if (cachedFormat == null) {
            return "";
        }
        try {
            // DateFormat.format accepts a Number as epoch milliseconds, so 0 renders the epoch in
            // the default time zone.
            result = cachedFormat.format(Long.valueOf(timeMillis));
            return result;
        } catch (IllegalArgumentException ignored) {
            return result;
        }
    }
}
