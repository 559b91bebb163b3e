/*
 * Derives small integer codes from the device OAID and from position ids and checks them against
 * each other. currentCode folds the OAID's last character into 1..8, and isValidCode accepts a
 * delimited string if any part equals that number. buildCode joins a position id's last-character
 * code with a checksum of its last three characters, and encodeCode maps such a pair back to a
 * time-stamped hex string.
 */
package unnamed;

import android.text.TextUtils;

public class HexCodeUtil {

    @SuppressWarnings("AlibabaAvoidComplexCondition")
    public static boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        String tempCode = String.valueOf(currentCode());
        try {
            String[] codeArr = code.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String c : codeArr) {
                if (tempCode.equals(c)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Splits into t and o, scans the 41 ints from (o-1)*41 that computeChecksum puts in bucket o,
     * and returns current millis plus the hex of the first whose last digit folds to t. Example:
     * o=68, t=4 scans from 2747, hex abb, b folds to 4, giving millis+"abb". Returns "" on no
     * match or bad input.
     */
    public static String encodeCode(String orCode) {
        String code = "";
        try {
            String[] codeArr = orCode.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int t = Integer.parseInt(codeArr[0]);
            int o = Integer.parseInt(codeArr[1]);
            int delta = (o - 1) * 41;
            int start = delta;
            int max = delta + 41 - 1;
            for (int a = start; a <= max; a++) {
                String b = Integer.toHexString(a);
                String c = b.substring(b.length() - 1, b.length());
                int d = charToDigit(c.charAt(0));
                if (d == t) {
                    code = System.currentTimeMillis() + b;
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        return code;
    }

    public static String buildCode(String posId) {
        return getLastCharCode(posId) + StringDecoder.decode(new byte[]{}, new byte[]{}) + computeChecksum(posId);
    }

    public static final int INVALID_CODE = -1;

    public static int currentCode() {
        String oaid = DeviceInfoCollector.getCachedOaid(AppContext.getContext());
        if (TextUtils.isEmpty(oaid) || oaid.length() < 1) {
            return INVALID_CODE;
        } else {
            String c = oaid.substring(oaid.length() - 1, oaid.length());
            return HexCodeUtil.charToDigit(c.charAt(0));
        }
    }

    public static int getLastCharCode(String posId) {
        if (TextUtils.isEmpty(posId) || posId.length() < 1) {
            return 777;
        } else {
            String c = posId.substring(posId.length() - 1, posId.length());
            return charToDigit(c.charAt(0));
        }
    }

    /**
     * Folds any char into 1..8, shifting a-z down by 87 first: 'f' (102) becomes 15, and 15%8+1 =
     * 8; '3' (51) gives 4.
     */
    public static int charToDigit(char c) {
        if ((int) c >= 'a') {
            c -= 87;
        }
        int result = 1;
        try {
            result = (int) c % 8 + 1;
        } catch (Exception ignore) {
        }
        return result;
    }

    public static int charToHex(char c) {
        if ((int) c >= 'a') {
            c -= 87;
        }
        int result = 1;
        try {
            result = (int) c % 16;
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Reads the last three chars as hex digits, divides their value by 41 and adds 1: "abc" is
     * 2748, 2748/41+1 = 68; ids shorter than three chars give 1.
     */
    public static int computeChecksum(String posId) {
        int result = 1;
        try {
            if (!TextUtils.isEmpty(posId) && posId.length() >= 3) {
                char a1 = posId.charAt(posId.length() - 3);
                char a2 = posId.charAt(posId.length() - 3 + 1);
                char a3 = posId.charAt(posId.length() - 1);
                int a1P16 = charToHex(a1);
                int a2P16 = charToHex(a2);
                int a3P16 = charToHex(a3);
                result = (a1P16 * 16 * 16 + a2P16 * 16 + a3P16) / 41 + 1;
            }
        } catch (Exception ignore) {
        }
        return result;
    }
}
