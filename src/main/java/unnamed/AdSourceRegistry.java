/*
 * Keeps one process-wide registry of ad source adapters. Construction reads platform keys from an
 * AdConfig3 and resolves an adapter for each platform by name. initAllSources later adds platforms
 * from AdConfigRegistry, either by creating a class from adapterClasses by reflection or by the
 * same name lookup. Adapters are held in the adapters map, and platforms that succeed are recorded
 * upper-cased in registeredKeys, while adapterClasses and sourceConfigs are static and shared.
 * getOrCreate must run before getInstance, and the start methods call loadWithCallback on a stored
 * adapter only when it reports it is not loaded.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支持配置驱动的扩展数据源注册表
 * 广告数据源注册表，负责管理广告数据源适配器的注册、初始化和生命周期
 */
public class AdSourceRegistry {

    /**
     * Set only by getOrCreate; getInstance throws while it is still null.
     */
    private static AdSourceRegistry instance;
    // 广告适配器实例映射表，key为数据源类型标识
    private Map<String, AdRequest2> adapters;
    // 已注册的数据源key集合（广告平台标识）
    private Set<String> registeredKeys;
    // 需要预加载的数据源key列表
    private final String[] pendingKeys = {};
    // 是否已完成数据源加载
    private boolean loadDone = false;
    // 广告配置设置
    private AdConfig3 settings;
    // 数据源适配类映射表，key为数据源类型标识
    private static final Map<String, Class<? extends AdRequest2>> adapterClasses = new HashMap<>();
    // 数据源配置信息映射表，key为数据源类型标识
    private static final Map<String, RemoteVersionInfo> sourceConfigs = new HashMap<>();

