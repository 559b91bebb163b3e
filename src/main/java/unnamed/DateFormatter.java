/*
 * Formats dates by a DateStyle pattern and counts whole days between two yyyy-MM-dd strings. A new
 * SimpleDateFormat is built on every call, so the static methods share no formatter state.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期格式化与日期间隔。
 */
public class DateFormatter {

    public static String format(Date date, DateStyle style) {
        // A null date or style gives null, not an exception.
        if (date == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    /**
     * 按 yyyy-MM-dd 格式化（与 {@link #daysBetween} 读取的格式相同）
     */
    public static String format(Date date) {
        return formatDate(date);
    }

    /**
     * 按 yyyy-MM-dd 格式化
     */
    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 两个 yyyy-MM-dd 日期相隔的天数（绝对值），无法解析时为 -1
     */
    public static long daysBetween(String date, String otherDate) {
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
        try {
            long diff = format.parse(date).getTime() - format.parse(otherDate).getTime();
            // Rounding instead of truncating absorbs days that are not exactly 24 hours: a 23-hour
            // gap is 0.958 days and becomes 1, where integer division would give 0.
            return Math.abs(Math.round(diff / (double) TimeUnit.DAYS.toMillis(1)));
        } catch (ParseException e) {
            // Only text that fails to parse yields -1, so callers must check for it before using
            // the result as a count.
            return -1;
        }
    }
}
