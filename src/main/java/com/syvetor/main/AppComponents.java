/*
 * Wires this app's implementations into ComponentManager: register fills most slots at startup,
 * and Modules.initModules later fills the route provider and user service, so code needing those
 * must run after module init. Most implementations are thin adapters over SDK singletons,
 * analytics reporters and the remote config loader. Ads builds ads on AdContainer2 and wraps them
 * in AdItem, which passes each container event to a FeedAdListener and a replaceable AdCallback2
 * and records whether loading succeeded so bid data can be reported.
 */
package com.syvetor.main;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.ActivityTracker2;
import unnamed.AdAction;
import unnamed.AdCallback2;
import unnamed.AdConfig3;
import unnamed.AdContainer2;
import unnamed.AdInfo2;
import unnamed.AdPositionManager2;
import unnamed.AdRequest2;
import unnamed.AdRequest3;
import unnamed.AdSdkConfig;
import unnamed.AdSourceRegistry;
import unnamed.AnalyticsReporter2;
import unnamed.AppContextHolder;
import unnamed.BidStatus;
import unnamed.ChannelHelper;
import unnamed.ComponentRegistry;
import unnamed.ConfigConstants;
import unnamed.DeviceInfo;
import unnamed.FeedAdConfig;
import unnamed.FeedAdItem;
import unnamed.FeedAdListener;
import unnamed.ImageLoaderConfigurator;
import unnamed.ItemInfo;
import unnamed.LaunchConfig;
import unnamed.LifecycleService;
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
        // RewardProvider is left unset and InitConfig arrives later through Common.applyConfig, so
        // both getters return null right after register.
        ComponentManager manager = ComponentManager.Companion.getInstance();
        // The main provider goes first; Lifecycle and DebugComponent read it without checks once
        // the app is running.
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
        // Always null, so the agreement state is never overridden from here.
        manager.setSettingsProvider(() -> null);
        manager.setProvider(new Common());
        manager.setAdProvider(new Ads());
        // One instance fills both the MDID and device slots, so both getters return the same
        // object.
        DeviceIdProvider deviceIds = new DeviceIdProvider();
        manager.setMdidProvider(deviceIds);
        manager.setDeviceProvider(deviceIds);
    }

    /** 广告 SDK：隐私同意前预初始化（受限），同意后初始化，都用应用的 SDK 配置 */
    static final class Sdk implements ComponentManager.SdkProvider {
        /** 隐私协议同意前 SDK 受限，同意后解除：隐私协议管理的 agreed 即受限（true→false 时补发事件、开始采集） */
        @Override
        public void setRestricted(Application application, boolean restricted) {
            // restricted == true is ignored because preInit already set the restricted state; only
            // lifting it does work.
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
            // One config object is built and shared by SdkMain.init and the ActivityTracker
            // callbacks, so both see the same settings; launchConfig is not used.
            AdConfig3 config = AdSdkConfig.getInstance().getConfig(initParams());
            SdkMain.init(application, config);
            ImageLoaderConfigurator.initImageLoader(application);
            ActivityTracker2.getInstance().init(application);
            application.registerActivityLifecycleCallbacks(new ActivityTracker(config));
        }

        private static SdkInitParams initParams() {
            // A fresh params object per call, carrying only the country code; preInit and init
            // both build their config from it.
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
            // The version name comes from ConfigConstants while the code comes from SdkConfig.
            return ConfigConstants.sdkVersionValue;
        }
    }

    /** 应用配置：渠道（刷新时从安装包读取），配置服务器地址（远程配置给出，未取到时为设置文件中的） */
    static final class Config implements ComponentManager.ConfigProvider {
        /**
         * volatile so a read on one thread sees a channel set by refresh on another; it stays null
         * until the first refresh.
         */
        private volatile String channel;

        @Override
        public String getChannel() {
            return channel;
        }

        @Override
        public String getConfigUrl() {
            // Read on each call, so it follows whatever URL the loader holds at that moment.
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
            // Only the first call on this instance increments the launch count; synchronized keeps
            // concurrent first calls from counting twice.
            if (!opened) {
                opened = true;
                SettingsStore.incrementLaunchCount();
            }
        }

        @Override
        public void fetchConfig() {
            // The result callback is empty, so this only triggers the request and the outcome is
            // not handled here.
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

    /** 业务模块：创建登记过的模块，再把网页路由与用户服务（账号组件）交给 ComponentManager */
    static final class Modules implements ComponentManager.ModuleProvider {
        @Override
        public void initModules() {
            // The registry must be initialized before the getInstance lookups below.
            ComponentRegistry.init(AppContextHolder.getApplication());
            // Until this runs, getRouteProvider returns null and
            // SensorMainBusinessService.showHome cannot open the home page.
            ComponentManager.Companion.getInstance().setRouteProvider(ComponentRegistry.getInstance(WebRouteProvider.class));
            ComponentManager.Companion.getInstance().setUserService(ComponentRegistry.getInstance(LifecycleService.class));
        }
    }

    /** 应用回到前台、进入后台：主业务页面重新显示、隐藏；主页加载中不跳转 */
    static final class Lifecycle implements ComponentManager.LifecycleProvider {
        @Override
        public boolean isNavigationSuppressed() {
            // Assumes register has already set the main provider; it is read without a null check.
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
            // The ProviderConfig is stored as the manager's InitConfig, so getInitConfig stays
            // null until this call.
            ComponentManager.Companion.getInstance().setInitConfig(config);
        }

        @Override
        public String getAndroidId() {
            return DeviceInfo.getAndroidId(AppContextHolder.getApplication());
        }
    }

    /** 组件广告：按请求建 AdContainer2；信息流、自定义视图与激励广告是包着一个 AdContainer2 的 {@link AdItem} */
    static final class Ads implements ComponentManager.AdProvider {
        /** 自定义视图广告的参数中广告代码位 id 的键（本应用给出的名字） */
        static final String SLOT_ID = "slotId";

        @Override
        public AdAction createAd(AdRequest3 request) {
            // A bare container with no listener; the interface's two-argument createAd attaches
            // one.
            return new AdContainer2(request);
        }

        /** 有网络源现在能加载这一类型的广告 */
        @Override
        public boolean isSupported(int adType) {
            // True as soon as any adapter reports the type available; an empty adapter list gives
            // false.
            for (AdRequest2 source : AdSourceRegistry.getInstance().getAdapters()) {
                if (source.isAvailable(adType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public FeedAdItem createFeedAd(FeedAdConfig config, FeedAdListener listener) {
            // The request takes the activity, slot id and container from config; nothing loads
            // until load is called on the returned item.
            AdRequest3 request = new AdRequest3();
            request.setContext(config.getActivity());
            request.setAdId(config.getSlotId());
            request.setContainer(config.getContainer());
            return new AdItem(request, listener);
        }

        @Override
        public FeedAdItem createCustomAd(Activity activity, JSONObject info, FeedAdListener listener) {
            FeedAdConfig config = new FeedAdConfig();
            config.setActivity(activity);
            // optString returns its default instead of throwing when the key is absent, and the
            // new FrameLayout container starts with no parent.
            config.setSlotId(info.optString(SLOT_ID));
            config.setContainer(new FrameLayout(activity));
            return createFeedAd(config, listener);
        }

        @Override
        public void showCustomAd(Activity activity, JSONObject info, FeedAdItem item) {
            // info is not consulted; the item shows itself in the given activity.
            item.show(activity);
        }

        @Override
        public FeedAdItem createRewardAd(AdRequest3 request) {
            // The listener does nothing, so a reward ad reports only through the callback given to
            // setCallback.
            return new AdItem(request, new FeedAdListener() {
            });
        }
    }

    /** 包着一个 AdContainer2 的广告：操作交给它，它的事件交给监听与 setCallback 给出的回调 */
    static final class AdItem implements FeedAdItem {
        private final AdContainer2 ad;
        private final FeedAdListener listener;
        /**
         * Starts as a no-op so events before setCallback are dropped; setCallback must not be
         * given null, as every event calls it unchecked.
         */
        private AdCallback2 callback = new AdCallback2() {
        };
        /**
         * Set on the first successful load and never cleared; getBidStatus depends on it.
         */
        private boolean loaded;

        AdItem(AdRequest3 request, FeedAdListener listener) {
            this.ad = new AdContainer2(request);
            this.listener = listener;
            ad.setAdListener(new AdCallback2() {
                @Override
                public void onAdLoaded() {
                    loaded = true;
                    // Each event goes to the listener first, then to the callback.
                    listener.onLoaded();
                    callback.onAdLoaded();
                }

                @Override
                public void onAdFailed(String error) {
                    listener.onFailed(error);
                    callback.onAdFailed(error);
                }

                @Override
                public void onAdShown() {
                    listener.onExposed();
                    callback.onAdShown();
                }

                @Override
                public void onAdClicked() {
                    listener.onClicked();
                    callback.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    listener.onClosed();
                    callback.onAdClosed();
                }

                @Override
                public void onAdSkipped(ItemInfo item) {
                    // A skipped item reaches the listener as onItemChecked.
                    listener.onItemChecked(item);
                    callback.onAdSkipped(item);
                }

                @Override
                public void onStarted() {
                    listener.onStarted();
                    callback.onStarted();
                }

                @Override
                public void onCompleted() {
                    // Completion and onEvent reach only the callback; the listener hears nothing
                    // of them.
                    callback.onCompleted();
                }

                @Override
                public void onSkipped() {
                    listener.onSkipped();
                    callback.onSkipped();
                }

                @Override
                public void onRewarded() {
                    listener.onRewarded();
                    callback.onRewarded();
                }

                @Override
                public void onEvent() {
                    callback.onEvent();
                }
            });
        }

        @Override
        public void load() {
            // init runs before every load, so each load call re-initializes the container first.
            ad.init();
            ad.load();
        }

        @Override
        public void show(Activity activity) {
            ad.show(activity);
        }

        @Override
        public void showForResult(Activity activity) {
            // Shows exactly as show does; no result is collected here.
            ad.show(activity);
        }

        @Override
        public void pause() {
            ad.pause();
        }

        @Override
        public void resume() {
            ad.resume();
        }

        @Override
        public void cancel() {
            // The container is destroyed before the listener hears onCancelled.
            ad.destroy();
            listener.onCancelled();
        }

        @Override
        public void setCallback(AdCallback2 callback) {
            this.callback = callback;
        }

        /** 加载成功的广告赢得的竞价：广告位、来源、代码位与 eCPM */
        @Override
        public BidStatus getBidStatus() {
            // Null until onAdLoaded has fired, so analytics before loading carry no bid data.
            if (!loaded) {
                return null;
            }
            AdInfo2 info = ad.getAdInfo();
            // Each call builds a new BidStatus from the container's current ad info.
            BidStatus bid = new BidStatus();
            bid.setBidId(info.getAdUnitId());
            bid.setSourceId(info.getSourceName());
            bid.setAdType(info.getSourceType());
            // The placement is the request's ad id, such as the slotId read by createCustomAd, so
            // bid and slot line up.
            bid.setPlacement(ad.getRequest().getAdId());
            bid.setPrice(info.getEcpm());
            return bid;
        }
    }
}
