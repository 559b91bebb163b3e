/*
 * Loads ad position configuration from a remote source and hands it to the request's callback,
 * using a locally cached config when the request fails or the server says to reuse the previous
 * strategy. `requestConfig` sends the request. On success it goes to `loadPositionConfig`, and on
 * failure to `fallbackToLocal`. Both paths end in `deliverConfig`, which copies position-level
 * fields onto every config item before the callback runs. On the success path, a wrapper callback
 * either saves the result as the position's cached config or stores it as a fallback. The other
 * fetch methods parse mapping lists, preload settings and high-eCPM pool configs with fastjson,
 * and all callers share one instance from `getInstance`.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionConfigLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile AdPositionConfigLoader sInstance;
    private final Context appContext;
    private final AdConfigApi remoteSource;
    private final BottomAdPoolLoader tracker;

    private AdPositionConfigLoader(Context context) {
        // The application context is kept rather than the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.remoteSource = new AdConfigApi(this.appContext);
        this.tracker = new BottomAdPoolLoader();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdPositionConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdPositionConfigLoader.class) {
                if (sInstance == null) {
                    sInstance = new AdPositionConfigLoader(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Turns a Volley error into a (code, message) pair. The default is -1 with the error's class
     * name and message. A YGServerError keeps the server's own code and gets a prefix on the
     * message. A ParseError becomes -500 with the stack trace appended. A TimeoutError becomes 500
     * and its message is replaced by a fixed text. Any other error type keeps -1.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError e) {
        int errorCode = -1;
        String errorMsg = e.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
        if (e instanceof YGServerError) {
            YGServerError serverError = (YGServerError) e;
            errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
            errorCode = serverError.getErrorCode();
        } else if (e instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            // Each stack frame is appended after a separator, so the message grows with the depth
            // of the trace.
            for (StackTraceElement t : e.getStackTrace()) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(t.toString());
            }
            errorCode = -500;
            errorMsg = errorMsg + sb.toString();
        } else if (e instanceof TimeoutError) {
            errorCode = 500;
            errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return new Pair(Integer.valueOf(errorCode), errorMsg);
    }

    /**
     * Pool configs have no request position, so the pool id is used as both position ids and the
     * pool name as the position name. Items then get a null product id. A null list is skipped.
     */
    private void prepareAdPools(List<? extends PositionConfigBean> configBeans) {
        if (configBeans != null) {
            for (PositionConfigBean bean : configBeans) {
                bean.setCpAdPosId(bean.getAdPoolId());
                bean.setVAdPosId(bean.getAdPoolId());
                bean.setAdPosName(bean.getAdPoolName());
                // Both the ad configs and the bid configs get the copied fields, so items from
                // either list carry the same context.
                applyBeanFields(null, bean.getAdPoolId(), bean, bean.getAdConfig());
                applyBeanFields(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
            }
        }
    }

    /**
     * Copies the bean's position, strategy, module, limit and ip fields onto every item,
     * overwriting whatever the item held. After this, an item can be used without its parent bean.
     * Note that showLimit is stored as maxShowCount. A null list does nothing.
     */
    private void applyBeanFields(String productId, String positionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> configs) {
        if (configs != null) {
            Iterator<PositionConfigBean.PositionConfigItem> it = configs.iterator();
            while (it.hasNext()) {
                PositionConfigBean.PositionConfigItem item = it.next();
                item.setVAdPosId(bean.getVAdPosId());
                item.setVadPosName(bean.getVadPosName());
                item.setAdProductID(productId);
                item.setAdPositionID(positionId);
                item.setStgId(bean.getStgId());
                item.setStgName(bean.getStgName());
                item.setCrowdId(bean.getCrowdId());
                item.setModuleId(bean.getModuleId());
                item.setModuleName(bean.getModuleName());
                item.setCpAdPosId(bean.getCpAdPosId());
                item.setAdPosName(bean.getAdPosName());
                item.setAdPositionType(bean.getAdPositionType());
                item.setAdPositionTypeName(bean.getAdPositionTypeName());
                item.setMaxShowCount(bean.getShowLimit());
                item.setEcpmLimit(bean.getEcpmLimit());
                item.setMuted(bean.getMuted());
                item.setIp(bean.getIp());
                item.setAutoStrategyId(bean.getAutoStrategyId());
                item.setAutoStrategyType(bean.getAutoStrategyType());
                item.setBidStrategyType(bean.getBidStrategyType());
            }
        }
    }

    /**
     * The algorithm strategy is reported before the callback check, so it happens even when there
     * is no callback. With a null callback nothing else runs, and the items are not stamped.
     */
    private void deliverConfig(AdRequestBuilder builder, AdLoadCallback callback, PositionConfigBean bean) {
        if (bean != null && bean.isAlgStrategy()) {
            AlgorithmStrategyTracker.getInstance().reportAlgStrategy();
        }
        if (callback != null) {
            // A null or empty bean ends as onError with code -1, and onLoaded is not called.
            if (bean == null || bean.isEmpty()) {
                callback.onError(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The ip must be filled in before applyBeanFields, because each item copies the bean's
            // ip.
            if (TextUtils.isEmpty(bean.getIp())) {
                bean.setIp(AdPositionManager2.getInstance().getSourceName());
            }
            applyBeanFields(builder.getProductId(), builder.getPositionId(), bean, bean.getAdConfig());
            applyBeanFields(builder.getProductId(), builder.getPositionId(), bean, bean.getBidConfigs());
            callback.onLoaded(bean);
        }
    }

    /**
     * callback.onSuccess runs even when parsing yields null, so the callback must handle a null
     * config.
     */
    private void parseHighEcpmConfig(ResultCallback3<HighEcpmPositionConfigBean> callback, JSONObject json) {
        HighEcpmPositionConfigBean highEcpmConfig = JSON.parseObject(json.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmConfig != null) {
            prepareAdPools(highEcpmConfig.poolConfigs);
            prepareAdPools(highEcpmConfig.errorPoolConfigs);
            prepareAdPools(highEcpmConfig.bottomAdPoolConfigs);
            prepareAdPools(highEcpmConfig.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(highEcpmConfig);
    }

    /**
     * A missing array key and a network failure both call onError(null), so the caller cannot tell
     * the two apart.
     */
    public void fetchAdProdIdMappings(final ResultCallback3<List<AdProdID2PosAdIDBean>> callback) {
        this.remoteSource.requestDefaultConfig(new ApiCallbacks.SuccessCallback<JSONObject>() {
            public void onSuccess(JSONObject response) {
                JSONArray array = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (array == null) {
                    callback.onError(null);
                } else {
                    callback.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
                }
            }
        }, new ApiCallbacks.ErrorCallback() {
            public void onError(VolleyError response) {
                callback.onError(null);
            }
        });
    }

    public void fetchPreLoadConfig(final ResultCallback3<PreLoadBean> callback) {
        this.remoteSource.requestInitConfig(new ApiCallbacks.SuccessCallback<JSONObject>() {
            public void onSuccess(JSONObject json) {
                // A null parse result becomes an error with a fixed message, unlike
                // parseHighEcpmConfig, which passes null to onSuccess.
                PreLoadBean preLoadBean = JSON.parseObject(json.toString(), PreLoadBean.class);
                if (preLoadBean != null) {
                    callback.onSuccess(preLoadBean);
                } else {
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, new ApiCallbacks.ErrorCallback() {
            public void onError(VolleyError response) {
                callback.onError(response.getMessage());
            }
        });
    }

    /**
     * Fetched through remoteSource.reportOperationCount. The response is parsed and its four pool
     * lists are prepared before the callback runs.
     */
    public void fetchHighEcpmConfig(final ResultCallback3<HighEcpmPositionConfigBean> callback) {
        this.remoteSource.reportOperationCount(new ApiCallbacks.SuccessCallback<JSONObject>() {
            public void onSuccess(JSONObject json) {
                AdPositionConfigLoader.this.parseHighEcpmConfig(callback, json);
            }
        }, new ApiCallbacks.ErrorCallback() {
            public void onError(VolleyError response) {
                callback.onError(response.getMessage());
            }
        });
    }

    /**
     * The result is returned only through the builder's callback, on success as well as on
     * failure.
     */
    public void requestConfig(final AdRequestBuilder requestBuilder) {
        this.remoteSource.requestAdConfigProto(requestBuilder, new ApiCallbacks.SuccessCallback<PositionConfigBean>() {
            public void onSuccess(PositionConfigBean network) {
                AdPositionConfigLoader.this.loadPositionConfig(requestBuilder, network);
            }
        }, new ApiCallbacks.ErrorCallback() {
            public void onError(VolleyError response) {
                AdPositionConfigLoader.this.fallbackToLocal(requestBuilder, response);
            }
        });
    }

    /**
     * When the builder disallows the cache, the failure is only logged and no lookup happens. For
     * a timeout with a cache hit, the bean's reason starts with 500, then a separator and the
     * message.
     */
    private void fallbackToLocal(AdRequestBuilder builder, VolleyError e) {
        PositionConfigBean localBean;
        if (!builder.isCacheAllowed()) {
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            localBean = null;
        } else {
            localBean = AdCacheManager.getPositionConfig(builder.getPositionId());
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (localBean != null) {
            localBean.setLocalCacheConfig(true);
            Pair<Integer, String> resultPair = buildErrorPair(e);
            localBean.setUseLocalStgReason(resultPair.first + StringDecoder.decode(new byte[]{}, new byte[]{}) + resultPair.second);
            // The builder's callback is passed directly, so the cached config is delivered without
            // being saved again or validated.
            deliverConfig(builder, builder.getCallback(), localBean);
            return;
        }
        // No usable cached config was found, so the mapped error code and message go to the
        // builder's callback, if there is one.
        Pair<Integer, String> pair = buildErrorPair(e);
        if (builder.getCallback() != null) {
            builder.getCallback().onError(pair.first.intValue(), pair.second);
        }
    }

    private void loadPositionConfig(final AdRequestBuilder requestBuilder, final PositionConfigBean config) {
        // The position is passed to addDisabledPosition before anything else, whether or not the
        // server returned a config.
        AdCacheManager.addDisabledPosition(requestBuilder.getPositionId());
        PositionConfigBean localBean = null;
        if (config != null) {
            config.setLocalCacheConfig(false);
            // When the server asks to reuse the previous strategy, the cached config replaces the
            // server's. If nothing is cached, the server config itself is delivered.
            if (config.isUsePreStg()) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBuilder.getPositionId());
                localBean = AdCacheManager.getPositionConfig(requestBuilder.getPositionId());
                if (localBean != null) {
                    if (SdkMain.isDebugMode()) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(localBean));
                    }
                    // The cached bean is tagged with a fixed reason so its use can be traced
                    // later.
                    localBean.setUseLocalStgReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        // Because a non-null wrapper callback is passed, deliverConfig always stamps the items.
        // The wrapper then caches the result before passing it on to the builder's own callback.
        deliverConfig(requestBuilder, new AdLoadCallback() {
            @Override
            public void onLoaded(PositionConfigBean result) {
                if (result != null) {
                    // A result that passes validation becomes the cached position config. One that
                    // fails, such as a bid strategy with no bid configs, is stored with
                    // putFallbackPositionConfig instead.
                    if (AdPositionConfigLoader.this.validateConfig(requestBuilder, result)) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestBuilder.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AdCacheManager.savePositionConfig(requestBuilder.getPositionId(), result);
                    } else {
                        AdCacheManager.putFallbackPositionConfig(requestBuilder.getPositionId(), result);
                    }
                }
                if (requestBuilder.getCallback() != null) {
                    requestBuilder.getCallback().onLoaded(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (requestBuilder.getCallback() != null) {
                    requestBuilder.getCallback().onError(code, msg);
                }
            }
        }, localBean != null ? localBean : config);
    }

    // False when the config reuses the previous strategy, or is a bid strategy without bid configs
    private boolean validateConfig(AdRequestBuilder builder, PositionConfigBean bean) {
        // For example, a bid strategy whose bid configs list is null or has size 0 gives true, and
        // validation then fails.
        boolean hasBidEmpty = bean.isBidStrategy() && (bean.getBidConfigs() == null || bean.getBidConfigs().size() == 0);
        boolean stgEnabled = bean.isUsePreStg() || hasBidEmpty;
        // This logging only explains why validation failed and does not change the returned value.
        if (AppLogger.isEnabled() && stgEnabled) {
            if (bean.isUsePreStg()) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + builder.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (hasBidEmpty) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + builder.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        if (stgEnabled) {
            return false;
        }
        return true;
    }
}
