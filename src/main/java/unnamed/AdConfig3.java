/*
 * Holds the ad SDK's start settings. Builder writes each chained value straight into one AdConfig3
 * instance, and build hands back that same instance, with no copy step and no validation.
 * Afterwards only setCacheEnabled and setToken change it, in place, for everyone holding the
 * object. Several getters read fields with other names: getTag reads name, getType reads mode and
 * isReady reads channelCode, while isEnabled and isDebugMode both read debugFlag. Network keys are
 * read two ways: by slot from an 18-entry array, and by key type from a map of id lists.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Start config of the ad SDK, built once by {@link AdSdkConfig} from the app's settings: names, channel, keys of
 * the ad networks, the app's screens and switches. The ad network adapters read their keys from it.
 */
public class AdConfig3 {

    /** Called when the user logs out. */
    public interface LogoutCallback {
        /**
         * Single method, so a lambda can be given.
         */
        void onLogout();
    }

    private String defaultAdUnit;
    private int adLevel;
    private String adTypeConfig;
    private String extraParam;
    private String sourceName;
    private String sourceId;
    private String secret;
    private String timezone;
    private String channel;
    private String name;
    private int title2;
    private int version;
    private String appName;
    private Callable<?> balanceSupplier;
    private String appId;
    private Callable<JSONObject> enabledSupplier;
    private String termsUrl;
    private String cookieUrl;
    private String adFormat;
    private String adapterName;
    private String adapterVersion;
    private String placement;
    private String proxyHost;
    private String baiduAppSid;
    private String placementId;
    private String sdkVersion;
    private String countryCode;
    private boolean debugFlag;
    private boolean logEnabled;
    private Class<?> handlerClass;
    private boolean channelCode;
    private int allowedSource;
    private int mode;
    /**
     * Starts as an empty list, and Builder.packages replaces null with a fresh one, so getPackages
     * never returns null.
     */
    private List<String> packages = new ArrayList<>();
    private SwitchLoader listener;
    private String extra;
    private String brandPackage;
    private String brandCode;
    /**
     * Follows the same rule as packages: an empty array by default, and never null when set
     * through the builder.
     */
    private LogConfigE[] logConfigs = new LogConfigE[0];
    private String token;
    private ResultInterceptor resultInterceptor;

    /** Keys of the ad networks by key type, and the per-network keys the adapters register with. */
    private final Map<String, List<String>> idLists = new HashMap<>();
    /**
     * Slot i is read by the (i+1)th key getter, from getPrimaryKey at index 0 to getEighteenKey at
     * index 17; a slot never written reads as null.
     */
    private final String[] platformKeys = new String[18];
    private String subTag;
    private String altChannel;
    private String secondaryChannel;
    private String subChannel;
    private String oaidAppId;
    private List<String> blockList;
    private int customMap;
    private LogoutCallback logoutCallback;
    private Class<?> mainActivityClass;
    private Class<?> targetActivity;
    private String userId;
    private String stgName;
    private int displayType;
    private boolean bidding;
    private boolean cacheEnabled;
    private boolean debugToast;
    private boolean locationEnabled;
    private boolean loginFirst;
    private boolean manualLoad;

