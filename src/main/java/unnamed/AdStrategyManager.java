/*
 * Singleton that loads ad source strategies through an AdStrategyRequester and turns each response
 * into a Catalog for the caller. fetchStrategy is the one path that moves the load state out of
 * STATE_IDLE, and its success or error also flushes the callbacks queued by addReadyCallback,
 * posting each to the main thread. The other two load paths merge primary entries with extra
 * entries that the shared EventRegistry resolves asynchronously, and report success only after
 * that. The same registry is handed to a DownloadCache that backs putValue, getValue and
 * removeValue.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告源策略管理类
 */

public class AdStrategyManager {

    public static final boolean DEBUG = false;
    public static final int STATE_IDLE = 0;     //初始状态
    public static final int STATE_SUCCESS = 1;  //加载广告源成功
    public static final int STATE_FAILED = 2;   //加载广告源失败
    private static final String TAG = DecoderUtil.decode(new byte[]{}, new byte[]{});    //log日志Tag
    /**
     * Issues every strategy request and is built with the application context from SdkMain.
     */
    private final AdStrategyRequester cache;
    /**
     * Completion callbacks registered while state is STATE_IDLE; guarded by its own monitor and
     * emptied by notifyPending.
     */
    private final List<Callback4<Boolean>> pendingCallbacks = new ArrayList<>();
    private final EventRegistry eventBus;
    private final DownloadCache requestClient;
    /**
     * Leaves STATE_IDLE in handleSuccess or handleError; handleError changes it only from
     * STATE_IDLE, so a failure after a success keeps STATE_SUCCESS.
     */
    private int state = STATE_IDLE;

    public AdStrategyManager() {
        cache = new AdStrategyRequester(SdkMain.getAppContext());
        eventBus = EventRegistry.getInstance();
        eventBus.setListener(this);
        requestClient = new DownloadCache(this.eventBus);
    }

    public static AdStrategyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void requestStrategy(final ApiCallbacks.SuccessCallback<Catalog> onSuccess,
                                ApiCallbacks.ErrorCallback onError) {
        // Success goes through handleFileResponse, while errors go straight to onError without
        // touching state or pending callbacks.
        cache.requestStrategyFile(response -> handleFileResponse(onSuccess, response), onError);
    }
    public void fetchStrategy(final ResultCallback3<Catalog> callback) {
        // The only request whose outcome updates state and releases the pending ready callbacks.
        cache.requestStrategy(response -> handleSuccess(callback,response),error -> handleError(callback,error));
    }

    public void loadFromCache(ApiCallbacks.SuccessCallback<Catalog> onSuccess,ApiCallbacks.ErrorCallback onError){
        // The JSON is parsed in parseJsonResponse, and the load state is left as it is.
        cache.requestAutoStrategy(response -> parseJsonResponse(onSuccess,response),onError);
    }


    public void addReadyCallback(Callback4<Boolean> completion) {
        // Once loaded, the callback runs at once on the calling thread with the stored outcome;
        // otherwise it waits for notifyPending, which posts it to the main thread.
        if (state != STATE_IDLE) {
            completion.accept(state == STATE_SUCCESS);
        } else {
            synchronized (pendingCallbacks) {
                AppLogger.warn(null, DecoderUtil.decode(new byte[]{}, new byte[]{}));
                pendingCallbacks.add(completion);
            }
        }
    }

