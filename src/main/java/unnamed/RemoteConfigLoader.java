/*
 * Singleton holding the server host list. requestConfig sends one Volley GET; when the response
 * parses as a JSON array, it replaces the list that getCurrentUrl and getAvailableHosts read. Any
 * failure leaves the earlier list in place.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 远程配置：从服务端（设置文件中的服务端地址下的 remote-config）取可用的服务器地址列表（JSON 数组）。
 */
public final class RemoteConfigLoader {

    private static final String CONFIG_PATH = "remote-config";

    private static final RemoteConfigLoader INSTANCE = new RemoteConfigLoader();

    /**
     * Volatile and always replaced whole by an unmodifiable list, so readers on other threads see
     * either the old list or the complete new one; it starts empty.
     */
    private volatile List<String> availableHosts = Collections.emptyList();

    private RemoteConfigLoader() {
    }

    public static RemoteConfigLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 当前使用的服务器地址：远程配置给出的第一个，未取到时为设置文件中的地址。
     */
    public String getCurrentUrl() {
        List<String> hosts = availableHosts;
        return hosts.isEmpty() ? ConfigConstants.configEndpointUrl : hosts.get(0);
    }

    public List<String> getAvailableHosts() {
        return availableHosts;
    }

    /**
     * 请求远程配置，回调收到服务端给的配置文本，请求失败时为空串。
     */
    public void requestConfig(Context context, Callback callback) {
        // Plain concatenation, so configEndpointUrl must end with a path separator.
        String url = ConfigConstants.configEndpointUrl + CONFIG_PATH;
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray array = new JSONArray(response);
                List<String> hosts = new ArrayList<>();
                // Hosts are collected in a local list and published only after the loop, so a bad
                // element partway through leaves the earlier list untouched.
                for (int i = 0; i < array.length(); i++) {
                    hosts.add(array.getString(i));
                }
                // An empty array also empties the list, so getCurrentUrl falls back to
                // configEndpointUrl.
                availableHosts = Collections.unmodifiableList(hosts);
            } catch (JSONException e) {
                // A parse failure keeps the previous hosts, and the callback still gets the raw
                // response.
                AppLogger.logException(CONFIG_PATH, e);
            }
            callback.onResult(response);
        }, error -> callback.onResult(""));
        HttpClient.getClient(context).send(request);
    }

    public interface Callback {
        void onResult(String value);
    }
}