    public static Builder builder() {
        return new Builder();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        // Holds the value given to Builder.adType.
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<String> getAppIdList(String type) {
        // Returns the same result as getIdList for the same type.
        return getIdList(type);
    }

    /** Keys of the given key type, in the order they were given; empty when none. */
    public List<String> getIdList(String type) {
        List<String> ids = idLists.get(type);
        // Collections.emptyList is immutable, so adding to the empty result throws
        // UnsupportedOperationException; a stored list is returned as is, so changing it changes
        // the config.
        return ids == null ? Collections.emptyList() : ids;
    }

    public String getBaiduAppSid() {
        // Holds the value given to Builder.metaData.
        return baiduAppSid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAltChannel() {
        return altChannel;
    }

    public String getSecondaryChannel() {
        return secondaryChannel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getSubTag() {
        return subTag;
    }

    /**
     * Returns the value given to Builder.name.
     */
    public String getTag() {
        return name;
    }

    /** 0: normal, 1: test build. */
    public int getType() {
        // Set through Builder.mode; values other than 0 and 1 are stored as given.
        return mode;
    }

    public boolean isEnabled() {
        // Reads the same flag as isDebugMode, so the two always agree.
        return debugFlag;
    }

    public boolean isDebugMode() {
        return debugFlag;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /** The app may load ads from this install source. */
    public boolean isReady() {
        // Reads channelCode as set by Builder.channelCode; false by default.
        return channelCode;
    }

    public String getSecretKey() {
        return secret;
    }

    public String getOaidAppId() {
        return oaidAppId;
    }

    public List<String> getBlockList() {
        return blockList;
    }

    public List<String> getPackages() {
        // Returns the list as stored, not a copy.
        return packages;
    }

    public Class<?> getHandlerClass() {
        return handlerClass;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getCustomMap() {
        return customMap;
    }

    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public String getUserId() {
        return userId;
    }

    public String getStgName() {
        return stgName;
    }

    public int getDisplayType() {
        return displayType;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isCacheEnabled() {
        // False until setCacheEnabled(true) is called, since no builder method writes it.
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        // Changes the one shared instance, so every holder sees the new value from then on.
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isDebugToast() {
        return debugToast;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isLoginFirst() {
        return loginFirst;
    }

    public boolean isManualLoad() {
        return manualLoad;
    }

    /** The host's interceptor of the server's user settings; none unless the host gives one. */
    public ResultInterceptor getResultInterceptor() {
        return resultInterceptor;
    }

    /**
     * Like setCacheEnabled, this writes the shared instance after build; the token is null until
     * the first call.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getPrimaryKey() {
        return platformKeys[0];
    }

    public String getSecondaryKey() {
        return platformKeys[1];
    }

    public String getTertiaryKey() {
        return platformKeys[2];
    }

    public String getQuaternaryKey() {
        return platformKeys[3];
    }

    public String getQuinaryKey() {
        return platformKeys[4];
    }

    public String getSenaryKey() {
        return platformKeys[5];
    }

    public String getSeptenaryKey() {
        return platformKeys[6];
    }

    public String getOctonaryKey() {
        return platformKeys[7];
    }

    public String getNonaryKey() {
        return platformKeys[8];
    }

    public String getDenaryKey() {
        return platformKeys[9];
    }

    public String getElevenKey() {
        return platformKeys[10];
    }

    public String getTwelveKey() {
        return platformKeys[11];
    }

    public String getThirteenKey() {
        return platformKeys[12];
    }

    public String getFourteenKey() {
        return platformKeys[13];
    }

    public String getFifteenKey() {
        return platformKeys[14];
    }

    public String getSixteenKey() {
        return platformKeys[15];
    }

    public String getSeventeenKey() {
        return platformKeys[16];
    }

    /**
     * The last slot: index 17 is the highest one the 18-entry array allows.
     */
    public String getEighteenKey() {
        return platformKeys[17];
    }

    public static final class Builder {
        /**
         * The builder writes into this instance directly rather than collecting values first.
         */
        private final AdConfig3 config = new AdConfig3();

        public Builder defaultAdUnit(String value) {
            config.defaultAdUnit = value;
            // Every setter returns this builder so calls chain, for example
            // builder().channel(c).debugFlag(true).build().
            return this;
        }

        public Builder adLevel(int value) {
            config.adLevel = value;
            return this;
        }

        public Builder adTypeConfig(String value) {
            config.adTypeConfig = value;
            return this;
        }

        public Builder extraParam(String value) {
            config.extraParam = value;
            return this;
        }

        public Builder sourceName(String value) {
            config.sourceName = value;
            return this;
        }

        public Builder sourceId(String value) {
            config.sourceId = value;
            return this;
        }

        public Builder secret(String value) {
            // Read back by getSecretKey.
            config.secret = value;
            return this;
        }

        public Builder timezone(String value) {
            config.timezone = value;
            return this;
        }

        public Builder channel(String value) {
            // Read by getChannel; the builder sets none of the other channel fields.
            config.channel = value;
            return this;
        }

        public Builder name(String value) {
            // Read back by getTag; there is no getName.
            config.name = value;
            return this;
        }

        public Builder title2(int value) {
            config.title2 = value;
            return this;
        }

        public Builder version(int value) {
            config.version = value;
            return this;
        }

        public Builder appName(String value) {
            config.appName = value;
            return this;
        }

        public Builder balanceSupplier(Callable<?> value) {
            config.balanceSupplier = value;
            return this;
        }

        /** The app's id. */
        public Builder adType(String value) {
            // Writes appId, which getAppId returns; no field named adType exists.
            config.appId = value;
            return this;
        }

        public Builder enabledSupplier(Callable<JSONObject> value) {
            config.enabledSupplier = value;
            return this;
        }

        public Builder termsUrl(String value) {
            config.termsUrl = value;
            return this;
        }

        public Builder cookieUrl(String value) {
            config.cookieUrl = value;
            return this;
        }

        public Builder adFormat(String value) {
            config.adFormat = value;
            return this;
        }

        public Builder adapterName(String value) {
            config.adapterName = value;
            return this;
        }

        public Builder adapterVersion(String value) {
            config.adapterVersion = value;
            return this;
        }

        public Builder placement(String value) {
            config.placement = value;
            return this;
        }

        public Builder proxyHost(String value) {
            config.proxyHost = value;
            return this;
        }

        /** The Baidu app sid, from the app's manifest meta-data. */
        public Builder metaData(String value) {
            // Writes baiduAppSid, which getBaiduAppSid returns.
            config.baiduAppSid = value;
            return this;
        }

        public Builder placementId(String value) {
            // Read by getPlacementId.
            config.placementId = value;
            return this;
        }

        public Builder sdkVersion(String value) {
            // Read by getSdkVersion.
            config.sdkVersion = value;
            return this;
        }

        public Builder countryCode(String value) {
            config.countryCode = value;
            return this;
        }

        public Builder debugFlag(boolean value) {
            // Drives both isEnabled and isDebugMode.
            config.debugFlag = value;
            return this;
        }

        public Builder logEnabled(boolean value) {
            // Read by isLogEnabled.
            config.logEnabled = value;
            return this;
        }

        public Builder handlerClass(Class<?> value) {
            // Read by getHandlerClass; the class is only stored, never instantiated here.
            config.handlerClass = value;
            return this;
        }

        public Builder channelCode(boolean value) {
            // Sets what isReady returns.
            config.channelCode = value;
            return this;
        }

        public Builder allowedSource(int value) {
            config.allowedSource = value;
            return this;
        }

        public Builder mode(int value) {
            // Sets what getType returns.
            config.mode = value;
            return this;
        }

        public Builder packages(List<String> value) {
            // Null becomes a fresh empty list; any other list is kept by reference, so later
            // changes by the caller show up in getPackages.
            config.packages = value == null ? new ArrayList<>() : value;
            return this;
        }

        public Builder listener(SwitchLoader value) {
            config.listener = value;
            return this;
        }

        public Builder extra(String value) {
            config.extra = value;
            return this;
        }

        public Builder brandPackage(String value) {
            config.brandPackage = value;
            return this;
        }

        public Builder brandCode(String value) {
            config.brandCode = value;
            return this;
        }

        public Builder logConfigs(LogConfigE[] value) {
            // Null becomes an empty array; any other array is kept by reference.
            config.logConfigs = value == null ? new LogConfigE[0] : value;
            return this;
        }

        public AdConfig3 build() {
            // Returns the same instance on every call, so setter calls made after build still
            // change the built config, and one builder cannot produce two separate configs.
            return config;
        }
    }
}
