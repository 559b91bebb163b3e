/*
 * Process-wide static state for the ad SDK. preInit and init both store the Application and
 * config. Only init also sets the initialized flag and starts the ad source registry, the position
 * manager and the report scheduler, so most services need init rather than preInit. The many
 * getters are aliases: three return the same config, three return the same DeviceParams.
 * getContext and the package and channel lookups return null or empty strings until an application
 * has been stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;

/**
 * 广告 SDK 的全局状态：应用实例、初始化状态与设备参数。
 * 由应用启动时的 {@link #preInit(Application, AdConfig3)} / {@link #init(Application, AdConfig3)} 设置。
 */
public class SdkMain {

    private static Application application;
    private static AdConfig3 configState;
    /**
     * preInit and initialized are set independently, and nothing in this class ever clears them.
     */
    private static boolean preInit;
    private static boolean initialized;
    private static final DeviceParams deviceParams = new DeviceParams();

    private SdkMain() {
    }

    /**
     * 隐私协议同意前的预初始化
     */
    public static void preInit(Application app, AdConfig3 config) {
        application = app;
        configState = config;
        preInit = true;
    }

    /**
     * 正式初始化
     */
    public static void init(Application app, AdConfig3 config) {
        application = app;
        configState = config;
        initialized = true;
        // Runs in this order after the flag is set: the registry is built from the given config,
        // then positions are initialized, then reporting starts. preInit runs none of these steps.
        AdSourceRegistry.getOrCreate(config);
        AdPositionManager2.getInstance().initialize();
        ReportScheduler.start();
    }

    /**
     * 初始化时给出的 SDK 配置，初始化前为 null
     */
    public static AdConfig3 getConfigState() {
        return configState;
    }

    /**
     * Returns the same field as getConfigState and getSdkConfig; the three are interchangeable.
     */
    public static AdConfig3 getConfig() {
        return configState;
    }

    public static AdConfig3 getSdkConfig() {
        return configState;
    }

    public static boolean isPreInit() {
        return preInit;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile VipService vipService;

    /** 会员服务（应用上下文就绪后创建一次） */
    public static VipService getVipService() {
        if (vipService == null) {
            synchronized (SdkMain.class) {
                if (vipService == null) {
                    // Captures whatever getContext returns at the first call. Later calls reuse
                    // this instance even if the application changes.
                    vipService = new VipService(getContext());
                }
            }
        }
        return vipService;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static boolean isDebugMode() {
        return LogSwitch.isEnabled();
    }

    /**
     * 应用的渠道
     */
    public static String getChannelName() {
        // Returns an empty string until preInit or init has stored an application.
        return application != null ? ChannelHelper.getChannel(application) : "";
    }

    /**
     * 通过宿主的应用信息组件上报事件
     */
    public static void reportWithExtra(String event, JSONObject extra) {
        // If the host registered no AppConfig3 component, the event is dropped without an error.
        AppConfig3 appConfig = ComponentRegistry.getInstance(AppConfig3.class);
        if (appConfig != null) {
            appConfig.reportEvent(event, extra);
        }
    }

    /**
     * 宿主应用的包名
     */
    public static String getAppId() {
        return application != null ? application.getPackageName() : "";
    }

    public static Activity getTopActivity() {
        return ActivityTracker2.getInstance().getTopActivity();
    }

    /**
     * 保存获取到的 OAID
     */
    public static void withKey(String oaid) {
        // Writes into the shared DeviceParams; getDeviceOrAdId then uses this value as its second
        // choice.
        deviceParams.oaid = oaid;
    }

    /**
     * getParamStore, getParams and getDeviceInfo all return the same single DeviceParams instance.
     */
    public static DeviceParams getParamStore() {
        return deviceParams;
    }

    public static DeviceParams getParams() {
        return deviceParams;
    }

    public static DeviceParams getDeviceInfo() {
        return deviceParams;
    }

    /**
     * 设备标识：优先 IMEI，没有时用 OAID，再没有时用 Android ID
     */
    public static String getDeviceOrAdId(Context context) {
        // Falls through three sources, and TextUtils.isEmpty treats null and "" alike. For
        // example, if IMEI lookup throws, OAID is unset and Android ID is null, the result is "".
        String id = null;
        try {
            id = DeviceInfo.getImei(context);
        } catch (Exception e) {
            // 无电话权限或无电话服务
        }
        if (TextUtils.isEmpty(id)) {
            id = deviceParams.getOaid();
        }
        if (TextUtils.isEmpty(id)) {
            id = DeviceInfo.getAndroidId(context);
        }
        return id == null ? "" : id;
    }

    /**
     * 设备参数
     */
    public static final class DeviceParams {
        /**
         * volatile so that a value written on one thread, for example by withKey, is seen by
         * readers on other threads.
         */
        private volatile String oaid;
        private volatile String supportGroupPackages;

        public String getOaid() {
            return oaid == null ? "" : oaid;
        }

        /**
         * 宿主支持的分组包名（配置请求带给服务端），未设置时为空
         */
        public String getSupportGroupPackages() {
            return supportGroupPackages == null ? "" : supportGroupPackages;
        }

        /**
         * Alias of getOaid, so it is also never null.
         */
        public String getValue() {
            return getOaid();
        }

        public String getRegion() {
            // Country of the default locale; this can be an empty string when the locale has no
            // country.
            return Locale.getDefault().getCountry();
        }

        public String getBrand() {
            return Build.BRAND;
        }
    }
}