    public void removeReadyCallback(Callback4<Boolean> callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback);
        }
    }

    /**
     * True after either outcome of fetchStrategy, so a failed load also counts as loaded.
     */
    public boolean isLoaded() {
        return state != STATE_IDLE;
    }

    private void parseJsonResponse(ApiCallbacks.SuccessCallback<Catalog> callback, JSONObject response) {
        Catalog streamFile = new Catalog();
        List<Catalog.Entry> files = new ArrayList<>();
        // The first array holds the primary entries parsed with fastjson; the list is set as the
        // Catalog's extras before it is filled, so later additions show up there too.
        JSONArray jsonArray = response.optJSONArray(DecoderUtil.decode(new byte[]{}, new byte[]{}));
        streamFile.setExtras(files);
        files.addAll(JSON.parseArray(jsonArray.toString(), Catalog.Entry.class));
        JSONArray jsonArray1 = response.optJSONArray(DecoderUtil.decode(new byte[]{}, new byte[]{}));
        // The second array is resolved by the registry, and the caller hears of success only when
        // the registry hands back entries, which are appended after the primary ones.
        eventBus.parseStrategies(jsonArray1, entries -> {
            files.addAll(entries);
            if (callback != null) {
                callback.onSuccess(streamFile);
            }
        });
    }

    private void handleSuccess(ResultCallback3<Catalog> callback, AdAutoStrategyProto.AdAutoStrategyResponse adFormatResponse) {
        // State is set before the caller is notified, so code run from onSuccess already sees
        // isLoaded return true.
        state = STATE_SUCCESS;
        callback.onSuccess(AutoStrategyConverter.convertResponse(adFormatResponse));
        notifyPending(true);
    }

    private void handleFileResponse(ApiCallbacks.SuccessCallback<Catalog> callback, AdAutoStrategyFileProto.AdAutoStrategyFileResponse adFileResponse) {
        Catalog streamFile = ProtoMapper.parseResponse(adFileResponse);
        List<Catalog.Entry> files = new ArrayList<>();
        // Each primary entry is copied into the merged list and cached in the registry before the
        // extras are resolved.
        List<Catalog.Entry> streamFiles = streamFile.getEntries();
        files.addAll(streamFiles);
        for(Catalog.Entry f : streamFiles){
            eventBus.cacheItem(f);
        }
        // The merged list, primary entries followed by resolved extras, replaces the Catalog's
        // extras, while the primary entries also stay in its entries.
        eventBus.resolveStrategies((ArrayList<Catalog.Entry>) streamFile.getExtras(), entries -> {
            files.addAll(entries);
            streamFile.setExtras(files);
            if (callback != null) {
                callback.onSuccess(streamFile);
            }
        });
    }

    private void handleError(ResultCallback3<Catalog> callback, VolleyError volleyError) {
        // The caller receives only the Volley error message, not the error object.
        callback.onError(volleyError.getMessage());
        // Pending callbacks still get false even when an earlier success keeps state at
        // STATE_SUCCESS.
        if (state == STATE_IDLE) {
            state = STATE_FAILED;
        }
        notifyPending(false);
    }

    private void notifyPending(boolean isSuccess) {
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                AppLogger.warn(null, DecoderUtil.decode(new byte[]{}, new byte[]{}));
            }
            // Each callback is posted to the main thread instead of running while the lock is
            // held; clearing the list afterwards means each one fires once.
            for (Callback4<Boolean> callback : pendingCallbacks) {
                HandlerUtils.postToMainAsync(() -> callback.accept(isSuccess));
            }
            pendingCallbacks.clear();
        }
    }


    public void putValue(String key, String value) {
        // On a successful fetch the registry applies the same key and value; onError does nothing.
        requestClient.fetchFile(key, value, new ResultCallback3<String>() {
            @Override
            public void onSuccess(String o) {
                getEventBus(AdStrategyManager.this).applyStrategy(key, value);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    public void getValue(String key, String value, ResultCallback3<String> listener) {
        requestClient.fetchFile(key, value, listener);
    }

    public static EventRegistry getEventBus(AdStrategyManager manager) {
        return manager.eventBus;
    }

    public void removeValue(String key, String value) {
        // Passes the key and value to the DownloadCache's prefetch.
        requestClient.prefetch(key, value);
    }

    /**
     * Singleton holder using initialization-on-demand pattern.
     */
    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialised, which the JVM does once, so concurrent
         * first calls share one instance.
         */
        private static final AdStrategyManager INSTANCE = new AdStrategyManager();

        private InstanceHolder() {
            // Empty constructor to prevent instantiation
        }

        public static AdStrategyManager getInstance() {
            return INSTANCE;
        }
    }
}
