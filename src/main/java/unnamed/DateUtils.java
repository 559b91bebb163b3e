/*
 * Static helpers that compare Dates and convert between Dates, second-based timestamps, the
 * yyyy-MM-dd HH:mm:ss pattern and HTTP dates. Failed parses are caught and give null.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Strictly later: equal times give false, and so does a null on either side.
     */
    public static boolean isAfter(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        long difference = date1.getTime() - date2.getTime();
        if (difference > 0) {
            return true;
        }
        return false;
    }

    public static String currentTimestamp() {
        // Formats the current time in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        Date date = new Date();
        return sdf.format(date);
    }

    public static Date fromSeconds(Long seconds) {
        try {
            // Seconds are scaled to milliseconds, e.g. 90 becomes 90000; a null argument fails on
            // unboxing, and that exception is caught, giving null.
            return new Date(seconds * 1000L);
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }
    }

    /**
     * HTTP Date 格式: Sat, 17 Mar 2018 07:29:05 GMT
     * 不含 GMT 时按秒级时间戳解析
     */
    public static Date parseHttpDate(String dateString) {

        // Text without GMT is read as whole seconds, e.g. "90" gives 90000 ms after the epoch, and
        // non-numeric text gives null.
        if(dateString.indexOf("GMT") < 0){
            try{
                return new Date(Long.valueOf(dateString) * 1000L);
            }catch (Exception ne){
                return null;
            }
        }

        // Locale.US keeps English day and month names parseable whatever the device locale, and
        // the GMT zone matches the literal suffix.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateString.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseDate(String dateString) {
        // Reads the same pattern that currentTimestamp writes, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
