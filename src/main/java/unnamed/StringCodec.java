/*
 * Static helpers that pass non-empty text to Convert.aDe1 or Convert.aEn1; null or empty input
 * returns an empty string and never reaches Convert.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

public class StringCodec {

    public static String decodeText(String text) throws Exception {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Convert.aDe1(text);
    }

    public static String encodeText(String text) throws Exception {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Convert.aEn1(text);
    }
}