    /**
     * 获取已创建的单例实例，未创建时抛出异常
     */
    public static AdSourceRegistry getInstance() {
        // Throws instead of creating lazily, since the constructor needs an AdConfig3 that only
        // getOrCreate receives.
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
        return instance;
    }
    /**
     * 获取或创建实例（单例模式）
     *
     * @param settings 广告配置设置实例
     * @return AdSourceRegistry 实例
     */
    public static AdSourceRegistry getOrCreate(AdConfig3 settings) {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both saw null from each building a registry. The
        // settings argument is used only by the first call that creates the instance; later calls
        // ignore it.
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry(settings);
                }
            }
        }
        return instance;
    }
    /**
     * 添加自定义数据源配置
     */
    public static void registerConfig(RemoteVersionInfo data) {
        // Null data or a null or empty key is dropped silently; a later entry with the same key
        // replaces the earlier one.
        if (data == null || TextUtils.isEmpty(data.key)) return;
        sourceConfigs.put(data.key, data);
    }
    /**
     * 通知回调
     * @param callback 回调，为空时忽略
     * @param success 状态
     * @param msg 结果描述信息文案
     */
    private void notifyCallback(ResultCallback6 callback, boolean success, String msg) {
        // A null callback makes this a no-op, so callers may pass null when they need no result.
        if (callback == null) return;
        callback.onResult(success, msg);
    }
    /**
     * 转发回调
     */
    public static void forwardCallback(AdSourceRegistry adSourceRegistry, ResultCallback6 callback, boolean success, String msg) {
        // Static bridge that lets the anonymous InitCallback in initAdapterWithCallback reach this
        // registry's private notifyCallback.
        adSourceRegistry.notifyCallback(callback, success, msg);
    }

    /**
     * 获取配置信息
     * @param key 数据源类型标识
     * @return 配置信息，不存在时为null
     */
    @Nullable
    public static RemoteVersionInfo getConfig(String key) {
        // Returns null for an unknown key.
        return sourceConfigs.get(key);
    }
    /**
     * 校验广告SDK版本，调试模式下本地版本低于要求版本时抛出异常
     * @param key 数据源类型标识
     * @return 始终为true
     */
    private boolean checkSdkVersion(String key) {
        // Outside debug mode nothing is compared. In debug mode a missing local record passes;
        // otherwise a local code of 3 against a required 5 throws, and 5 against 5 passes. The
        // method never returns false, so it can stop a registration only by throwing.
        if (SdkMain.isDebugMode()) {
            AdVersionRegistry.VersionInfo loadVersionInfo = AdVersionRegistry.loadVersionInfo(key);
            AdVersionRegistry.VersionInfo remoteVersionInfo = AdVersionRegistry.getVersionInfo(key);
            if (loadVersionInfo == null) return true;
            int existCode = loadVersionInfo.getCode();
            int remoteCode = remoteVersionInfo.getCode();
            if (existCode < remoteCode) {
                throw new RuntimeException(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + key + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + remoteVersionInfo.getName());
            }
        }
        return true;
    }
    /**
     * 校验配置是否有空值
     */
    private boolean hasEmptyValue(String... values) {
        // An empty or null argument list counts as not empty, so a platform with no parameters is
        // accepted; a single null or empty element, as in ("id", ""), gives true.
        if (values == null || values.length == 0) return false;
        for (String v : values) {
            if (TextUtils.isEmpty(v)) return true;
        }
        return false;
    }

    /**
     * 私有构造函数，初始化适配器
     *
     * @param settings 广告配置设置实例
     */
    private AdSourceRegistry(AdConfig3 settings) {
        // settings and registeredKeys must exist before initAdapters runs, because it reads the
        // AdConfig3 getters and adds to the set. initAdapters creates the adapters map itself.
        this.settings = settings;
        this.registeredKeys = new HashSet<>();
        initAdapters();
    }

    /**
     * 创建广告适配器实例
     */
    private void createAdapter(String key, String... values) {
        // The class is looked up by the given key, and a key with no registered class throws
        // instead of being skipped.
        Class<? extends AdRequest2> clazz = adapterClasses.get(key);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }

        // Missing parameters only log a warning; neither map is changed.
        if (hasEmptyValue(values)) {
            AppLogger.warn(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + clazz.getSimpleName() + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }

        AdRequest2 instanceAdapter = null;
        try {
            // Reflective creation needs an accessible no-argument constructor. Any failure is
            // logged and leaves instanceAdapter null, so nothing is registered.
            instanceAdapter = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.warn(null, clazz.getSimpleName() + StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
        if (instanceAdapter != null) {
            // Stored under the adapter's own getSourceType(), which can differ from key, while
            // registeredKeys records key upper-cased.
            adapters.put(instanceAdapter.getSourceType(), instanceAdapter);
            registeredKeys.add(key.toUpperCase());
            AppLogger.info(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + instanceAdapter.getClass().getSimpleName());
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // Only the constructor calls this, so a new map is made here; the clear branch would
        // handle a repeated call.
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }

        // 注册核心广告平台
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getPrimaryKey());
        // In debug mode a version mismatch throws out of the constructor, so later platforms are
        // not registered and getOrCreate leaves instance null.
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getSubTag());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getSecondaryKey());
        // A platform given two settings values is registered only when both are non-empty; one
        // empty value skips it before any adapter lookup.
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getTertiaryKey(), settings.getQuaternaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getQuinaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getSenaryKey(), settings.getSeptenaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getOctonaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getNonaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getDenaryKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getElevenKey(), settings.getTwelveKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getThirteenKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getFourteenKey());
        // Unlike the other calls, this value comes from a constant and not from a settings getter.
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getFifteenKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getSixteenKey());
        registerPlatform(StringDecoder.decode(new byte[]{},
                new byte[]{}), settings.getSeventeenKey(), settings.getEighteenKey());

        // 启动适配器加载（如果允许预加载）
        if (shouldPreload()) {
            // Preloading happens only when SdkMain has a config state and the user is not VIP;
            // otherwise adapters stay unloaded until a start method runs.
            startAllAdapters();
        }
    }

    /**
     * 注册广告数据源适配器
     *
     * @param key          数据源类型标识
     * @param adapterClass 数据源适配类
     */
    private void registerAdapter(String key, Class<? extends AdRequest2> adapterClass) {
        AdRequest2 instanceAdapter = null;
        try {
            instanceAdapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instanceAdapter != null) {
            adapters.put(instanceAdapter.getSourceType(), instanceAdapter);
            registeredKeys.add(key.toUpperCase());
        }
    }

    /**
     * 注册广告平台
     *
     * @param key    平台标识
     * @param values 平台配置参数
     * @return 是否注册成功
     */
    private boolean registerPlatform(String key, String... values) {
        // Returns before touching either map, so a skipped platform leaves no adapter and no key
        // behind.
        if (hasEmptyValue(values)) {
            return false;
        }

        // loadAdapter stores even a placeholder adapter, but only a real one causes the
        // upper-cased key to be recorded.
        boolean success = loadAdapter(key);
        if (success && checkSdkVersion(key)) {
            registeredKeys.add(key.toUpperCase());
        }
        return success;
    }

    /**
     * 加载适配器
     *
     * @param key 适配器标识
     * @return 是否加载成功
     */
    private boolean loadAdapter(String key) {
        // Unlike createAdapter, the adapter is stored under the requested key. A FixedNameSource
        // placeholder is stored as well, so getAdapter returns it instead of null, but false keeps
        // the key out of registeredKeys.
        AdRequest2 adapter = resolveAdapter(key);
        adapters.put(key, adapter);
        return !(adapter instanceof FixedNameSource);
    }



    /**
     * 批量注册所有配置的数据源
     */
    public void initAllSources() {
        // Platforms already registered by the constructor or by an earlier call are skipped, so
        // repeated calls only add new ones.
        Map<String, AdSourceIDConfig> configs = AdConfigRegistry.getInstance().getConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig config = configs.get(key);
            // 排除:已加载/ 无效数据
            if (registeredKeys.contains(key) || config == null) {
                // registeredKeys holds upper-cased keys, so this skip matches only a config key
                // that is already upper case; null configs are skipped too.
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + key + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                continue;
            }
            //处理配置参数
            List<String> params = new ArrayList<>();
            // Only non-empty appId, appKey and appSecret are kept, in that order. For example,
            // appId "a", appKey "" and appSecret "s" give ["a", "s"], so the downstream
            // empty-value checks never reject this array.
            if (!TextUtils.isEmpty(config.appId)) params.add(config.appId);
            if (!TextUtils.isEmpty(config.appKey)) params.add(config.appKey);
            if (!TextUtils.isEmpty(config.appSecret)) params.add(config.appSecret);
            String[] array = params.toArray(new String[]{});
            //打印日志
            if (SdkMain.isDebugMode()) {
                // Debug-only logging. The second line turns every character except commas,
                // brackets and spaces into an asterisk, so [ab, cde] is logged as [**, ***].
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + key + " " + config.toString());
                // 参数值含密钥，日志中只保留掩码
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + key + " " + Arrays.toString(array).replaceAll("[^,\\[\\] ]", "*"));
            }
            // 有已登记的适配类则直接实例化，否则按名称解析适配器
            if (adapterClasses.containsKey(key)) {
                // Membership is tested with the config map key, but createAdapter looks up the
                // class by config.platform. That platform must also be in adapterClasses, or an
                // IllegalArgumentException is thrown.
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                createAdapter(config.platform, array);
            } else {
                AppLogger.debug(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ), StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                // With no registered class, the adapter is resolved by platform name, falling back
                // to a placeholder.
                registerPlatform(config.platform, array);
            }

        }
    }

    /**
     * 判断是否应该预加载适配器
     *
     * @return 是否预加载
     */
    private boolean shouldPreload() {
        // The config state checked here is the one the start methods pass to loadWithCallback.
        return SdkMain.getConfigState() != null && !UserSettingsManager.getInstance().isVip();
    }

    /**
     * 设置所有适配器的Debug模式
     *
     * @param debug 是否启用Debug模式
     */
    public void setAllDebugMode(boolean debug) {
        // This guard only warns and returns; after construction the flag reaches every stored
        // adapter, placeholders included.
        if (adapters == null) {
            AppLogger.warn(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }
        for (AdRequest2 adapter : adapters.values()) {
            adapter.setDebugMode(debug);
        }
    }

    /**
     * 启动指定适配器
     *
     * @param key 数据源类型标识
     */
    public void startAdapter(String key) {
        // The unlocked isLoaded check avoids taking the lock for loaded adapters, and the recheck
        // under the lock stops two callers from both loading. The lock is the key object itself,
        // so only callers passing the same String instance share it. Unlike startAllAdapters, this
        // does not check isLoading.
        AdRequest2 adapter = getAdapter(key);
        if (adapter != null && !adapter.isLoaded()) {
            synchronized (key) {
                if (!adapter.isLoaded()) {
                    adapter.loadWithCallback(SdkMain.getAppContext(), SdkMain.getConfigState());
                }
            }
        }
    }

    /**
     * 预加载指定的广告数据源
     * 根据预定义的预加载数据源列表，依次启动对应的广告适配器进行初始化
     * 仅对已存在且未加载的数据源进行初始化操作
     */
    public void startAllAdapters() {
        // The pass runs at most once per registry, because loadDone is set after the loop even if
        // no adapter was started.
        if (loadDone) {
            return;
        }
        for (String s : pendingKeys) {
            // Keys with no adapter are skipped, and an adapter that is loaded or already loading
            // is left alone.
            AdRequest2 adapter = getAdapter(s);
            if (adapter != null && !adapter.isLoaded()) {
                synchronized (s) {
                    if (!adapter.isLoaded() && !adapter.isLoading()) {
                        adapter.loadWithCallback(SdkMain.getAppContext(), SdkMain.getConfigState());
                    }
                }
            }
        }
        loadDone = true;
    }

    /**
     * 初始化指定key的适配器，并通过回调通知结果
     *
     * @param key      数据源类型标识
     * @param callback 结果回调
     */
    public void initAdapterWithCallback(String key, final ResultCallback6 callback) {
        // An unknown key is reported as a failure through the callback instead of by an exception.
        AdRequest2 adapter = getAdapter(key);
        if (adapter == null) {
            notifyCallback(callback, false, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }

        // An adapter that is already loaded reports success with an empty message, and no lock is
        // taken.
        if (adapter.isLoaded()) {
            notifyCallback(callback, true, "");
            return;
        }

        synchronized (key) {
            if (!adapter.isLoaded()) {
                // The adapter's result is forwarded unchanged to the caller's callback, which may
                // be null.
                adapter.loadWithCallback(SdkMain.getAppContext(), SdkMain.getConfigState(), new AdRequest2.InitCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String error) {
                        forwardCallback(AdSourceRegistry.this, callback, isSuccess, error);
                    }
                });
            } else {
                // Loading finished between the two checks, so success is reported directly.
                notifyCallback(callback, true, "");
            }
        }
    }

    /**
     * 根据数据源类型标识获取适配器实例
     *
     * @param key 数据源类型标识
     * @return 适配器实例，如果不存在则返回null
     */
    public AdRequest2 getAdapter(String key) {
        // The key must match how the adapter was stored: the platform key for name-resolved
        // adapters, getSourceType() for class-created ones. Returns null when it is absent.
        return adapters.get(key);
    }

    /**
     * 获取所有注册的广告适配器列表
     *
     * @return 适配器实例列表
     */
    public List<AdRequest2> getAdapters() {
        // Each call returns a new list, so changing it does not affect the registry; the adapter
        // objects are shared.
        return new ArrayList<>(adapters.values());
    }

    /**
     * 根据名称加载适配器，找不到时返回占位适配器
     *
     * @param adapterName 适配器名称
     * @return 适配器实例
     */
    public AdRequest2 resolveAdapter(String adapterName) {
        // Never returns null. A failed name lookup is logged and replaced by a FixedNameSource
        // with the same name, which loadAdapter treats as a failed load.
        AdRequest2 adapter = AdLoaderFactory.loadBeanByName(adapterName);
        if (adapter != null) {
            AppLogger.info(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + adapterName);
        } else {
            AppLogger.error(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + adapterName + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + adapterName + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + adapterName + StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
            adapter = new FixedNameSource(adapterName);
        }
        return adapter;
    }

    /**
     * 获取已注册的数据源key集合
     *
     * @return 不可修改的已注册数据源key集合
     */
    public Set<String> getRegisteredKeys() {
        // A read-only view of the live set: later registrations show through it, but callers
        // cannot add or remove keys.
        return Collections.unmodifiableSet(registeredKeys);
    }
}
