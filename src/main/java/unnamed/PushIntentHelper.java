/*
 * Stateless intent helpers: dispatch passes a url to AdSupportChecker, handleMethod copies JSON
 * parameters into intent extras with typed puts, and putStringExtras adds one string only when it
 * is not empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 打开页面的 intent 辅助：地址或点击动作交给校验链（{@link AdSupportChecker}），参数写进 intent。
 */
public class PushIntentHelper {

    /**
     * 打开 url：网页地址在网页页面中打开，点击动作（JSON）交给对应的处理节点
     */
    public static void dispatch(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The boolean returned by canHandle is not used.
        AdSupportChecker.canHandle(context, url);
    }

    /**
     * 把动作参数逐项写进 intent，键为参数名
     */
    public static void handleMethod(Intent intent, JSONObject parameters) {
        if (intent == null || parameters == null) {
            return;
        }
        Iterator<String> keys = parameters.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = parameters.opt(key);
            // For example {"id":5,"vip":true,"rate":1.5,"name":"a"} gives an int id, a boolean
            // vip, a double rate and a string name; nested objects or arrays go in as their JSON
            // text.
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value != null && value != JSONObject.NULL) {
                intent.putExtra(key, value.toString());
            }
        }
    }

    /**
     * 非空时写入字符串参数
     */
    public static void putStringExtras(Intent intent, String key, String value) {
        // Null or empty values are skipped, which leaves any extra already stored under that key
        // unchanged.
        if (intent != null && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }
}
