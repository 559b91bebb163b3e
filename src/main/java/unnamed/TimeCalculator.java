/*
 * Static time helpers built on the system clock and the default-time-zone Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 时间计算。
 */
public class TimeCalculator {

    /**
     * 当前时间戳（毫秒）
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 两个时刻之间相隔的自然日数
     */
    public static long calculateDays(long startMillis, long endMillis) {
        // 夏令时切换日不满 24 小时，按天四舍五入取整
        return Math.round((double) (startOfDay(endMillis) - startOfDay(startMillis)) / TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(long millis) {
        // Calendar.getInstance uses the device's default time zone, so day boundaries follow local
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
