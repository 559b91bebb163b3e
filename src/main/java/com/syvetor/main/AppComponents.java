package com.syvetor.main;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import unnamed.ActivityTracker;
import unnamed.ActivityTracker2;
import unnamed.AdConfig3;
import unnamed.AdPositionManager2;
import unnamed.AdSdkConfig;
import unnamed.AnalyticsReporter2;
import unnamed.AppContextHolder;
import unnamed.ChannelHelper;
import unnamed.ComponentRegistry;
import unnamed.ConfigConstants;
import unnamed.DeviceInfo;
import unnamed.ImageLoaderConfigurator;
import unnamed.LaunchConfig;
import unnamed.PrivacyAgreementManager;
import unnamed.ProviderConfig;
import unnamed.RemoteConfigLoader;
import unnamed.SdkConfig;
import unnamed.SdkInitParams;
import unnamed.SdkMain;
import unnamed.SettingsStore;
import unnamed.WebRouteProvider;

/**
 * 应用提供给 {@link ComponentManager} 的服务：主业务服务与各组件。
 */
final class AppComponents {

    private AppComponents() {
    }

    static void register() {
        ComponentManager manager = ComponentManager.Companion.getInstance();
        manager.setMainProvider(new IdiomMainBusinessService());
        manager.setSdkProvider(new Sdk());
        manager.setConfigProvider(new Config());
        manager.setAppProvider(new App());
        manager.setLaunchProvider(() -> AdPositionManager2.getInstance().onLaunchRequest());
        manager.setStartupProvider(application -> AnalyticsReporter2.getInstance(application).reportAppLaunch());
        manager.setAnalyticsProvider(application -> AnalyticsReporter2.getInstance(application).init());
        manager.setEventComponent((eventCode, eventData) ->
                AnalyticsReporter2.getInstance(AppContextHolder.getApplication()).dispatchEvent(eventCode, eventData));
        manager.setModuleProvider(new Modules());
        manager.setLifecycleProvider(new Lifecycle());
        manager.setSettingsProvider(() -> null);
        manager.setProvider(new Common());
        DeviceIdProvider deviceIds = new DeviceIdProvider();
        manager.setMdidProvider(deviceIds);
        manager.setDeviceProvider(deviceIds);
    }

    /** 广告 SDK：隐私同意前预初始化（受限），同意后初始化，都用应用的 SDK 配置 */
    static final class Sdk implements ComponentManager.SdkProvider {
        /** 隐私协议同意前 SDK 受限，同意后解除：隐私协议管理的 agreed 即受限（true→false 时补发事件、开始采集） */
        @Override
        public void setRestricted(Application application, boolean restricted) {
            if (!restricted) {
                PrivacyAgreementManager.getInstance().setAgreed(false, false);
            }
        }

        @Override
        public void preInit(Application application, LaunchConfig launchConfig) {
            SdkMain.preInit(application, AdSdkConfig.getInstance().getConfig(initParams()));
            PrivacyAgreementManager.getInstance().setAgreed(true, false);
        }

        @Override
        public void init(Application application, LaunchConfig launchConfig) {
            AdConfig3 config = AdSdkConfig.getInstance().getConfig(initParams());
            SdkMain.init(application, config);
            ImageLoaderConfigurator.initImageLoader(application);
            ActivityTracker2.getInstance().init(application);
            application.registerActivityLifecycleCallbacks(new ActivityTracker(config));
        }

        private static SdkInitParams initParams() {
            SdkInitParams params = new SdkInitParams();
            params.countryCode = ConfigConstants.countryCodeValue;
            return params;
        }

        @Override
        public void setOaid(String oaid) {
            SdkMain.withKey(oaid);
        }

        @Override
        public int getSDKVersionCode() {
            return SdkConfig.sdkVersionCode;
        }

        @Override
        public String getSdkVersionName() {
            return ConfigConstants.sdkVersionValue;
        }
    }

    /** 应用配置：渠道（刷新时从安装包读取），配置服务器地址（远程配置给出，未取到时为设置文件中的） */
    static final class Config implements ComponentManager.ConfigProvider {
        private volatile String channel;

        @Override
        public String getChannel() {
            return channel;
        }

        @Override
        public String getConfigUrl() {
            return RemoteConfigLoader.getInstance().getCurrentUrl();
        }

        @Override
        public void refresh() {
            channel = ChannelHelper.getChannel(AppContextHolder.getApplication());
        }
    }

    /** 应用：记一次打开，拉取远程配置 */
    static final class App implements ComponentManager.AppProvider {
        private boolean opened;

        @Override
        public synchronized void openApp() {
            if (!opened) {
                opened = true;
                SettingsStore.incrementLaunchCount();
            }
        }

        @Override
        public void fetchConfig() {
            RemoteConfigLoader.getInstance().requestConfig(AppContextHolder.getApplication(), value -> {
            });
        }

        /** 不参与页面记录的页面：本应用没有 */
        @Override
        public String getActivityName() {
            return "";
        }

        @Override
        public String getPlacementType() {
            return ConfigConstants.placementTypeValue;
        }
    }

    /** 业务模块：创建登记过的模块，再把网页路由交给 ComponentManager */
    static final class Modules implements ComponentManager.ModuleProvider {
        @Override
        public void initModules() {
            ComponentRegistry.init(AppContextHolder.getApplication());
            ComponentManager.Companion.getInstance().setRouteProvider(ComponentRegistry.getInstance(WebRouteProvider.class));
        }
    }

    /** 应用回到前台、进入后台：主业务页面重新显示、隐藏；主页加载中不跳转 */
    static final class Lifecycle implements ComponentManager.LifecycleProvider {
        @Override
        public boolean isNavigationSuppressed() {
            return ComponentManager.Companion.getInstance().getMainProvider().isLoading();
        }

        @Override
        public void onForeground() {
            ComponentManager.Companion.getInstance().getMainProvider().onPageRestart();
        }

        @Override
        public void onBackground() {
            ComponentManager.Companion.getInstance().getMainProvider().onPageHide();
        }
    }

    /** 通用组件：启动配置、设备信息 */
    static final class Common implements ComponentManager.Provider {
        @Override
        public void applyConfig(ProviderConfig config) {
            ComponentManager.Companion.getInstance().setInitConfig(config);
        }

        @Override
        public String getAndroidId() {
            return DeviceInfo.getAndroidId(AppContextHolder.getApplication());
        }
    }
}
