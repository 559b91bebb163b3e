/*
 * Persists ad configuration and show counters in MMKV stores as fastjson text, and reads them back
 * with defaults. Most values live in the store opened with adCacheId. Per-position configs live in
 * the positionCacheId store, keyed by position id, and the string map has a store of its own. Most
 * readers report the raw text through AdReporter2 when parsing throws, then return null or a fresh
 * object; writers catch and discard Exception. The show-count objects follow a get, change, save
 * cycle, with saves handed to BackgroundExecutor2. Disabled positions and fallback configs are
 * held only in memory.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    private static final String positionCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adCacheId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sourceConfigKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastUpdateTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringMapKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adSourceIdsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String highEcpmConfigKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String positionShowCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String typeShowCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String sourceShowCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String defaultPositionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled through addDisabledPosition and never persisted, so it starts empty each time the
     * class is loaded.
     */
    private static final Set<String> disabledPositionIds = new HashSet<>();
    // In-memory configs used when nothing is cached for a position
    private static final Map<String, PositionConfigBean> fallbackPositionConfigs = new HashMap<>();

    /**
     * JSON serialization runs inside the task, not at call time, so changes made to typeShowCount
     * before the task runs are included in what is written; any failure is dropped.
     */
    public static void saveTypeShowCount(final TypeShowCount typeShowCount) {
        BackgroundExecutor2.execute(new Runnable() {
            public void run() {
                try {
                    MmkvStores.openStore(adCacheId).encode(typeShowCountKey, JSON.toJSONString(typeShowCount));
                } catch (Exception unused) {
                }
            }
        });
    }

    @NonNull
    public static PositionShowCount getPositionShowCount() {
        PositionShowCount positionShowCount = null;
        String json = null;
        try {
            // A missing or empty value skips parsing and ends in the fresh-object branch below.
            json = MmkvStores.openStore(adCacheId).decodeString(positionShowCountKey);
            if (!TextUtils.isEmpty(json)) {
                positionShowCount = JSON.parseObject(json, PositionShowCount.class);
            }
        } catch (Exception e) {
            // A parse failure is reported with the raw text, and the method still returns a usable
            // object from the branches below.
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        // The result is never null: a new object is stamped with the current time in milliseconds
        // and gets an empty map.
        if (positionShowCount == null) {
            positionShowCount = new PositionShowCount();
            positionShowCount.creationTime = System.currentTimeMillis();
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON without the map field parses with a null map. Replacing it lets callers put
        // counts without a null check, while the stored creationTime is kept.
        if (positionShowCount.adPositionCurrentShowCountMap == null) {
            positionShowCount.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return positionShowCount;
    }

    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        HashMap configMap = new HashMap();
        try {
            MMKV openStore = MmkvStores.openStore(adCacheId);
            // The stored text is expected to be a JSON array of AdSourceIDConfig. Any read or
            // parse error is swallowed without reporting, and the result is then the empty map.
            List configList = JSON.parseArray(openStore.decodeString(adSourceIdsKey), AdSourceIDConfig.class);
            if (configList != null) {
                Iterator it = configList.iterator();
                while (it.hasNext()) {
                    AdSourceIDConfig adSourceIDConfig = (AdSourceIDConfig) it.next();
                    if (adSourceIDConfig.platform != null) {
                        // Keys are upper-cased with the default locale, so platforms "abc" and
                        // "Abc" both become "ABC", and the later list entry replaces the earlier
                        // one. Entries with a null platform are dropped.
                        configMap.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception unused) {
        }
        return configMap;
    }

    public static void saveSourceShowCount(final SourceShowCount sourceShowCount) {
        BackgroundExecutor2.execute(new Runnable() {
            public void run() {
                try {
                    // Same deferred-serialization pattern as saveTypeShowCount.
                    MmkvStores.openStore(adCacheId).encode(sourceShowCountKey, JSON.toJSONString(sourceShowCount));
                } catch (Exception unused) {
                }
            }
        });
    }

    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        String json = null;
        try {
            json = MmkvStores.openStore(adCacheId).decodeString(highEcpmConfigKey, null);
            // Returns whatever fastjson yields for the stored text, or null after reporting when
            // parsing throws; callers must null-check.
            highEcpmPositionConfigBean = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        return highEcpmPositionConfigBean;
    }

    public static void savePositionShowCount(final PositionShowCount positionShowCount) {
        BackgroundExecutor2.execute(new Runnable() {
            public void run() {
                try {
                    // Same deferred-serialization pattern as saveTypeShowCount, so the counts
                    // written are those the object holds when the task runs.
                    MmkvStores.openStore(adCacheId).encode(positionShowCountKey, JSON.toJSONString(positionShowCount));
                } catch (Exception unused) {
                }
            }
        });
    }

    public static Catalog getAdConfigState() {
        return CacheManager.getCache();
    }

    public static boolean isAdConfigReady() {
        return CacheManager.hasCache();
    }

    public static void saveAdSourceConfig(AdStrategyConfig adStrategyConfig) {
        // Null configs and configs with no position ad-type entries are ignored, so they never
        // replace a stored config or move the saved time.
        if (adStrategyConfig != null && adStrategyConfig.positionAdTypeConfigs != null && !adStrategyConfig.positionAdTypeConfigs.isEmpty()) {
            try {
                MMKV openStore = MmkvStores.openStore(adCacheId);
                openStore.encode(sourceConfigKey, JSON.toJSONString(adStrategyConfig));
                // Written after the config, so getLastSaveTime reflects the last successful config
                // write. If the first encode throws, the catch skips this line.
                openStore.encode(lastUpdateTimeKey, System.currentTimeMillis());
            } catch (Exception unused) {
            }
        }
    }

    public static PositionConfigBean getPositionConfig(String positionId) {
        PositionConfigBean positionConfigBean = null;
        String json = null;
        try {
            MMKV openStore = MmkvStores.openStore(positionCacheId);
            // The position id is used directly as the key inside the position store.
            json = openStore.decodeString(positionId, null);
            if (json == null) {
                // A missing key returns null without any report.
                return null;
            }
            positionConfigBean = JSON.parseObject(json, PositionConfigBean.class);
        } catch (Exception e) {
            // A parse failure is reported with the position id and raw text, and the method then
            // returns null.
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.adposId = positionId;
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        if (positionConfigBean != null) {
            // Marks configs read from the store as cached. Entries served from the fallback map by
            // getPositionConfigOrFallback do not pass through here.
            positionConfigBean.setConfigFromCache(true);
        }
        return positionConfigBean;
    }

    public static void registerAdListener(Catalog.Entry entry) {
        CacheManager.updateItem(entry);
    }

    public static void addDisabledPosition(String positionId) {
        // Repeated ids leave the set unchanged; isPositionDisabled checks membership.
        disabledPositionIds.add(positionId);
    }

    /**
     * runnable is posted through MainThreadPoster.postToMainAsync once the write attempt ends,
     * whether it succeeded or threw. An Exception is dropped; any other Throwable is rethrown
     * after the post.
     */
    public static void savePositionConfigAsync(final String positionId, final PositionConfigBean positionConfigBean, final Runnable runnable) {
        MainThreadPoster.runTask(new Runnable() {
            public void run() {
                try {
                    MmkvStores.openStore(positionCacheId).encode(positionId, JSON.toJSONString(positionConfigBean));
                } catch (Exception unused) {
                } catch (Throwable th) {
                    MainThreadPoster.postToMainAsync(runnable);
                    throw th;
                }
                MainThreadPoster.postToMainAsync(runnable);
            }
        });
    }

    public static AdStrategyConfig getAdSourceConfig() {
        AdStrategyConfig adStrategyConfig = null;
        String json = null;
        try {
            MMKV openStore = MmkvStores.openStore(adCacheId);
            json = openStore.decodeString(sourceConfigKey, null);
            // Reads back what saveAdSourceConfig wrote; null after a reported parse failure.
            adStrategyConfig = JSON.parseObject(json, AdStrategyConfig.class);
        } catch (Exception e) {
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        return adStrategyConfig;
    }

    public static void setAdConfigState(Catalog catalog) {
        // getAdConfigState and isAdConfigReady read what this stores in CacheManager.
        CacheManager.setCache(catalog);
    }

    public static void putFallbackPositionConfig(String positionId, PositionConfigBean positionConfigBean) {
        // Consulted only when getPositionConfig finds nothing for the id; a later put for the same
        // id replaces the earlier entry.
        fallbackPositionConfigs.put(positionId, positionConfigBean);
    }

    public static SourceShowCount getSourceShowCount() {
        SourceShowCount sourceShowCount = null;
        String json = null;
        try {
            json = MmkvStores.openStore(adCacheId).decodeString(sourceShowCountKey);
            // There is no empty-text check here, unlike getPositionShowCount. A missing value
            // still ends in the fresh-object branch, whether parsing returns null or throws.
            sourceShowCount = JSON.parseObject(json, SourceShowCount.class);
        } catch (Exception e) {
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        if (sourceShowCount == null) {
            sourceShowCount = new SourceShowCount();
            sourceShowCount.creationTime = System.currentTimeMillis();
            sourceShowCount.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCount.sourcesShowCountMap == null) {
            sourceShowCount.sourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return sourceShowCount;
    }

    // Cached config first, then the in-memory fallback
    public static PositionConfigBean getPositionConfigOrFallback(String positionId) {
        PositionConfigBean positionConfig = getPositionConfig(positionId);
        if (positionConfig != null) {
            return positionConfig;
        }
        return fallbackPositionConfigs.get(positionId);
    }

    public static void savePositionConfig(String positionId, PositionConfigBean positionConfigBean) {
        try {
            MMKV openStore = MmkvStores.openStore(positionCacheId);
            String json = JSON.toJSONString(positionConfigBean);
            // Logs the full JSON through AppLogger.debug before writing. The write runs in the
            // calling method, unlike savePositionConfigAsync.
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
            openStore.encode(positionId, json);
        } catch (Exception unused) {
        }
    }

    public static void saveAdSourceIdConfigs(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // content is run through StringEncryptor.decrypt before storing, so the store
                // holds the text that getAdSourceIdConfigs parses as a JSON array. Null or empty
                // content keeps the old value, and a decrypt failure is dropped.
                MmkvStores.openStore(adCacheId).encode(adSourceIdsKey, StringEncryptor.decrypt(content));
            } catch (Exception unused) {
            }
        }
    }

    public static String getStgIdForPosition(String positionId) {
        PositionConfigBean positionConfig = getPositionConfig(positionId);
        // Only the stored config is checked, not the fallback map. For example, limitStg "" with
        // stgId "s1" returns "s1", while limitStg "x" returns null.
        if (positionConfig == null || !TextUtils.isEmpty(positionConfig.getLimitStg())) {
            return null;
        }
        return positionConfig.getStgId();
    }

    public static void removeAdListener(Catalog.Entry entry) {
        CacheManager.addItem(entry);
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {
            MMKV openStore = MmkvStores.openStore(adCacheId);
            String json = JSON.toJSONString(highEcpmPositionConfigBean);
            // Written in the calling method under the key that getHighEcpmPositionConfig reads.
            openStore.encode(highEcpmConfigKey, json);
        } catch (Exception unused) {
        }
    }

    public static Map<String, String> getStringMap() {
        HashMap stringMap = null;
        String json = null;
        try {
            // stringMapKey serves both as the store id and as the key inside it, separate from the
            // adCacheId store.
            json = MmkvStores.openStore(stringMapKey).decodeString(stringMapKey, null);
            stringMap = (HashMap) JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        // Null after a reported parse failure.
        return stringMap;
    }

    public static long getLastSaveTime() {
        // Milliseconds stamped by saveAdSourceConfig; MMKV yields 0 if nothing was saved. There is
        // no try block here, so a failure reaches the caller.
        return MmkvStores.openStore(adCacheId).decodeLong(lastUpdateTimeKey);
    }

    public static TypeShowCount getTypeShowCount() {
        TypeShowCount typeShowCount = null;
        String json = null;
        try {
            json = MmkvStores.openStore(adCacheId).decodeString(typeShowCountKey);
            typeShowCount = JSON.parseObject(json, TypeShowCount.class);
        } catch (Exception e) {
            AdErrorInfo adErrorInfo = new AdErrorInfo();
            adErrorInfo.resultInfo = json;
            adErrorInfo.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(adErrorInfo);
        }
        // A fresh object gets all three maps empty and the current time.
        if (typeShowCount == null) {
            typeShowCount = new TypeShowCount();
            typeShowCount.creationTime = System.currentTimeMillis();
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCount.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is repaired on its own, so a stored object missing one map keeps the other two
        // and its creationTime.
        if (typeShowCount.todayTypeShowCountMap == null) {
            typeShowCount.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.totalTypeShowCountMap == null) {
            typeShowCount.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCount.todayTypeShowCountExcludeBingomobi == null) {
            typeShowCount.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return typeShowCount;
    }

    public static void saveStringMap(Map<String, String> map) {
        try {
            // Runs in the calling method; any Exception during serialization or writing is
            // discarded.
            MmkvStores.openStore(stringMapKey).encode(stringMapKey, JSON.toJSONString(map));
        } catch (Exception unused) {
        }
    }

    public static boolean isPositionDisabled(String positionId) {
        return disabledPositionIds.contains(positionId);
    }

    public static class TypeShowCount {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobi;
    }

    /**
     * Holds a count per position id, keyed by String.
     */
    public static class PositionShowCount {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    public static class SourceShowCount {
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Stored under a JSON name different from the field; changing the annotation would stop
         * existing counts from loading.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourcesShowCountMap;
    }
}
