/*
 * Decrypts configuration values with a fixed key and turns them into per-key field lists or, in
 * debug mode, a log line. parseConfigMap and reportConfig both walk the keys of a JSON object and
 * pass each non-empty string value through decrypt. The plaintext is then either split into four
 * named fields or embedded as a nested JSON object.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringEncryptor {
    /**
     * Decoded once when the class initialises and reused by every decrypt call.
     */
    private static final String decryptKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String decrypt(String content) {
        return ConvertR.decryptByPrivate(content, decryptKey);
    }

    /**
     * Yields four entries in fixed order, with an empty string for any absent field, or an empty
     * list when the text is not a JSON object, because the constructor throws before anything is
     * added.
     */
    private static List<String> parseFields(String content) {
        List<String> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String firstField = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secondField = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String thirdField = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourthField = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            result.add(firstField);
            result.add(secondField);
            result.add(thirdField);
            result.add(fourthField);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void reportConfig(String content) {
        // Outside debug mode nothing is decrypted or logged.
        if (!SdkMain.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(content);
            //遍历各个键
            for (Iterator<String> it = resultObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String contentItem = resultObject.optString(key);
                if (!TextUtils.isEmpty(contentItem)) {
                    String configItem = decrypt(contentItem);
                    // Replaces each encrypted string with its decrypted JSON object so the log
                    // shows plaintext; a decrypted value that is not JSON aborts the whole walk.
                    resultObject.put(key, new JSONObject(configItem));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure discards the partial result, so the log then shows {}.
            resultObject = new JSONObject();
        }
        String resultString = resultObject.toString();
        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + resultString);
    }

    public static Map<String, List<String>> parseConfigMap(String config) {
        Map<String, List<String>> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(config)) return resultMap;
        try {
            JSONObject jsonObject = new JSONObject(config);
            //遍历各个键
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String contentItem = jsonObject.optString(key);
                List<String> resultList = new ArrayList<>();
                if (!TextUtils.isEmpty(contentItem)) {
                    String configItem = decrypt(contentItem);
                    if (!TextUtils.isEmpty(configItem)) {
                        resultList.addAll(parseFields(configItem));
                    }
                }
                // Every key gets an entry; it is empty when the value is empty, decrypts to empty
                // text, or is not JSON.
                resultMap.put(key, resultList);
            }
        } catch (JSONException e) {
            // Only the outer parse throws here, so invalid config yields an empty map.
            e.printStackTrace();
        }
        return resultMap;
    }
}
