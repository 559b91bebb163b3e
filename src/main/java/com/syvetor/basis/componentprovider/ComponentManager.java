/*
 * Acts as a process-wide registry of service interfaces: one eagerly created instance holds a slot
 * per role, each filled by a setter and read by a getter, with no checks in between. Application
 * code registers implementations at startup, and other modules look them up through
 * Companion.getInstance(). Every getter returns null until its setter has run, so call order
 * matters; SensorMainBusinessService.showHome, for example, uses the route provider without a null
 * check. The nested interfaces define each role, and a few default methods compose other calls or
 * supply fallback values.
 */
package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONObject;

import unnamed.AdAction;
import unnamed.AdCacheManager;
import unnamed.AdCallback2;
import unnamed.AdRequest3;
import unnamed.AdRequest3;
import unnamed.AdStrategyConfig;
import unnamed.FeedAdConfig;
import unnamed.FeedAdItem;
import unnamed.FeedAdListener;
import unnamed.IUserService;
import unnamed.LaunchConfig;
import unnamed.ProviderConfig;
import unnamed.RouteParams;

/**
 * 组件管理：各业务组件向这里登记自己提供的服务（应用启动时），其他模块从这里取用。
 */
public final class ComponentManager {

    /**
     * Created when the class initializes, so getInstance never returns null and always returns
     * this same object.
     */
    private static final ComponentManager INSTANCE = new ComponentManager();

    /** 与 Kotlin 的伴生对象同名，Java 与 Kotlin 都以 ComponentManager.Companion.getInstance() 取用 */
    public static final Companion Companion = new Companion();

    /**
     * getInstance is static, so calling it through the Companion field works in Java without the
     * field's instance doing anything; the private constructor keeps that field the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public static ComponentManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each slot below starts null and is replaced on every setter call, so a later registration
     * overwrites an earlier one.
     */
    private IMainBusinessService mainProvider;
    private SdkProvider sdkProvider;
    private ConfigProvider configProvider;
    private AppProvider appProvider;
    private LaunchProvider launchProvider;
    private StartupProvider startupProvider;
    private AnalyticsProvider analyticsProvider;
    private ModuleProvider moduleProvider;
    private RouteProvider routeProvider;
    private LifecycleProvider lifecycleProvider;
    private SettingsProvider settingsProvider;
    private Provider provider;
    private InitConfig initConfig;
    private MdidProvider mdidProvider;
    private DeviceProvider deviceProvider;
    private EventComponent eventComponent;
    private AdProvider adProvider;
    private RewardProvider rewardProvider;
    private IUserService userService;

    private ComponentManager() {
    }

    public IMainBusinessService getMainProvider() {
        return mainProvider;
    }

    public void setMainProvider(IMainBusinessService mainProvider) {
        this.mainProvider = mainProvider;
    }

    /** 调试组件：调试菜单中由主业务组件给出的一组调试项（{@link IMainBusinessService#getDebugModel()}），没有主业务组件时为空 */
    public DebugComponent getDebugComponent() {
        // A new lambda is made on every call and reads mainProvider only when getDebugModel runs,
        // so a main provider set after this component was obtained is still seen; before that it
        // yields null.
        return () -> mainProvider != null ? mainProvider.getDebugModel() : null;
    }

    /** 调试组件 */
    public interface DebugComponent {
        com.talratra.guang.debugtools.model.DebugModel getDebugModel();
    }

    public SdkProvider getSdkProvider() {
        return sdkProvider;
    }

