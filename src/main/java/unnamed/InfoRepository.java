/*
 * Shares a single ConfigRequest client across the process and uses it to fetch ad strategy
 * configuration for a callback. fetchParsed turns the client's JSON into an AdStrategyConfig, and
 * fetchRaw passes on the client's own config object. In both, failures reach the callback only as
 * message text.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

@SuppressWarnings("SpellCheckingInspection")
public class InfoRepository {

    private final ConfigRequest client;

    private static volatile InfoRepository instance;

    private static final String EMPTY_STRING = "";

    private InfoRepository(Context ctx) {
        // The long-lived singleton keeps the application context, not the caller's context.
        Context applicationContext = ctx.getApplicationContext();
        client = new ConfigRequest(applicationContext);
    }

    /**
     * This uses double-checked locking on the volatile field, so only the first caller's context
     * builds the client and later contexts are ignored.
     */
    public static InfoRepository getInstance(Context ctx) {
        if (instance == null) {
            synchronized (InfoRepository.class) {
                if (instance == null) {
                    instance = new InfoRepository(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * The JSON is re-parsed from its string form by fastjson into AdStrategyConfig.
     */
    public void fetchParsed(ResultCallback3<AdStrategyConfig> callback) {
        client.requestJson(json -> callback.onSuccess(
                        JSON.parseObject(json.toString(), AdStrategyConfig.class)),
                error -> callback.onError(error.getMessage()));
    }

    public void fetchRaw(ResultCallback3<AdStrategyConfig> callback) {
        client.requestConfig(callback::onSuccess,
                error -> callback.onError(error.getMessage()));
    }
}
