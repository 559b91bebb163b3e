/*
 * Drives application startup through one shared instance. init sets up storage, Umeng pre-init,
 * logging and activity callbacks. start then stores the LaunchConfig, registers components through
 * the ComponentManager providers and sets SensorsData super properties. startApp does the heavier
 * work: start-up tracking, full SDK init, Umeng crash setup, remote config, and analytics identity
 * and profile. It runs from start when SettingsStore's flag is enabled, otherwise from
 * startCollection. start must come before startCollection, because trackAppStart writes into the
 * stored launchConfig.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootstrap {
    /**
     * Set by start when the flag is enabled or by startCollection, and never cleared in this
     * class; once true, startCollection returns at once.
     */
    private static boolean initialized = false;
    /**
     * Null until start stores it; registerComponents and trackAppStart both write
     * mainActivityClass into it.
     */
    private LaunchConfig launchConfig;
    private final Application application;

    private void initSdkConfig() {
        LogFormat config = LogFormat.builder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .build();
        // shouldHandle accepts every priority and tag, but only while DebugConfig.isDebug is true.
        LogPrinter.addAdapter(new DelegatingLogger(config) {
            @Override
            public boolean shouldHandle(int priority, @Nullable String tag) {
                return DebugConfig.isDebug();
            }
        });
    }

    /**
     * Completes the Umeng init that initAnalytics pre-initialised with the same meta-data key and
     * channel. The build code comes from SettingsStore in debug and from
     * ConfigConstants.BUILD_CODE otherwise. The crash callback appends this build code to a
     * decoded label, and LogFileWriter records the same channel, version name and build code.
     */
    private void initUmengSdk() {
        String umengChannel = String.valueOf(ChannelHelper.getChannel(AppContext.getApplication()));
        String versionCode = Integer.toString(AppUtils2.getVersionCode(AppContext.getApplication(), AppContext.getApplication().getPackageName()));
        String versionName = AppUtils2.getVersionName(AppContext.getApplication(), AppContext.getApplication().getPackageName());
        String buildCode = Integer.toString(DebugConfig.isDebug() ? SettingsStore.getInstance().getBuildCode() : ConfigConstants.BUILD_CODE);
        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        UMConfigure.init(AppContext.getApplication(), umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, ConfigConstants.UMENG_PUSH_SECRET);
        UMCrash.setAppVersion(versionName, buildCode, versionCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + buildCode;
            }
        });
        LogFileWriter.getInstance().writeAppInfo(umengChannel, versionName, buildCode);
    }

    /**
     * Runs inside start: the SDK provider is marked restricted and pre-initialised with
     * MainActivity in the config. The cached OAID is passed only in debug. trackAppStart later
     * lifts the restriction and runs the full init.
     */
    private void registerComponents() {
        ComponentManager.Companion.getInstance().getSdkProvider().setRestricted(application, true);
        new FlagSet().enableCore();
        launchConfig.mainActivityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getSdkProvider().preInit(application, launchConfig);
        if (DebugConfig.isDebug()) {
            ComponentManager.Companion.getInstance().getSdkProvider().setOaid(DeviceInfoCollector.getCachedOaid(application));
        }
        ComponentManager.Companion.getInstance().getMainProvider().init(application);
    }

    /**
     * Built during class initialisation, so both getInstance methods return one object. The
     * constructor reads AppContext.getApplication at that moment.
     */
    private static final AppBootstrap instance = InstanceHolder.getInstance();

    public static class InstanceHolder {
        private static final AppBootstrap INSTANCE = new AppBootstrap();

        private InstanceHolder() {
        }

        public static AppBootstrap getInstance() {
            return INSTANCE;
        }
    }

    public static AppBootstrap getInstance() {
        return instance;
    }

    private AppBootstrap() {
        this.application = AppContext.getApplication();
    }

    private void initModules() {
        ComponentManager.Companion.getInstance().getModuleProvider().initModules();
    }

    /**
     * The channel from the config provider is used, or ChannelHelper's channel when it is empty. A
     * failure while tracking is printed and does not stop the SDK init, startup callback and
     * showHome that follow.
     */
    private void trackAppStart() {
        String channel = ComponentManager.Companion.getInstance().getConfigProvider().getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelHelper.getChannel(AppContext.getApplication());
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentManager.Companion.getInstance().getSdkProvider().setRestricted(application, false);
        launchConfig.mainActivityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getSdkProvider().init(application, launchConfig);

        ComponentManager.Companion.getInstance().getStartupProvider().onAppStart(AppContext.getApplication());

        showHome();
    }

    /**
     * Remote config is fetched only when a config URL exists and SettingsStore says the daily
     * limit is not reached.
     */
    private void startApp() {
        trackAppStart();

        initUmengSdk();

        ComponentManager.Companion componentManager = ComponentManager.Companion;
        String configUrl = componentManager.getInstance().getConfigProvider().getConfigUrl();
        if (!TextUtils.isEmpty(configUrl) && !SettingsStore.getInstance().isDailyLimitReached()) {
            componentManager.getInstance().getAppProvider().fetchConfig();
        }

        componentManager.getInstance().getAppProvider().openApp();

        componentManager.getInstance().getLaunchProvider().onLaunch();

        // The identity is timezoneValue, a decoded string and the OAID; a null OAID is
        // concatenated as the text "null".
        String oaid = DeviceInfoCollector.getCachedOaid(AppContext.getApplication());
        final SensorsDataAPI sensorsDataAPI =  SensorsDataAPI.sharedInstance();
        sensorsDataAPI.identify(ConfigConstants.timezoneValue + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
        try {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(oaid)) {
                // For a non-empty OAID, the last character is lowercased and stored. The profile
                // also gets HexCodeUtil's digit for that character and its checksum over the whole
                // OAID. Any exception skips the profile update but still lets analytics init run.
                char lastChar = Character.toLowerCase(oaid.charAt(oaid.length() - 1));
                int num = HexCodeUtil.charToDigit(lastChar);
                int checksumDecimal = HexCodeUtil.computeChecksum(oaid);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastChar);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), num);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), checksumDecimal);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            AnalyticsHelper.updateProfile(properties, true);
        } catch (Exception e) {
            // ignore
        }

        componentManager.getInstance().getAnalyticsProvider().init(application);
    }

    /**
     * Enables Umeng logging only in debug, and pre-initialises Umeng with the meta-data key and
     * channel.
     */
    private void initAnalytics() {
        UMConfigure.setLogEnabled(DebugConfig.isDebug());
        String umengAppKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String umengChannel = String.valueOf(ChannelHelper.getChannel(application));
        UMConfigure.preInit(application, umengAppKey, umengChannel);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Storage is initialised first, before the analytics and log setup.
     */
    public void init() {
        MmkvManager.getInstance().init();

        initAnalytics();
        initSdkConfig();
        AppForegroundMonitor.getInstance().registerActivityCallbacks(application);
    }

    public void showHome() {
        ComponentManager.Companion.getInstance().getMainProvider().showHome();
    }

    /**
     * The first call runs startApp, unless start already did, and then enables collection and
     * repeats the identify. Later calls do nothing.
     */
    public void startCollection() {
        if (initialized) {
            return;
        }
        initialized = true;
        SettingsStore.getInstance().markCommitted();
        startApp();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        String oaid = DeviceInfoCollector.getCachedOaid(AppContext.getApplication());
        SensorsDataAPI.sharedInstance().identify(ConfigConstants.timezoneValue + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
    }

    /**
     * The config is stored first, because registerComponents and startApp read it. The config
     * refresh and SharedPrefs clearing are handed to MainThreadPoster, so they may finish after
     * start returns. When the flag is enabled, startApp runs here and startCollection becomes a
     * no-op. Modules are initialised last in either case.
     */
    public void start(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;

        ComponentManager.Companion.getInstance().getAppProvider().openApp();

        DisplayUtil.initIfNeeded(application);

        AnalyticsHelper.init(application);

        MainThreadPoster.runAsync(() -> {
            MainThreadPoster.runOnMainThread(() -> ComponentManager.Companion.getInstance().getConfigProvider().refresh());
            SharedPrefs.clearAll();
        });

        registerComponents();

        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getSdkProvider().getSDKVersionCode());
            superProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getSdkProvider().getSdkVersionName());
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {}

        if (SettingsStore.getInstance().isFlagEnabled()) {
            initialized = true;
            startApp();
        }
        initModules();

    }

}
