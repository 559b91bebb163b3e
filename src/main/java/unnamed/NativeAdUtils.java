/*
 * Formatting helpers for native ad display. One shortens a count into units of ten thousand. One
 * checks that a NativeResponse carries full app details. One turns a timestamp string into a
 * relative "time ago" label. The label, prefix and separator texts all come from decoded strings.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 原生广告工具类
 */
public class NativeAdUtils {

    private static final long SECONDS_PER_MINUTE = 60L;
    private static final long SECONDS_PER_HOUR = 3600L;
    private static final long SECONDS_PER_DAY = 3600L * 24;
    /**
     * A month is taken as a fixed 30 days (2,592,000 s) and a year below as 365 days (31,536,000
     * s), so calendar lengths are ignored.
     */
    private static final long SECONDS_PER_MONTH = 3600L * 24 * 30;
    private static final long SECONDS_PER_YEAR = 3600L * 24 * 365;

    /**
     * 格式化显示数量
     *
     * @param number 数量原始值
     * @return 格式化后的数值
     */
    public static String formatCount(final int number) {
        // The result always starts with the decoded prefix. Negative values become 0, and values
        // under 10000 are appended unchanged.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (number < 0) {
            builder.append(0);
        } else if (number < 10000) {
            builder.append(number);
        } else {
            // Larger values are shown in ten-thousands with one truncated thousands digit. For
            // example, 12345 gives 1, the separator, 2, then the suffix. 20000 has no residue, so
            // it gives 2 and then the suffix.
            builder.append(number / 10000);
            int ten_thousand_residue = number % 10000;
            if (ten_thousand_residue > 0) {
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int thousand_as_base = ten_thousand_residue / 1000;
                builder.append(thousand_as_base);
            }
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder.toString();
    }

    /**
     * 判断应用信息是否完整
     *
     * @param nativeResponse 原生信息响应对象
     * @return true 信息完整；false 信息不完整
     */
    public static boolean isAppInfoComplete(NativeResponse nativeResponse) {
        // Complete only when the action type equals 2 and the version, publisher, permission link
        // and privacy link are all non-empty. nativeResponse must not be null, since it is
        // dereferenced directly.
        return nativeResponse.getAdActionType() == 2
                && !TextUtils.isEmpty(nativeResponse.getAppVersion())
                && !TextUtils.isEmpty(nativeResponse.getPublisher())
                && !TextUtils.isEmpty(nativeResponse.getAppPermissionLink())
                && !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink());
    }

    /**
     * 格式化时间为多久以前的形式
     *
     * @param time 时间字符串
     * @return 多久以前
     */
    public static String formatTimeAgo(String time) {
        // The input string is the fallback result. It is returned when parsing fails, when parsing
        // gives null, when the time is in the future, or when anything is thrown.
        String ago = time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.US);
            Date date = sdf.parse(time);
            if (date == null) {
                return ago;
            }
            long timeMillis = date.getTime();
            long nowMillis = System.currentTimeMillis();
            if (nowMillis < timeMillis) {
                //当前时间小于系统给出时间,直接显示系统给出时间
                return ago;
            }
            // The chain of checks picks the largest unit that fits, and integer division
            // truncates. For example, 5000 s is under a day, so 5000/3600 gives 1 hour; 40 days
            // (3,456,000 s) gives 1 month.
            long diffSeconds = (nowMillis - timeMillis) / 1000;
            if (diffSeconds < SECONDS_PER_MINUTE) {
                // Anything under 60 seconds returns a fixed decoded label with no number.
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (diffSeconds < SECONDS_PER_HOUR) {
                return (int) (diffSeconds / SECONDS_PER_MINUTE) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (diffSeconds < SECONDS_PER_DAY) {
                return (int) (diffSeconds / SECONDS_PER_HOUR) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (diffSeconds < SECONDS_PER_MONTH) {
                return (int) (diffSeconds / SECONDS_PER_DAY) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (diffSeconds < SECONDS_PER_YEAR) {
                return (int) (diffSeconds / SECONDS_PER_MONTH) + StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                return (int) (diffSeconds / SECONDS_PER_YEAR) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Throwable ignore) {
        }
        return ago;
    }
}
