/*
 * Estimates server time from one sync point. setServerTime stores the server timestamp along with
 * elapsedRealtime, and getServerTimeMillis adds the time elapsed since then, so device clock
 * changes don't shift it. Before the first sync, the Integer.MIN_VALUE sentinels make it fall back
 * to the device clock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ServerTime {
    private static long serverBaseMillis = Integer.MIN_VALUE;
    private static long elapsedBaseMillis = Integer.MIN_VALUE;
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);

    public static long getServerTimeMillis() {
        if (serverBaseMillis == Integer.MIN_VALUE || elapsedBaseMillis == Integer.MIN_VALUE) {
            return System.currentTimeMillis();
        }
        long elapsed = SystemClock.elapsedRealtime() - elapsedBaseMillis;
        return serverBaseMillis + elapsed;
    }

    public static void setServerTime(long serverTimeMillis) {
        serverBaseMillis = serverTimeMillis;
        elapsedBaseMillis = SystemClock.elapsedRealtime();
    }

    // The day boundary is moved to 16:00 UTC
    public static boolean isSameDayAtCutoff(long timeMillis, long timeToCompareMillis) {
        // For example, 15:00 and 17:00 UTC on one date differ, because only the later one moves to
        // the next day. By contrast, 17:00 and 10:00 UTC the following day both count as that next
        // day and match.
        long day = timeMillis / DAY_MILLIS * DAY_MILLIS;
        long dayCompare = timeToCompareMillis / DAY_MILLIS * DAY_MILLIS;
        long hour = (timeMillis % DAY_MILLIS) / HOUR_MILLIS;
        if (hour >= 16) {
            day += DAY_MILLIS;
        }
        long hourCompare = (timeToCompareMillis % DAY_MILLIS) / HOUR_MILLIS;
        if (hourCompare >= 16) {
            dayCompare += DAY_MILLIS;
        }
        return day == dayCompare;
    }
}
