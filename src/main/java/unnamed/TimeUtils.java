/*
 * Splits a millisecond span into days, hours, minutes and seconds and joins them with decoded
 * separators. formatDateDiff applies it to end minus start.
 */
package unnamed;

import java.util.Date;

public class TimeUtils {
    private TimeUtils() {
    }

    public static String formatDuration(long millis) {
        // Each unit is the remainder below the next larger unit: 90061000 ms gives 1 day, 1 hour,
        // 1 minute and 1 second. Leftover milliseconds are dropped, and a negative span gives
        // negative parts.
        long days = millis / 86400000L;
        long hours = millis % 86400000L / 3600000L;
        long minutes = millis % 3600000L / 60000L;
        long seconds = millis % 60000L / 1000L;
        return days + StringDecoder.decode(new byte[]{}, new byte[]{}) + hours
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + seconds
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String formatDateDiff(Date start, Date end) {
        return formatDuration(end.getTime() - start.getTime());
    }
}
