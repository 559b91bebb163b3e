package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

public class StringCodec {

    public static String decodeText(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Convert.aDe1(str);
    }

    public static String encodeText(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return Convert.aEn1(str);
    }
}
