/*
 * Static network helpers: cutting a URL down to scheme, host and explicit port, joining
 * multi-valued header lists into single strings, and checking that the active network is
 * connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetUtils {

    public static String toOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL tmpUrl = new URL(url);
            // getPort returns -1 when the URL names no port, so a URL with :8080 keeps that suffix
            // while one without gets none, even when the scheme implies a default port.
            int defaultPort = tmpUrl.getPort();
            StringBuilder builder = new StringBuilder();
            builder.append(tmpUrl.getProtocol()).append("://").append(tmpUrl.getHost()).append(defaultPort != -1 ? ":" + defaultPort : "");
            return builder.toString();
        } catch (Exception e) {
            // Empty input gives an empty string; input that URL cannot parse is returned
            // unchanged.
            return url;
        }

    }

    public static Map<String, String> flattenHeaders(Map<String, List<String>> originHeaders) {
        StringBuilder temp = new StringBuilder();
        Map<String, String> res = new HashMap<>();
        Iterator<Map.Entry<String, List<String>>> iterator = originHeaders.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> e = iterator.next();
            List<String> values = e.getValue();
            // One builder is reused for every header, so it is emptied before each entry.
            temp.delete(0, temp.length());
            if (values != null && values.size() > 0) {
                Iterator<String> iterator2 = values.iterator();
                while (iterator2.hasNext()) {
                    String v = iterator2.next();
                    temp.append(v);
                    temp.append(";");
                }
            }


            // Drops the trailing separator, so values a and b become a;b; a null or empty list
            // leaves the builder empty.
            if (temp.length() > 0) {
                temp.deleteCharAt(temp.length() - 1);
            }


            // Every key is kept, and one with no values maps to an empty string.
            res.put(e.getKey(), temp.toString());
        }
        return res;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =(ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        if(info ==null || !info.isConnected()) {
            return false;
        }
        return true;
    }
}
