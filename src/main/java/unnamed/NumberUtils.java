/*
 * Static numeric helpers: the largest element of an int array, an all-digits string check, half-up
 * rounding to one decimal, and text formatting of numbers, including file sizes scaled by 1024 per
 * unit step.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * @param values 比较数字组
     * @return 最大数字
     */
    public static int maxOf(int[] values) {
        // values must be non-empty; an empty array throws ArrayIndexOutOfBoundsException. Starting
        // from the first element keeps all-negative arrays correct.
        int max = values[0];
        for (int k : values) {
            if (k > max) {
                max = k;
            }

        }

        return max;
    }

    /**
     * 判断是否是全数字
     *
     * @return 是否数字字符串
     */
    public static boolean isNumeric(String input) {
        // Signs and decimal points make this false. An empty string returns true, since no
        // character fails the check. Character.isDigit accepts any Unicode digit, not only ASCII
        // ones.
        if (input == null) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 浮点数保留一位小数
     */
    public static double roundToOneDecimal(double v) {
        // new BigDecimal(double) takes the exact binary value of v, so half-up rounding acts on
        // that value and not on the decimal text the double prints as.
        BigDecimal b = new BigDecimal(v);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDecimal(double v) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), v);
    }

    public static String formatMoney(double v) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), v);
    }

    public static String formatFileSize(double number, int decimalLength) {
        // Each step divides by 1024 and stops at the first unit whose quotient is below 1. For
        // example, 1536 gives v = 1.5, then k < 1, so "1.5" scaled to decimalLength places is
        // returned with that branch's suffix.
        double v = number / 1024.0;
        if (v < 1) {
            // Below 1024 the raw double is appended without rounding, so 512 appears as 512.0.
            return number + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double k = v / 1024.0;
        if (k < 1) {
            BigDecimal data = new BigDecimal(Double.toString(v));
            return data.setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double g = k / 1024.0;
        if (g < 1) {
            BigDecimal data = new BigDecimal(Double.toString(k));
            return data.setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        double t = g / 1024.0;
        if (t < 1) {
            BigDecimal data = new BigDecimal(Double.toString(g));
            return data.setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // The last step has no upper check. Unlike the earlier branches, it builds the BigDecimal
        // straight from the double rather than from its string form.
        BigDecimal data = new BigDecimal(t);
        return data.setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String formatPercent(double number) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
    }
}