    public void setSdkProvider(SdkProvider sdkProvider) {
        this.sdkProvider = sdkProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public void setConfigProvider(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public AppProvider getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(AppProvider appProvider) {
        this.appProvider = appProvider;
    }

    public LaunchProvider getLaunchProvider() {
        return launchProvider;
    }

    public void setLaunchProvider(LaunchProvider launchProvider) {
        this.launchProvider = launchProvider;
    }

    public StartupProvider getStartupProvider() {
        return startupProvider;
    }

    public void setStartupProvider(StartupProvider startupProvider) {
        this.startupProvider = startupProvider;
    }

    public AnalyticsProvider getAnalyticsProvider() {
        return analyticsProvider;
    }

    public void setAnalyticsProvider(AnalyticsProvider analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public ModuleProvider getModuleProvider() {
        return moduleProvider;
    }

    public void setModuleProvider(ModuleProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    public RouteProvider getRouteProvider() {
        return routeProvider;
    }

    public void setRouteProvider(RouteProvider routeProvider) {
        this.routeProvider = routeProvider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void setLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public MdidProvider getMdidProvider() {
        return mdidProvider;
    }

    public void setMdidProvider(MdidProvider mdidProvider) {
        this.mdidProvider = mdidProvider;
    }

    public DeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    public void setDeviceProvider(DeviceProvider deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    public EventComponent getEventComponent() {
        return eventComponent;
    }

    public void setEventComponent(EventComponent eventComponent) {
        this.eventComponent = eventComponent;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public void setAdProvider(AdProvider adProvider) {
        this.adProvider = adProvider;
    }

    public RewardProvider getRewardProvider() {
        return rewardProvider;
    }

    public void setRewardProvider(RewardProvider rewardProvider) {
        this.rewardProvider = rewardProvider;
    }

    public IUserService getUserService() {
        return userService;
    }

    public void setUserService(IUserService userService) {
        this.userService = userService;
    }

    /** 事件组件：SDK 交给宿主统计的事件 */
    public interface EventComponent {
        /**
         * AppComponents forwards both arguments unchanged to AnalyticsReporter2.dispatchEvent.
         */
        void onEvent(String eventCode, JSONObject eventData);
    }

    /** 广告组件：按请求创建组件广告；按页面给出的参数建信息流、自定义视图与激励广告，展示自定义视图广告 */
    public interface AdProvider {
        AdAction createAd(AdRequest3 request);

        /** 创建组件广告并设置事件回调 */
        default AdAction createAd(AdRequest3 request, AdCallback2 callback) {
            // The single-argument createAd does the building; the listener is attached only when
            // an action came back, and a null result is passed through, so callers must check it.
            AdAction action = createAd(request);
            if (action != null) {
                action.setAdListener(callback);
            }
            return action;
        }

        /** 该广告类型能否播放 */
        boolean isSupported(int adType);

        /** 该广告位是否被关闭：在广告策略配置的关闭广告位列表中 */
        default boolean isAdDisabled(String placementId) {
            // The ad strategy is read from AdCacheManager on every call rather than cached.
            AdStrategyConfig config = AdCacheManager.getAdSourceConfig();
            // A missing strategy or a missing close-position list leaves the placement enabled;
            // otherwise matching is by contains, so a list holding only a1 disables placement a1
            // and nothing else.
            return config != null && config.closePositionList != null && config.closePositionList.contains(placementId);
        }

        /**
         * Creation alone does not start loading; AppComponents' AdItem begins only when load is
         * called.
         */
        FeedAdItem createFeedAd(FeedAdConfig config, FeedAdListener listener);

        /**
         * AppComponents reads the slot id from the slotId key of info and builds a fresh container
         * view.
         */
        FeedAdItem createCustomAd(Activity activity, JSONObject info, FeedAdListener listener);

        void showCustomAd(Activity activity, JSONObject info, FeedAdItem item);

        /**
         * In AppComponents the item's listener is empty, so reward events reach the caller only
         * through setCallback.
         */
        FeedAdItem createRewardAd(AdRequest3 request);
    }

    /** 激励结果：激励请求结束（是否成功）或等待超时 */
    public interface RewardProvider {
        void onRewardResult(boolean isFinish, boolean isSuccess);

        void onRewardTimeout();
    }

    /** 广告 SDK：隐私同意前后的初始化 */
    public interface SdkProvider {
        void setRestricted(Application application, boolean restricted);

        /**
         * Runs before privacy consent, with init following after consent; AppComponents ignores
         * launchConfig in both.
         */
        void preInit(Application application, LaunchConfig launchConfig);

        void init(Application application, LaunchConfig launchConfig);

        void setOaid(String oaid);

        int getSDKVersionCode();

        String getSdkVersionName();
    }

    /** 应用配置：渠道、配置地址 */
    public interface ConfigProvider {
        /**
         * In AppComponents this is null until refresh has run, since the channel is only read
         * there.
         */
        String getChannel();

        String getConfigUrl();

        /** 新保活方案的开关，应用不给时为 null（由渠道决定） */
        default Boolean getNewKeepAliveSwitch() {
            return null;
        }

        /** 广告结果中选中后即执行等待任务的位置，应用不给时为 -1（没有这样的位置） */
        default int getTargetPosition() {
            // -1 is never a valid list index, so comparing positions against it finds no match.
            return -1;
        }

        void refresh();
    }

    /** 应用：打开、配置拉取、入口页 */
    public interface AppProvider {
        /**
         * AppComponents makes repeated calls harmless: only the first counts a launch.
         */
        void openApp();

        void fetchConfig();

        String getActivityName();

        String getPlacementType();
    }

    /** 启动回调 */
    public interface LaunchProvider {
        void onLaunch();
    }

    /** 应用启动完成的回调 */
    public interface StartupProvider {
        /**
         * AppComponents reports the launch through AnalyticsReporter2 here, while
         * AnalyticsProvider.init initializes that same reporter.
         */
        void onAppStart(Application application);
    }

    /** 统计初始化 */
    public interface AnalyticsProvider {
        void init(Application application);
    }

    /** 业务模块的初始化 */
    public interface ModuleProvider {
        /**
         * AppComponents also registers the route provider and user service inside this call, so
         * those slots stay null until it runs.
         */
        void initModules();
    }

    /** 页面路由 */
    public interface RouteProvider {
        /**
         * SensorMainBusinessService sets both url and agreedUrl of routeParams to the URL from
         * getPageUrl.
         */
        void openPage(Activity activity, RouteParams routeParams);

        String getPageUrl(String key);
    }

    /** 前后台切换 */
    public interface LifecycleProvider {
        /**
         * AppComponents returns true while the main provider reports isLoading.
         */
        boolean isNavigationSuppressed();

        void onForeground();

        void onBackground();
    }

    /** 设置：组件给出的隐私协议同意状态，null 时以本地保存的为准 */
    public interface SettingsProvider {
        Boolean getAgreementOverride();
    }

    /** 通用组件：启动时的组件配置、设备信息 */
    public interface Provider {
        /**
         * AppComponents stores the config as the InitConfig slot, so getInitConfig is null until
         * this runs.
         */
        void applyConfig(ProviderConfig config);

        /** 用户余额，应用没有余额时为 null */
        default Object getBalance() {
            // AppComponents.Common keeps this default.
            return null;
        }

        String getAndroidId();
    }

    /** 启动时交给组件的配置 */
    public interface InitConfig {
        String getChannelId();
    }

    /** 设备标识（MSA）：OAID、CDID，及上报前对 OAID 的编码 */
    public interface MdidProvider {
        MdidInfoBean getMdidInfo();

        String encode(String oaid);
    }

    /** 设备信息：设备号、CDID */
    public interface DeviceProvider {
        String getDeviceId();

        String getCdid();
    }
}
