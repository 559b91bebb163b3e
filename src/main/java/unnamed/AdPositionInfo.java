/*
 * Models one ad position as a mutable bag of configuration and runtime state: identifiers and
 * strategy data copied from a PositionConfigBean by fromBean, eCPM figures, counters, flags and
 * timestamps set while loading and bidding. Nearly every member is a plain accessor over a private
 * field. A few members compute values: elapsed times, several of them against
 * SystemClock.uptimeMillis; a flattened text form of predicted eCPMs; and an eCPM that falls back
 * to the maximum when it is zero. equals and hashCode start from the superclass result and then
 * walk the same getters in the same order, so they agree. Auto-loading consults AdPositionManager2
 * both at construction and on every isAutoLoadEnabled call.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告位信息数据模型类
 * 
 * 该类封装广告位的配置信息、策略参数、展示设置与加载时间等属性。
 * 支持从PositionConfigBean对象转换创建实例。
 * 
 * @see AdDataHolder
 * @see PositionConfigBean 广告位配置类
 * 
 */
public class AdPositionInfo extends AdDataHolder {

    /**
     * Codes are grouped by value: every ONE name holds 1, every TWO name 2, every THREE name 3,
     * every FOUR name 4, every ZERO name 0, and one name holds -1. Names that share a value cannot
     * be told apart at runtime. A switch cannot use two of them as separate case labels, and a
     * comparison against CODE_ONE_1 matches CODE_ONE_5 as well.
     */
    public static final int CODE_TWO_1 = 2;
    public static final int CODE_ONE_1 = 1;
    public static final int CODE_ONE_2 = 1;
    public static final int CODE_FOUR_1 = 4;
    public static final int CODE_THREE_1 = 3;
    public static final int CODE_FOUR_2 = 4;
    public static final int CODE_THREE_2 = 3;
    public static final int CODE_THREE_3 = 3;
    public static final int CODE_ZERO_1 = 0;
    public static final int CODE_ONE_3 = 1;
    public static final int CODE_FOUR_3 = 4;
    public static final int CODE_THREE_4 = 3;
    public static final int CODE_ZERO_2 = 0;
    public static final int CODE_TWO_2 = 2;
    public static final int CODE_NEGATIVE_ONE = -1;
    public static final int CODE_ZERO_3 = 0;
    public static final int CODE_TWO_3 = 2;
    public static final int CODE_FOUR_4 = 4;
    public static final int CODE_ONE_4 = 1;
    public static final int CODE_TWO_4 = 2;
    public static final int CODE_TWO_5 = 2;
    public static final int CODE_ONE_5 = 1;
    /**
     * Each key string is produced once, during class initialization, by StringDecoder.decode. None
     * is a compile-time constant, so none can serve as a string switch case label, and other
     * classes read them at runtime instead of inlining them. If decode throws here, the first use
     * of the class fails with ExceptionInInitializerError and later uses fail with
     * NoClassDefFoundError.
     */
    public static final String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_8 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_9 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_15 = StringDecoder.decode(new byte[]{}, new byte[]{});

    private JSONObject extraJson;        // 额外JSON数据
    private String stgName;              // 策略名称
    private String useLocalStgReason;    // 本地策略原因
    private String cpAdPosId;            // CP广告位ID
    private String adTypeName;           // 广告类型名称
    private String pageLink;             // 页面链接
    private String strategyId;           // 策略ID
    private Boolean showLimitEnabled;    // 展示限制开关
    private String moduleName;           // 模块名称
    private int showCount;               // 展示次数
    private String adStrategyKey;
    private String stgKey;               // 策略键名
    private String pageKey;              // 页面键名
    private Long expiryTime;             // 过期时间
    private String pageSource;           // 页面来源
    private Boolean configFromCache;     // 配置是否来自缓存
    private String adPositionType;       // 广告位类型
    private String algStrategy;          // 算法策略
    private String ecpmKey;              // ECPM键值
    private int stgIndex;                // 策略索引
    private String pageIdentity;         // 页面标识
    private String sourceName;           // 源名称
    private Double predictEcpm;          // 预测ECPM
    private String adMode;               // 广告模式
    private Boolean ecpmValid;           // ECPM是否有效
    private int loadCount;               // 加载次数
    private int retryCount;              // 重试次数
    private boolean loadedFlag;          // 已加载标志
    private double ecpmBase;             // ECPM基准值
    private String sceneId;              // 场景ID
    @Deprecated
    private String legacyAlias;
    private int loadOrder;               // 加载顺序
    private int maxLoadCount;            // 最大加载次数
    private boolean adEnabled;           // 广告开关
    private long requestTime;            // 请求时间
    private List<String> adTags;         // 广告标签
    private String sceneTag;             // 场景标记
    /**
     * Despite its name, this long is handled as a timestamp. setSceneNameValue and setResponseTime
     * both write it, getResponseLatencyMs subtracts loadStartTime from it, and getRequestLatencyMs
     * subtracts it from requestTime. Put it on the same clock as those two fields, or the
     * differences mean nothing.
     */
    private long sceneNameValue;
    private boolean preload;             // 预加载标志
    private String extraTag;             // 额外标记
    private List<String> adList;         // 广告列表
    private int showLimit;               // 展示限制
    private int loadPriority;            // 加载优先级
    private int maxRetry;
    private String pageTitle;            // 页面标题
    private int cacheCount;              // 缓存数量
    private int positionIndex;           // 广告位索引
    private String posKey;
    private String sourceKeyValue;
    private String adSource;             // 广告源
    private String adSourceName;         // 广告源名称
    private String stgPath;              // 策略路径
    private String adPosName;            // 广告位名称
    private String extraCode;            // 额外代码
    private String vAdPosId;             // 虚拟广告位ID
    private String sourceKey;
    private String adSlot;               // 广告槽位
    private int adCount;                 // 广告数量
    private String stgId;                // 策略ID
    private String adLayout;             // 广告布局
    private String bidType;              // 竞价类型
    private boolean loadEnabled;         // 加载开关
    private double ecpm;                 // 当前ECPM值
    private double cpm;                  // CPM值
    private boolean cached;              // 是否已缓存
    private String adSlotValue;          // 广告槽位值
    private String adSourceId;
    private long loadEnd;                // 加载结束时间
    private int sortOrder;               // 排序顺序
    private long cacheExpire;            // 缓存过期时间
    private String extraInfo;            // 额外信息
    private String winUrl;               // 竞胜通知地址
    private String lossUrl;              // 竞败通知地址
    private String adapterClass;         // 广告对象类名
    private int autoStrategyType;        // 自动策略类型
    private String priceText;            // 价格文本描述
    private String strategyName;         // 策略名称
    private long cacheTime;              // 缓存时间
    private String predictEcpmText;      // 预测ECPM文本
    private double ecpmMax;              // 最大ECPM
    private int ecpmLimit;               // ECPM限制值
    private String pageSourceValue;
    private String sceneName;            // 场景名称
    private int minShow;                 // 最小展示次数
    private String responseTime;         // 响应时间
    private Double predictEcpmValue;     // 预测ECPM值
    private boolean isBidding;           // 是否竞价广告
    private String vadPosName;           // 虚拟广告位名称
    private String stgTag;               // 策略标记
    private String moduleId;             // 模块ID
    /**
     * A second load-start timestamp, separate from loadStartTime below. This one pairs with
     * cacheExpire in getLoadDurationMs, while loadStartTime pairs with loadEnd and sceneNameValue.
     * Setting one does not update the other.
     */
    private long loadStart;
    private String adFormat;             // 广告格式
    private int sceneCount;              // 场景计数
    private String adTypeTag;            // 广告类型标记
    private String posTag;               // 广告位标签
    private String adPriority;           // 广告优先级
    private String placementId;          // 广告位ID
    private long loadStartTime;          // 加载开始时间戳
    private String pageName;             // 页面名称
    private String adVersion;            // 广告版本
    /**
     * Fields from here on have explicit initial values instead of Java's zero defaults. The -1
     * values keep a fresh instance distinct from one whose value was set to 0. All of them take
     * part in equals and hashCode, so a fresh instance stops equalling one where any of these was
     * set to a different value.
     */
    private long expireMs = -1L;         // 过期时间，默认 -1
    private double ecpmThreshold = -1.0; // ECPM阈值，默认 -1
    private double adEcpmFloor = -1.0;   // 广告ECPM底价，默认 -1
    private double ecpmAvg = -1.0;       // 平均ECPM，默认 -1
    private double ecpmMin = -1.0;       // 最小ECPM，默认 -1
    private int adShowCount = 0;         // 广告展示次数
    /**
     * Starts at Integer.MAX_VALUE. fromBean replaces it with the bean's eCPM limit, so after
     * fromBean this field carries that limit rather than a timeout. Its int value enters hashCode
     * directly.
     */
    private int loadTimeoutMs = Integer.MAX_VALUE;
    private int adTemplate = -1;         // 广告模板，默认 -1
    private int ecpmRank = -1;           // ECPM排名，默认 -1
    /**
     * Boxed so it has three states, with null meaning never set. equals treats two nulls as equal
     * but null and false as different.
     */
    private Boolean hasSource = null;    // 是否有广告源
    /**
     * Read once per instance at construction, from AdPositionManager2.isFrequencyEnabled().
     * isAutoLoadEnabled checks the manager again on every call, so a later switch-off in the
     * manager overrides a stored true. isAutoLoad returns this stored value unchanged.
     */
    private boolean autoLoad = AdPositionManager2.isFrequencyEnabled(); // 自动加载，默认从管理器获取

    /**
     * 从PositionConfigBean对象创建广告位信息实例
     *
     * @param bean 广告位配置Bean对象
     * @return 新创建的广告位信息实例
     */
    public static AdPositionInfo fromBean(PositionConfigBean bean) {
        // Starts from a fresh instance, so every field the bean does not supply keeps its initial
        // value; for example, expireMs stays -1 and adTemplate stays -1. A null bean throws
        // NullPointerException at the first getter call below.
        AdPositionInfo info = new AdPositionInfo();
        // The bean's position ids and names go into the button-text, image-url, source, video-url,
        // ad-type and icon-url slots called here. They do not go into this class's cpAdPosId,
        // vAdPosId, vadPosName, adPosName or adPositionType fields, so those getters still return
        // null right after fromBean.
        info.setButtonText(bean.getCpAdPosId());        // CP广告位ID
        info.setImageUrl(bean.getVAdPosId());            // 虚拟广告位ID
        info.setSource(bean.getVadPosName());               // 虚拟广告位名称
        info.setVideoUrl(bean.getAdPosName());              // 广告位名称
        info.setAdType(bean.getAdPositionType());            // 广告位类型
        info.setIconUrl(bean.getAdPositionTypeName());        // 广告位类型名称
        info.setStgId(bean.getStgId());                     // 策略ID
        // The strategy name is stored in adSource, so after fromBean it is getAdSource, not
        // getStgName, that returns it. Likewise the crowd id lands in sourceKey and the module id
        // in adSlotValue.
        info.setAdSource(bean.getStgName());                // 策略名称
        info.setSourceKey(bean.getCrowdId());               // 人群ID
        info.setAdSlotValue(bean.getModuleId());                 // 模块ID
        info.setModuleName(bean.getModuleName());            // 模块名称
        // The bean's eCPM limit becomes loadTimeoutMs and its show limit becomes adShowCount. This
        // class's own ecpmLimit and showLimit fields stay at 0 until set separately.
        info.setLoadTimeoutMs(bean.getEcpmLimit());    // ECPM限制
        info.setAdShowCount(bean.getShowLimit());      // 展示次数限制
        // Two bean flags become switches here: the config-from-cache flag is stored as loadEnabled
        // and the algorithm-strategy flag as adEnabled, so isLoadEnabled and isAdEnabled report
        // them. The Boolean configFromCache field and the String algStrategy field are left
        // untouched.
        info.setLoadEnabled(bean.isConfigFromCache());  // 是否使用缓存配置
        info.setUseLocalStgReason(bean.getUseLocalStgReason()); // 本地策略原因
        info.setAdEnabled(bean.isAlgStrategy());            // 是否使用算法策略
        // Passes the bean's predicted-eCPM map through setPredictEcpmText, which flattens it into
        // a string. The map itself is not kept, and a null map yields an empty string.
        info.setPredictEcpmText(bean.getPredictEcpmMap());  // 预测ECPM表
        // The bean's prediction id is stored as adSourceId.
        info.setAdSourceId(bean.getPredictId());                // 预测ID
        info.setAutoStrategyType(bean.getAutoStrategyType());  // 自动策略类型
        // The same autoStrategyType value is also written to ecpmRank, replacing its -1 default.
        // Right after fromBean, getEcpmRank() and getAutoStrategyType() therefore return the same
        // number.
        info.setEcpmRank(bean.getAutoStrategyType());        // 自动策略类型
        return info;
    }

    /**
     * Read by getLoadDuration and getResponseLatencyMs, both of which treat 0 or a negative value
     * as "loading not started".
     */
    public long getLoadStartTime() {
        return loadStartTime;
    }

    /**
     * 设置广告位名称
     *
     * @param adPosName 广告位名称
     */
    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    /**
     * 获取广告位类型
     *
     * @return 广告位类型
     */
    public String getAdPositionType() {
        return this.adPositionType;
    }

    /**
     * 设置ECPM限制值
     *
     * @param ecpmLimit ECPM限制值
     */
    public void setEcpmLimit(int ecpmLimit){
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * 设置展示次数限制
     *
     * @param showLimit 展示次数限制
     */
    public void setShowLimit(int showLimit){
        this.showLimit = showLimit;
    }

    /**
     * 设置模块名称
     *
     * @param moduleName 模块名称
     */
    public void setModuleName(String moduleName){
        this.moduleName = moduleName;
    }

    public String getStgKey() {
        return stgKey;
    }

    /**
     * 设置CP广告位ID
     *
     * @param cpAdPosId CP广告位ID
     */
    public void setCpAdPosId(String cpAdPosId){
        this.cpAdPosId = cpAdPosId;
    }

    public String getVAdPosId() {
        return this.vAdPosId;
    }

    /**
     * 设置广告位索引
     *
     * @param positionIndex 广告位索引
     */
    public void setPositionIndex(int positionIndex){
        this.positionIndex = positionIndex;
    }

    public String getVadPosName() {
        return this.vadPosName;
    }

    public int getShowCount() {
        return this.showCount;
    }
    /**
     * Returns -1.0 until setEcpmThreshold is called. The same -1 default holds for ecpmMin,
     * ecpmAvg and adEcpmFloor, so a stored 0 can be told apart from an unset value.
     */
    public double getEcpmThreshold() {
        return this.ecpmThreshold;
    }


    public String getModuleId() {
        return this.moduleId;
    }

    public int getShowLimit() {
        return this.showLimit;
    }

    public String getAdSourceName() {
        return this.adSourceName;
    }

    /**
     * 设置加载优先级
     *
     * @param loadPriority 加载优先级
     */
    public void setLoadPriority(int loadPriority){
        this.loadPriority = loadPriority;
    }

    /**
     * 设置策略ID
     *
     * @param stgId 策略ID
     */
    public void setStgId(String stgId){
        this.stgId = stgId;
    }

    public String getStgId() {
        return this.stgId;
    }

    /**
     * 获取预测ECPM数值
     *
     * @return 预测ECPM数值
     */
    public Double getPredictEcpm() {
        return this.predictEcpm;
    }

    /**
     * 获取加载时长（毫秒）
     *
     * @return 加载时长，如果未开始加载则返回0
     */
    public long getLoadDuration() {
        // A non-positive start means loading never began, so the method returns 0 instead of a
        // large difference. Example: loadStartTime 0 and loadEnd 5000 give 0, not 5000.
        if (loadStartTime <= 0) {
            return 0;
        }
        // Clamped at 0, so an end time that is unset or earlier than the start never yields a
        // negative duration. Example: start 1000 and end 1450 give 450; start 1000 with loadEnd
        // still 0 gives max(0, -1000) = 0.
        return Math.max(0, loadEnd - loadStartTime);
    }
    /**
     * 获取遗留别名字段
     *
     * @return 遗留别名字段
     * @deprecated 已废弃
     */
    @Deprecated
    public String getLegacyAlias() {
        return this.legacyAlias;
    }

    /**
     * 设置场景名称
     *
     * @param sceneName 场景名称
     */
    public void setSceneName(String sceneName){
        this.sceneName = sceneName;
    }

    /**
     * 设置广告列表
     *
     * @param adList 广告列表
     */
    public void setAdList(List<String> adList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in
        // getAdList, equals and hashCode.
        this.adList = adList;
    }

    public String getAdSource(){
        return this.adSource;
    }


    /**
     * Elapsed time since requestTime, measured on the uptime clock. requestTime must therefore
     * come from SystemClock.uptimeMillis(). A wall-clock value such as System.currentTimeMillis()
     * is far larger than uptime and would clamp every result to 0.
     */
    public long getRequestElapsedMs() {
        if (requestTime <= 0) {
            return 0;
        }
        // uptimeMillis counts from boot and pauses during deep sleep, so the result excludes time
        // the device slept. Example: requestTime 20000 with uptime now 23500 gives 3500; a
        // requestTime ahead of the clock is clamped to 0.
        return Math.max(0, SystemClock.uptimeMillis() - requestTime);
    }

    /**
     * 设置最大重试次数
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }
    /**
     * Boxes the long into the Long field, so after any call expiryTime is non-null and
     * getExpireRemainingMs gets past its null test. Before the first call the field is null.
     */
    public void setExpiryTime(long expiryTime) {
        this.expiryTime =expiryTime;
    }

    public String getPosTag() {
        return this.posTag;
    }

    /**
     * 获取加载次数
     *
     * @return 加载次数
     */
    public int getLoadCount() {
        return loadCount;
    }

    /**
     * 获取ECPM键值
     *
     * @return ECPM键值
     */
    public String getEcpmKey() {
        return this.ecpmKey;
    }

    /**
     * 获取自请求时间起经过的时长
     *
     * @return 经过时长（毫秒），如果未开始请求则返回0
     */
    public long getRequestAgeMs() {
        // Same formula as getRequestElapsedMs, getRequestUptimeMs and getLoadAgeMs. Each reads the
        // clock anew, so two calls in sequence can return different values.
        if (requestTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestTime);
    }

    public String getPageName(){
        return this.pageName;
    }

    public void setSourceKeyValue(String sourceKeyValue) {
        this.sourceKeyValue = sourceKeyValue;
    }

    /**
     * 设置场景标记
     *
     * @param sceneTag 场景标记
     */
    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    /**
     * 设置竞价类型
     *
     * @param bidType 竞价类型
     */
    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    /**
     * 设置虚拟广告位名称
     *
     * @param vadPosName 虚拟广告位名称
     */
    public void setVadPosName(String vadPosName){
        this.vadPosName = vadPosName;
    }

    /**
     * 获取额外标记
     *
     * @return 额外标记
     */
    public String getExtraTag() {
        return this.extraTag;
    }

    /**
     * 设置场景ID
     *
     * @param sceneId 场景ID
     */
    public void setSceneId(String sceneId){
        this.sceneId = sceneId;
    }

    /**
     * 设置广告位类型
     *
     * @param adPositionType 广告位类型
     */
    public void setAdPositionType(String adPositionType){
        this.adPositionType = adPositionType;
    }

    /**
     * 检查是否启用加载功能
     *
     * @return true表示启用加载，false表示禁用
     */
    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    /**
     * Measures from loadStartTime to the timestamp held in sceneNameValue, which setResponseTime
     * writes. Example: loadStartTime 1000 and sceneNameValue 1800 give 800; with sceneNameValue
     * still 0 the result is clamped to 0 rather than -1000.
     */
    public long getResponseLatencyMs() {
        if (loadStartTime <= 0) {
            return 0;
        }
        return Math.max(0, sceneNameValue - loadStartTime);
    }

    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * 获取预测ECPM数值
     *
     * @return 预测ECPM数值
     */
    public Double getPredictEcpmValue() {
        return this.predictEcpmValue;
    }

    /**
     * 设置广告位ID
     *
     * @param placementId 广告位ID
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * 设置加载次数
     *
     * @param loadCount 加载次数
     */
    public void setLoadCount(int loadCount){
        this.loadCount = loadCount;
    }

    /**
     * 获取页面标识
     *
     * @return 页面标识
     */
    public String getPageIdentity() {
        return this.pageIdentity;
    }

    /**
     * 设置ECPM值
     *
     * @param ecpm ECPM值
     */
    public void setEcpm(double ecpm){
        this.ecpm = ecpm;
    }

    /**
     * 获取竞价类型
     *
     * @return 竞价类型
     */
    public String getBidType() {
        return this.bidType;
    }

    /**
     * Writes the same field as setResponseTime, so either setter feeds getResponseLatencyMs and
     * getRequestLatencyMs.
     */
    public void setSceneNameValue(long sceneNameValue){
        this.sceneNameValue = sceneNameValue;
    }

    /**
     * 获取广告标签列表
     * 
     * @return 广告标签列表
     */
    public List<String> getAdTags() {
        return this.adTags;
    }

    /**
     * Measures from sceneNameValue forward to requestTime, the reverse of the pair used by
     * getResponseLatencyMs, and guards on sceneNameValue instead of requestTime. Example:
     * sceneNameValue 1000 and requestTime 1300 give 300; a requestTime earlier than
     * sceneNameValue, or still 0, is clamped to 0.
     */
    public long getRequestLatencyMs() {
        if (sceneNameValue <= 0) {
            return 0;
        }
        return Math.max(0, requestTime - sceneNameValue);
    }

    public void setEcpmValid(Boolean ecpmValid){
        this.ecpmValid = ecpmValid;
    }

    /**
     * 设置最小展示次数
     * 
     * @param minShow 最小展示次数
     */
    public void setMinShow(int minShow) {
        this.minShow = minShow;
    }

    /**
     * 获取配置来源标记
     * 
     * @return 配置来源标记
     */
    public Boolean getConfigFromCache() {
        return this.configFromCache;
    }

    /**
     * 获取最小eCPM值
     * 
     * @return 最小eCPM值
     */
    public double getEcpmMin() {
        return this.ecpmMin;
    }

    /**
     * 获取最大加载次数
     * 
     * @return 最大加载次数
     */
    public int getMaxLoadCount() {
        return this.maxLoadCount;
    }

    /**
     * 获取缓存数量
     * 
     * @return 缓存数量
     */
    public int getCacheCount() {
        return this.cacheCount;
    }

    /**
     * 设置源名称
     * 
     * @param sourceName 源名称
     */
    public void setSourceName(String sourceName){
        this.sourceName = sourceName;
    }

    /**
     * 获取扩展代码
     * 
     * @return 扩展代码
     */
    public String getExtraCode(){
        return this.extraCode;
    }

    /**
     * 设置页面名称
     * 
     * @param pageName 页面名称
     */
    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    /**
     * 设置加载开始时间
     * 
     * @param loadStartTime 加载开始时间戳
     */
    public void setLoadStartTime(long loadStartTime){
        // A value above 0 enables getLoadDuration and getResponseLatencyMs, which otherwise return
        // 0. It has no effect on getLoadDurationMs, which reads loadStart instead.
        this.loadStartTime = loadStartTime;
    }

    /**
     * 检查是否已缓存
     * 
     * @return 是否已缓存
     */
    public boolean isCached() {
        return this.cached;
    }

    /**
     * 设置扩展代码
     * 
     * @param extraCode 扩展代码
     */
    public void setExtraCode(String extraCode){
        this.extraCode = extraCode;
    }

    public String getAdSourceId() {
        return this.adSourceId;
    }

    /**
     * 获取加载开始时间
     * 
     * @return 加载开始时间戳
     */
    public long getLoadStart(){
        return this.loadStart;
    }

    /**
     * 获取广告类型名称
     * 
     * @return 广告类型名称
     */
    public String getAdTypeName() {
        return adTypeName;
    }

    /**
     * 设置额外信息
     * 
     * @param extraInfo 额外信息
     */
    public void setExtraInfo(String extraInfo){
        this.extraInfo = extraInfo;
    }

    /** 竞胜通知地址（广告附加信息中下发） */
    public void trackWinUrl(String winUrl) {
        this.winUrl = winUrl;
    }

    /** 竞败通知地址（广告附加信息中下发） */
    public void trackLossUrl(String lossUrl) {
        this.lossUrl = lossUrl;
    }

    /** 解析附加信息失败时的广告对象类名 */
    public void trackAdapterClass(String adapterClass) {
        this.adapterClass = adapterClass;
    }

    /**
     * 设置请求时间
     * 
     * @param requestTime 请求时间戳
     */
    public void setRequestTime(long requestTime){
        // Store a SystemClock.uptimeMillis() value here. The four elapsed-time getters subtract
        // this field from that clock, and a value of 0 or less makes them all return 0.
        // getExpireRemainingMs and getRequestLatencyMs also read it.
        this.requestTime = requestTime;
    }

    /**
     * 获取场景ID

     * @return 场景ID
     */
    public String getSceneId() {
        return this.sceneId;
    }

    /**
     * 是否为竞价广告
     * 
     * @return 是否为竞价广告
     */
    public boolean isBidding() {
        return this.isBidding;
    }

    /**
     * 获取页面键名
     * 
     * @return 页面键名
     */
    public String getPageKey() {
        return this.pageKey;
    }

    @Override
    public boolean equals(final Object o) {
        // Checks run in order: identity, then type, then canEqual on the other object. A subclass
        // that narrows canEqual can thus refuse to match a plain AdPositionInfo, which keeps the
        // relation symmetric. super.equals(o) must pass before any field of this class is
        // compared.
        if (o == this) return true;
        if (!(o instanceof AdPositionInfo)) return false;
        final AdPositionInfo other = (AdPositionInfo) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        // Primitive int, long and boolean values compare with !=. Each check returns false at the
        // first difference, so the order of checks affects only speed, not the result.
        if (this.getSortOrder() != other.getSortOrder()) return false;
        if (this.getExpireMs() != other.getExpireMs()) return false;
        if (this.getLoadCount() != other.getLoadCount()) return false;
        if (this.getLoadPriority() != other.getLoadPriority()) return false;
        if (this.getStgIndexValue() != other.getStgIndexValue()) return false;
        if (this.getLoadOrder() != other.getLoadOrder()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        // Doubles go through Double.compare rather than ==, so NaN equals NaN and 0.0 differs from
        // -0.0. This matches the doubleToLongBits hashing in hashCode.
        if (Double.compare(this.getEcpm(), other.getEcpm()) != 0) return false;
        if (Double.compare(this.getEcpmMax(), other.getEcpmMax()) != 0) return false;
        if (this.getLoadStartTime() != other.getLoadStartTime()) return false;
        if (this.getSceneNameValue() != other.getSceneNameValue()) return false;
        if (this.getLoadEnd() != other.getLoadEnd()) return false;
        if (this.getLoadStart() != other.getLoadStart()) return false;
        if (this.getCacheExpire() != other.getCacheExpire()) return false;
        if (this.getRequestTime() != other.getRequestTime()) return false;
        if (Double.compare(this.getEcpmThreshold(), other.getEcpmThreshold()) != 0) return false;
        if (Double.compare(this.getAdEcpmFloor(), other.getAdEcpmFloor()) != 0) return false;
        if (this.getRetryCount() != other.getRetryCount()) return false;
        if (this.getPositionIndex() != other.getPositionIndex()) return false;
        if (this.getAdCount() != other.getAdCount()) return false;
        if (this.getCacheTime() != other.getCacheTime()) return false;
        if (Double.compare(this.getEcpmAvg(), other.getEcpmAvg()) != 0) return false;
        if (Double.compare(this.getEcpmMin(), other.getEcpmMin()) != 0) return false;
        if (this.getAdShowCount() != other.getAdShowCount()) return false;
        if (this.getLoadTimeoutMs() != other.getLoadTimeoutMs()) return false;
        if (this.isPreload() != other.isPreload()) return false;
        if (this.isCached() != other.isCached()) return false;
        if (this.isBidding() != other.isBidding()) return false;
        if (this.getAdTemplate() != other.getAdTemplate()) return false;
        if (this.getShowCount() != other.getShowCount()) return false;
        if (this.getCacheCount() != other.getCacheCount()) return false;
        if (this.isLoadEnabled() != other.isLoadEnabled()) return false;
        if (this.getMaxRetry() != other.getMaxRetry()) return false;
        // isAutoLoadEnabled also reads AdPositionManager2. Two instances whose stored autoLoad
        // values differ compare equal while the manager's flag is off and unequal once it is on,
        // without any field of either instance changing.
        if (this.isAutoLoadEnabled() != other.isAutoLoadEnabled()) return false;
        if (this.isAdEnabled() != other.isAdEnabled()) return false;
        if (this.isLoaded() != other.isLoaded()) return false;
        if (this.getSceneCount() != other.getSceneCount()) return false;
        if (Double.compare(this.getEcpmBase(), other.getEcpmBase()) != 0) return false;
        if (Double.compare(this.getCpm(), other.getCpm()) != 0) return false;
        if (this.getMaxLoadCount() != other.getMaxLoadCount()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
        if (this.getEcpmRank() != other.getEcpmRank()) return false;
        if (this.getMinShow() != other.getMinShow()) return false;
        // Object-typed values use a null-safe pattern: two nulls match, null against non-null
        // fails, and otherwise the value's own equals decides. Boxed Long, Double and Boolean
        // values therefore compare by value, not by reference.
        final Object this$expiryTime = this.getExpiryTime();
        final Object other$expiryTime = other.getExpiryTime();
        if (this$expiryTime == null ? other$expiryTime != null : !this$expiryTime.equals(other$expiryTime))
            return false;
        final Object this$predictEcpm = this.getPredictEcpm();
        final Object other$predictEcpm = other.getPredictEcpm();
        if (this$predictEcpm == null ? other$predictEcpm != null : !this$predictEcpm.equals(other$predictEcpm))
            return false;
        final Object this$configFromCache = this.getConfigFromCache();
        final Object other$configFromCache = other.getConfigFromCache();
        if (this$configFromCache == null ? other$configFromCache != null : !this$configFromCache.equals(other$configFromCache))
            return false;
        // getRewardKey returns the Boolean showLimitEnabled field, so this step compares that
        // flag. The String rewardKey written by setRewardKey takes no part in equality.
        final Object this$rewardKey = this.getRewardKey();
        final Object other$rewardKey = other.getRewardKey();
        if (this$rewardKey == null ? other$rewardKey != null : !this$rewardKey.equals(other$rewardKey))
            return false;
        final Object this$ecpmValid = this.getEcpmValid();
        final Object other$ecpmValid = other.getEcpmValid();
        if (this$ecpmValid == null ? other$ecpmValid != null : !this$ecpmValid.equals(other$ecpmValid))
            return false;
        final Object this$predictEcpmValue = this.getPredictEcpmValue();
        final Object other$predictEcpmValue = other.getPredictEcpmValue();
        if (this$predictEcpmValue == null ? other$predictEcpmValue != null : !this$predictEcpmValue.equals(other$predictEcpmValue))
            return false;
        final Object this$hasSource = this.getHasSource();
        final Object other$hasSource = other.getHasSource();
        if (this$hasSource == null ? other$hasSource != null : !this$hasSource.equals(other$hasSource))
            return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$adSource = this.getAdSource();
        final Object other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource))
            return false;
        final Object this$sourceKey = this.getSourceKey();
        final Object other$sourceKey = other.getSourceKey();
        if (this$sourceKey == null ? other$sourceKey != null : !this$sourceKey.equals(other$sourceKey))
            return false;
        final Object this$adSlotValue = this.getAdSlotValue();
        final Object other$adSlotValue = other.getAdSlotValue();
        if (this$adSlotValue == null ? other$adSlotValue != null : !this$adSlotValue.equals(other$adSlotValue))
            return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$priceText = this.getPriceText();
        final Object other$priceText = other.getPriceText();
        if (this$priceText == null ? other$priceText != null : !this$priceText.equals(other$priceText))
            return false;
        final Object this$pageTitleValue = this.getPageTitleValue();
        final Object other$pageTitleValue = other.getPageTitleValue();
        if (this$pageTitleValue == null ? other$pageTitleValue != null : !this$pageTitleValue.equals(other$pageTitleValue))
            return false;
        final Object this$bidType = this.getBidType();
        final Object other$bidType = other.getBidType();
        if (this$bidType == null ? other$bidType != null : !this$bidType.equals(other$bidType))
            return false;
        final Object this$extraTag = this.getExtraTag();
        final Object other$extraTag = other.getExtraTag();
        if (this$extraTag == null ? other$extraTag != null : !this$extraTag.equals(other$extraTag))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$pageSource = this.getPageSource();
        final Object other$pageSource = other.getPageSource();
        if (this$pageSource == null ? other$pageSource != null : !this$pageSource.equals(other$pageSource))
            return false;
        final Object this$adTypeTag = this.getAdTypeTag();
        final Object other$adTypeTag = other.getAdTypeTag();
        if (this$adTypeTag == null ? other$adTypeTag != null : !this$adTypeTag.equals(other$adTypeTag))
            return false;
        final Object this$pageLink = this.getPageLink();
        final Object other$pageLink = other.getPageLink();
        if (this$pageLink == null ? other$pageLink != null : !this$pageLink.equals(other$pageLink))
            return false;
        final Object this$stgTag = this.getStgTag();
        final Object other$stgTag = other.getStgTag();
        if (this$stgTag == null ? other$stgTag != null : !this$stgTag.equals(other$stgTag))
            return false;
        final Object this$algStrategy = this.getAlgStrategy();
        final Object other$algStrategy = other.getAlgStrategy();
        if (this$algStrategy == null ? other$algStrategy != null : !this$algStrategy.equals(other$algStrategy))
            return false;
        final Object this$ecpmKey = this.getEcpmKey();
        final Object other$ecpmKey = other.getEcpmKey();
        if (this$ecpmKey == null ? other$ecpmKey != null : !this$ecpmKey.equals(other$ecpmKey))
            return false;
        final Object this$strategyName = this.getStrategyName();
        final Object other$strategyName = other.getStrategyName();
        if (this$strategyName == null ? other$strategyName != null : !this$strategyName.equals(other$strategyName))
            return false;
        final Object this$adSourceName = this.getAdSourceName();
        final Object other$adSourceName = other.getAdSourceName();
        if (this$adSourceName == null ? other$adSourceName != null : !this$adSourceName.equals(other$adSourceName))
            return false;
        final Object this$sourceKeyValue = this.getSourceKeyValue();
        final Object other$sourceKeyValue = other.getSourceKeyValue();
        if (this$sourceKeyValue == null ? other$sourceKeyValue != null : !this$sourceKeyValue.equals(other$sourceKeyValue))
            return false;
        final Object this$stgKey = this.getStgKey();
        final Object other$stgKey = other.getStgKey();
        if (this$stgKey == null ? other$stgKey != null : !this$stgKey.equals(other$stgKey))
            return false;
        final Object this$adLayout = this.getAdLayout();
        final Object other$adLayout = other.getAdLayout();
        if (this$adLayout == null ? other$adLayout != null : !this$adLayout.equals(other$adLayout))
            return false;
        final Object this$posTag = this.getPosTag();
        final Object other$posTag = other.getPosTag();
        if (this$posTag == null ? other$posTag != null : !this$posTag.equals(other$posTag))
            return false;
        final Object this$adTypeName = this.getAdTypeName();
        final Object other$adTypeName = other.getAdTypeName();
        if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
            return false;
        final Object this$sceneName = this.getSceneName();
        final Object other$sceneName = other.getSceneName();
        if (this$sceneName == null ? other$sceneName != null : !this$sceneName.equals(other$sceneName))
            return false;
        final Object this$stgPath = this.getStgPath();
        final Object other$stgPath = other.getStgPath();
        if (this$stgPath == null ? other$stgPath != null : !this$stgPath.equals(other$stgPath))
            return false;
        final Object this$sourceName = this.getSourceName();
        final Object other$sourceName = other.getSourceName();
        if (this$sourceName == null ? other$sourceName != null : !this$sourceName.equals(other$sourceName))
            return false;
        final Object this$responseTime = this.getResponseTime();
        final Object other$responseTime = other.getResponseTime();
        if (this$responseTime == null ? other$responseTime != null : !this$responseTime.equals(other$responseTime))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$adSlot = this.getAdSlot();
        final Object other$adSlot = other.getAdSlot();
        if (this$adSlot == null ? other$adSlot != null : !this$adSlot.equals(other$adSlot))
            return false;
        final Object this$strategyId = this.getStrategyId();
        final Object other$strategyId = other.getStrategyId();
        if (this$strategyId == null ? other$strategyId != null : !this$strategyId.equals(other$strategyId))
            return false;
        final Object this$posKey = this.getPosKey();
        final Object other$posKey = other.getPosKey();
        if (this$posKey == null ? other$posKey != null : !this$posKey.equals(other$posKey))
            return false;
        final Object this$adFormat = this.getAdFormat();
        final Object other$adFormat = other.getAdFormat();
        if (this$adFormat == null ? other$adFormat != null : !this$adFormat.equals(other$adFormat))
            return false;
        final Object this$pageSourceValue = this.getPageSourceValue();
        final Object other$pageSourceValue = other.getPageSourceValue();
        if (this$pageSourceValue == null ? other$pageSourceValue != null : !this$pageSourceValue.equals(other$pageSourceValue))
            return false;
        final Object this$extraCode = this.getExtraCode();
        final Object other$extraCode = other.getExtraCode();
        if (this$extraCode == null ? other$extraCode != null : !this$extraCode.equals(other$extraCode))
            return false;
        final Object this$extraInfo = this.getExtraInfo();
        final Object other$extraInfo = other.getExtraInfo();
        if (this$extraInfo == null ? other$extraInfo != null : !this$extraInfo.equals(other$extraInfo))
            return false;
        final Object this$sceneId = this.getSceneId();
        final Object other$sceneId = other.getSceneId();
        if (this$sceneId == null ? other$sceneId != null : !this$sceneId.equals(other$sceneId))
            return false;
        final Object this$adStrategyKey = this.getAdStrategyKey();
        final Object other$adStrategyKey = other.getAdStrategyKey();
        if (this$adStrategyKey == null ? other$adStrategyKey != null : !this$adStrategyKey.equals(other$adStrategyKey))
            return false;
        // The deprecated legacyAlias still counts toward equality, hashing and toString, so
        // setting it makes otherwise identical instances unequal.
        final Object this$legacyAlias = this.getLegacyAlias();
        final Object other$legacyAlias = other.getLegacyAlias();
        if (this$legacyAlias == null ? other$legacyAlias != null : !this$legacyAlias.equals(other$legacyAlias))
            return false;
        final Object this$adVersion = this.getAdVersion();
        final Object other$adVersion = other.getAdVersion();
        if (this$adVersion == null ? other$adVersion != null : !this$adVersion.equals(other$adVersion))
            return false;
        // org.json.JSONObject does not override equals, so this compares references. Two instances
        // holding separate JSONObject copies with identical content are unequal.
        final Object this$extraJson = this.getExtraJson();
        final Object other$extraJson = other.getExtraJson();
        if (this$extraJson == null ? other$extraJson != null : !this$extraJson.equals(other$extraJson))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$pageKey = this.getPageKey();
        final Object other$pageKey = other.getPageKey();
        if (this$pageKey == null ? other$pageKey != null : !this$pageKey.equals(other$pageKey))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
            return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId))
            return false;
        // Lists compare element by element in order under the List contract, so the same entries
        // in a different order make instances unequal.
        final Object this$adList = this.getAdList();
        final Object other$adList = other.getAdList();
        if (this$adList == null ? other$adList != null : !this$adList.equals(other$adList))
            return false;
        final Object this$adTags = this.getAdTags();
        final Object other$adTags = other.getAdTags();
        if (this$adTags == null ? other$adTags != null : !this$adTags.equals(other$adTags))
            return false;
        final Object this$adPriority = this.getAdPriority();
        final Object other$adPriority = other.getAdPriority();
        if (this$adPriority == null ? other$adPriority != null : !this$adPriority.equals(other$adPriority))
            return false;
        final Object this$predictEcpmText = this.getPredictEcpmText();
        final Object other$predictEcpmText = other.getPredictEcpmText();
        if (this$predictEcpmText == null ? other$predictEcpmText != null : !this$predictEcpmText.equals(other$predictEcpmText))
            return false;
        final Object this$adSourceId = this.getAdSourceId();
        final Object other$adSourceId = other.getAdSourceId();
        if (this$adSourceId == null ? other$adSourceId != null : !this$adSourceId.equals(other$adSourceId))
            return false;
        final Object this$sceneTag = this.getSceneTag();
        final Object other$sceneTag = other.getSceneTag();
        if (this$sceneTag == null ? other$sceneTag != null : !this$sceneTag.equals(other$sceneTag))
            return false;
        final Object this$adPositionType = this.getAdPositionType();
        final Object other$adPositionType = other.getAdPositionType();
        if (this$adPositionType == null ? other$adPositionType != null : !this$adPositionType.equals(other$adPositionType))
            return false;
        final Object this$pageName = this.getPageName();
        final Object other$pageName = other.getPageName();
        if (this$pageName == null ? other$pageName != null : !this$pageName.equals(other$pageName))
            return false;
        final Object this$pageIdentity = this.getPageIdentity();
        final Object other$pageIdentity = other.getPageIdentity();
        if (this$pageIdentity == null ? other$pageIdentity != null : !this$pageIdentity.equals(other$pageIdentity))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
            return false;
        final Object this$useLocalStgReason = this.getUseLocalStgReason();
        final Object other$useLocalStgReason = other.getUseLocalStgReason();
        if (this$useLocalStgReason == null ? other$useLocalStgReason != null : !this$useLocalStgReason.equals(other$useLocalStgReason))
            return false;
        // Fields not read through any getter above do not affect the result, so instances that
        // differ only in them are equal. These include winUrl, lossUrl, adapterClass and every
        // field declared after toString.
        return true;
    }

    /**
     * Returning true for any AdPositionInfo lets equals accept this type and its subclasses. A
     * subclass that adds compared state should override this method so equality stays symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof AdPositionInfo;
    }

    @Override
    public int hashCode() {
        // Combines values with the multiplier 59, starting from super.hashCode(), in the same
        // order as equals, so equal instances hash alike. Every compared value contributes,
        // including the manager's auto-load flag through isAutoLoadEnabled. An instance used as a
        // HashMap or HashSet key must not change any of these while stored, or lookups miss it.
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + this.getSortOrder();
        final long $expireMs = this.getExpireMs();
        // Each long folds its upper 32 bits into the lower 32 by XOR before the int cast. Example:
        // 4294967297 (2^32 + 1) gives 1 ^ 4294967297 = 4294967296, whose low 32 bits are 0, so it
        // contributes 0. The default -1 also folds to 0.
        result = result * PRIME + (int) ($expireMs >>> 32 ^ $expireMs);
        result = result * PRIME + this.getLoadCount();
        result = result * PRIME + this.getLoadPriority();
        result = result * PRIME + this.getStgIndexValue();
        result = result * PRIME + this.getLoadOrder();
        result = result * PRIME + this.getShowLimit();
        // doubleToLongBits turns the double into its bit pattern before folding. This agrees with
        // Double.compare in equals: NaN hashes consistently, and 0.0 and -0.0 hash differently.
        final long $ecpm = Double.doubleToLongBits(this.getEcpm());
        result = result * PRIME + (int) ($ecpm >>> 32 ^ $ecpm);
        final long $ecpmMax = Double.doubleToLongBits(this.getEcpmMax());
        result = result * PRIME + (int) ($ecpmMax >>> 32 ^ $ecpmMax);
        final long $loadStartTime = this.getLoadStartTime();
        result = result * PRIME + (int) ($loadStartTime >>> 32 ^ $loadStartTime);
        final long $sceneNameValue = this.getSceneNameValue();
        result = result * PRIME + (int) ($sceneNameValue >>> 32 ^ $sceneNameValue);
        final long $loadEnd = this.getLoadEnd();
        result = result * PRIME + (int) ($loadEnd >>> 32 ^ $loadEnd);
        final long $loadStart = this.getLoadStart();
        result = result * PRIME + (int) ($loadStart >>> 32 ^ $loadStart);
        final long $cacheExpire = this.getCacheExpire();
        result = result * PRIME + (int) ($cacheExpire >>> 32 ^ $cacheExpire);
        final long $requestTime = this.getRequestTime();
        result = result * PRIME + (int) ($requestTime >>> 32 ^ $requestTime);
        final long $ecpmThreshold = Double.doubleToLongBits(this.getEcpmThreshold());
        result = result * PRIME + (int) ($ecpmThreshold >>> 32 ^ $ecpmThreshold);
        final long $adEcpmFloor = Double.doubleToLongBits(this.getAdEcpmFloor());
        result = result * PRIME + (int) ($adEcpmFloor >>> 32 ^ $adEcpmFloor);
        result = result * PRIME + this.getRetryCount();
        result = result * PRIME + this.getPositionIndex();
        result = result * PRIME + this.getAdCount();
        final long $cacheTime = this.getCacheTime();
        result = result * PRIME + (int) ($cacheTime >>> 32 ^ $cacheTime);
        final long $ecpmAvg = Double.doubleToLongBits(this.getEcpmAvg());
        result = result * PRIME + (int) ($ecpmAvg >>> 32 ^ $ecpmAvg);
        final long $ecpmMin = Double.doubleToLongBits(this.getEcpmMin());
        result = result * PRIME + (int) ($ecpmMin >>> 32 ^ $ecpmMin);
        result = result * PRIME + this.getAdShowCount();
        result = result * PRIME + this.getLoadTimeoutMs();
        // Booleans add 79 for true and 97 for false, so flipping a flag changes this term by 18
        // before later multiplications.
        result = result * PRIME + (this.isPreload() ? 79 : 97);
        result = result * PRIME + (this.isCached() ? 79 : 97);
        result = result * PRIME + (this.isBidding() ? 79 : 97);
        result = result * PRIME + this.getAdTemplate();
        result = result * PRIME + this.getShowCount();
        result = result * PRIME + this.getCacheCount();
        result = result * PRIME + (this.isLoadEnabled() ? 79 : 97);
        result = result * PRIME + this.getMaxRetry();
        result = result * PRIME + (this.isAutoLoadEnabled() ? 79 : 97);
        result = result * PRIME + (this.isAdEnabled() ? 79 : 97);
        result = result * PRIME + (this.isLoaded() ? 79 : 97);
        result = result * PRIME + this.getSceneCount();
        final long $ecpmBase = Double.doubleToLongBits(this.getEcpmBase());
        result = result * PRIME + (int) ($ecpmBase >>> 32 ^ $ecpmBase);
        final long $cpm = Double.doubleToLongBits(this.getCpm());
        result = result * PRIME + (int) ($cpm >>> 32 ^ $cpm);
        result = result * PRIME + this.getMaxLoadCount();
        result = result * PRIME + this.getEcpmLimit();
        result = result * PRIME + this.getAutoStrategyType();
        result = result * PRIME + this.getEcpmRank();
        result = result * PRIME + this.getMinShow();
        final Object $expiryTime = this.getExpiryTime();
        // A null object value contributes 43; a non-null one contributes its own hashCode.
        result = result * PRIME + ($expiryTime == null ? 43 : $expiryTime.hashCode());
        final Object $predictEcpm = this.getPredictEcpm();
        result = result * PRIME + ($predictEcpm == null ? 43 : $predictEcpm.hashCode());
        final Object $configFromCache = this.getConfigFromCache();
        result = result * PRIME + ($configFromCache == null ? 43 : $configFromCache.hashCode());
        final Object $rewardKey = this.getRewardKey();
        result = result * PRIME + ($rewardKey == null ? 43 : $rewardKey.hashCode());
        final Object $ecpmValid = this.getEcpmValid();
        result = result * PRIME + ($ecpmValid == null ? 43 : $ecpmValid.hashCode());
        final Object $predictEcpmValue = this.getPredictEcpmValue();
        result = result * PRIME + ($predictEcpmValue == null ? 43 : $predictEcpmValue.hashCode());
        final Object $hasSource = this.getHasSource();
        result = result * PRIME + ($hasSource == null ? 43 : $hasSource.hashCode());
        final Object $vadPosName = this.getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        final Object $sourceKey = this.getSourceKey();
        result = result * PRIME + ($sourceKey == null ? 43 : $sourceKey.hashCode());
        final Object $adSlotValue = this.getAdSlotValue();
        result = result * PRIME + ($adSlotValue == null ? 43 : $adSlotValue.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $priceText = this.getPriceText();
        result = result * PRIME + ($priceText == null ? 43 : $priceText.hashCode());
        final Object $pageTitleValue = this.getPageTitleValue();
        result = result * PRIME + ($pageTitleValue == null ? 43 : $pageTitleValue.hashCode());
        final Object $bidType = this.getBidType();
        result = result * PRIME + ($bidType == null ? 43 : $bidType.hashCode());
        final Object $extraTag = this.getExtraTag();
        result = result * PRIME + ($extraTag == null ? 43 : $extraTag.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $pageSource = this.getPageSource();
        result = result * PRIME + ($pageSource == null ? 43 : $pageSource.hashCode());
        final Object $adTypeTag = this.getAdTypeTag();
        result = result * PRIME + ($adTypeTag == null ? 43 : $adTypeTag.hashCode());
        final Object $pageLink = this.getPageLink();
        result = result * PRIME + ($pageLink == null ? 43 : $pageLink.hashCode());
        final Object $stgTag = this.getStgTag();
        result = result * PRIME + ($stgTag == null ? 43 : $stgTag.hashCode());
        final Object $algStrategy = this.getAlgStrategy();
        result = result * PRIME + ($algStrategy == null ? 43 : $algStrategy.hashCode());
        final Object $ecpmKey = this.getEcpmKey();
        result = result * PRIME + ($ecpmKey == null ? 43 : $ecpmKey.hashCode());
        final Object $strategyName = this.getStrategyName();
        result = result * PRIME + ($strategyName == null ? 43 : $strategyName.hashCode());
        final Object $adSourceName = this.getAdSourceName();
        result = result * PRIME + ($adSourceName == null ? 43 : $adSourceName.hashCode());
        final Object $sourceKeyValue = this.getSourceKeyValue();
        result = result * PRIME + ($sourceKeyValue == null ? 43 : $sourceKeyValue.hashCode());
        final Object $stgKey = this.getStgKey();
        result = result * PRIME + ($stgKey == null ? 43 : $stgKey.hashCode());
        final Object $adLayout = this.getAdLayout();
        result = result * PRIME + ($adLayout == null ? 43 : $adLayout.hashCode());
        final Object $posTag = this.getPosTag();
        result = result * PRIME + ($posTag == null ? 43 : $posTag.hashCode());
        final Object $adTypeName = this.getAdTypeName();
        result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
        final Object $sceneName = this.getSceneName();
        result = result * PRIME + ($sceneName == null ? 43 : $sceneName.hashCode());
        final Object $stgPath = this.getStgPath();
        result = result * PRIME + ($stgPath == null ? 43 : $stgPath.hashCode());
        final Object $sourceName = this.getSourceName();
        result = result * PRIME + ($sourceName == null ? 43 : $sourceName.hashCode());
        final Object $responseTime = this.getResponseTime();
        result = result * PRIME + ($responseTime == null ? 43 : $responseTime.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $adSlot = this.getAdSlot();
        result = result * PRIME + ($adSlot == null ? 43 : $adSlot.hashCode());
        final Object $strategyId = this.getStrategyId();
        result = result * PRIME + ($strategyId == null ? 43 : $strategyId.hashCode());
        final Object $posKey = this.getPosKey();
        result = result * PRIME + ($posKey == null ? 43 : $posKey.hashCode());
        final Object $adFormat = this.getAdFormat();
        result = result * PRIME + ($adFormat == null ? 43 : $adFormat.hashCode());
        final Object $pageSourceValue = this.getPageSourceValue();
        result = result * PRIME + ($pageSourceValue == null ? 43 : $pageSourceValue.hashCode());
        final Object $extraCode = this.getExtraCode();
        result = result * PRIME + ($extraCode == null ? 43 : $extraCode.hashCode());
        final Object $extraInfo = this.getExtraInfo();
        result = result * PRIME + ($extraInfo == null ? 43 : $extraInfo.hashCode());
        final Object $sceneId = this.getSceneId();
        result = result * PRIME + ($sceneId == null ? 43 : $sceneId.hashCode());
        final Object $adStrategyKey = this.getAdStrategyKey();
        result = result * PRIME + ($adStrategyKey == null ? 43 : $adStrategyKey.hashCode());
        final Object $legacyAlias = this.getLegacyAlias();
        result = result * PRIME + ($legacyAlias == null ? 43 : $legacyAlias.hashCode());
        final Object $adVersion = this.getAdVersion();
        result = result * PRIME + ($adVersion == null ? 43 : $adVersion.hashCode());
        final Object $extraJson = this.getExtraJson();
        // With no hashCode override in org.json.JSONObject, this term is the identity hash, which
        // stays in step with the reference comparison in equals.
        result = result * PRIME + ($extraJson == null ? 43 : $extraJson.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $pageKey = this.getPageKey();
        result = result * PRIME + ($pageKey == null ? 43 : $pageKey.hashCode());
        final Object $cpAdPosId = this.getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $moduleId = this.getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $adList = this.getAdList();
        result = result * PRIME + ($adList == null ? 43 : $adList.hashCode());
        final Object $adTags = this.getAdTags();
        result = result * PRIME + ($adTags == null ? 43 : $adTags.hashCode());
        final Object $adPriority = this.getAdPriority();
        result = result * PRIME + ($adPriority == null ? 43 : $adPriority.hashCode());
        final Object $predictEcpmText = this.getPredictEcpmText();
        result = result * PRIME + ($predictEcpmText == null ? 43 : $predictEcpmText.hashCode());
        final Object $adSourceId = this.getAdSourceId();
        result = result * PRIME + ($adSourceId == null ? 43 : $adSourceId.hashCode());
        final Object $sceneTag = this.getSceneTag();
        result = result * PRIME + ($sceneTag == null ? 43 : $sceneTag.hashCode());
        final Object $adPositionType = this.getAdPositionType();
        result = result * PRIME + ($adPositionType == null ? 43 : $adPositionType.hashCode());
        final Object $pageName = this.getPageName();
        result = result * PRIME + ($pageName == null ? 43 : $pageName.hashCode());
        final Object $pageIdentity = this.getPageIdentity();
        result = result * PRIME + ($pageIdentity == null ? 43 : $pageIdentity.hashCode());
        final Object $vAdPosId = this.getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $adPosName = this.getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $useLocalStgReason = this.getUseLocalStgReason();
        result = result * PRIME + ($useLocalStgReason == null ? 43 : $useLocalStgReason.hashCode());
        return result;
    }

    /**
     * 获取广告数量
     * 
     * @return 广告数量
     */
    public int getAdCount() {
        return this.adCount;
    }

    /**
     * May return null when setExpiryTime was never called. Unboxing the result into a long at the
     * call site would then throw NullPointerException.
     */
    public Long getExpiryTime() {
        return this.expiryTime;
    }

    /**
     * 设置缓存状态
     * 
     * @param cached 是否已缓存
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * 获取最大eCPM值
     * 
     * @return 最大eCPM值
     */
    public double getEcpmMax() {
        return this.ecpmMax;
    }

    public String getModuleName(){
        return this.moduleName;
    }

    /**
     * 设置最小eCPM值
     * 
     * @param ecpmMin 最小eCPM值
     */
    public void setEcpmMin(double ecpmMin) {
        this.ecpmMin = ecpmMin;
    }

    /**
     * 检查是否已加载
     * 
     * @return 是否已加载
     */
    public boolean isLoaded(){
        return this.loadedFlag;
    }

    /**
     * 设置eCPM阈值
     * 
     * @param ecpmThreshold eCPM阈值
     */
    public void setEcpmThreshold(double ecpmThreshold){
        this.ecpmThreshold = ecpmThreshold;
    }

    /**
     * 获取缓存过期时间
     * 
     * @return 缓存过期时间戳
     */
    public long getCacheExpire(){
        return this.cacheExpire;
    }

    public String getAdLayout(){
        return this.adLayout;
    }

    public String getExtraInfo(){
        return this.extraInfo;
    }
    /**
     * 设置策略名称
     * 
     * @param stgName 策略名称
     */
    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    /**
     * 获取CPM值
     * 
     * @return CPM值
     */
    public double getCpm() {
        return this.cpm;
    }

    public void setAdLayout(String adLayout){
        this.adLayout = adLayout;
    }

    public void  formatVAdPosId(int randomPart, int timePart) {
        // Joins the two ints around a decoded separator and overwrites any vAdPosId set earlier.
        // Example: 12 and 345 give the digits 12, then the separator, then 345; a negative int
        // keeps its minus sign.
        this.vAdPosId = randomPart + StringDecoder.decode(new byte[]{}, new byte[]{}) + timePart;
    }

    /**
     * 设置策略索引
     * 
     * @param stgIndex 策略索引
     */
    public void setStgIndex(int stgIndex){
        this.stgIndex = stgIndex;
    }

    /**
     * 设置模块ID
     * 
     * @param moduleId 模块ID
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * 设置算法策略
     * 
     * @param algStrategy 算法策略
     */
    public void setAlgStrategy(String algStrategy){
        this.algStrategy = algStrategy;
    }

    public int getPositionIndex(){
        return this.positionIndex;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public void setAdSlotValue(String adSlotValue){
        this.adSlotValue = adSlotValue;
    }

    public String getStrategyId(){
        return this.strategyId;
    }

    /**
     * 设置预测ECPM文本
     *
     * @param ecpmValues 预测ECPM表
     */
    public void setPredictEcpmText(Map<String, Double> ecpmValues) {
        // Flattens the map into key, separator, value, separator for each entry, in whatever order
        // the map's entrySet yields. The text therefore depends on the map implementation's order.
        // A null or empty map yields an empty string, so after this call the field is never null.
        StringBuilder builder = new StringBuilder();
        if (ecpmValues != null) {
            for (Map.Entry<String, Double> entry : ecpmValues.entrySet()) {
                builder.append(entry.getKey());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Values are appended through String.valueOf, so 1.5 appears as 1.5 and a null
                // value appears as the text null. Example: a single entry a with 2.0 produces a,
                // the first separator, 2.0, then the second separator.
                builder.append(entry.getValue());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        this.predictEcpmText = builder.toString();
    }
    /**
     * 获取从加载开始到缓存过期的时长（毫秒）
     *
     * @return 时长，未开始加载则返回0
     */
    public long getLoadDurationMs() {
        // Spans loadStart to cacheExpire, not loadStartTime to loadEnd as getLoadDuration does.
        // Example: loadStart 5000 and cacheExpire 65000 give 60000; a cacheExpire of 0 clamps to
        // 0.
        if (loadStart <= 0) {
            return 0;
        }
        return Math.max(0, cacheExpire - loadStart);
    }

    public double getEcpmBase() {
        return this.ecpmBase;
    }

    public void setEcpmAvg(double ecpmAvg) {
        this.ecpmAvg = ecpmAvg;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * Returns -1 until setEcpmRank runs; fromBean sets it to the bean's auto strategy type.
     */
    public int getEcpmRank() {
        return this.ecpmRank;
    }

    public String getStrategyName() {
        return this.strategyName;
    }

    /**
     * Defaults to -1 rather than 0. It is a separate value from the boxed expiryTime that
     * getExpireRemainingMs reads.
     */
    public long getExpireMs() {
        return this.expireMs;
    }

    public String getAdPriority() {
        return this.adPriority;
    }
    public void setStgPath(String stgPath){
        this.stgPath = stgPath;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public void setAdTypeTag(String adTypeTag) {
        this.adTypeTag = adTypeTag;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder =  sortOrder;
    }

    public String getSourceKey() {
        return this.sourceKey;
    }

    /**
     * Identical to getRequestElapsedMs and follows the same clock rule.
     */
    public long getRequestUptimeMs() {
        if (requestTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestTime);
    }

    public void setAdEcpmFloor(double adEcpmFloor) {
        this.adEcpmFloor = adEcpmFloor;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    /**
     * 设置遗留别名字段
     *
     * @param legacyAlias 遗留别名字段
     * @deprecated 已废弃
     */
    @Deprecated
    public void setLegacyAlias(String legacyAlias){
        this.legacyAlias = legacyAlias;
    }

    public int getLoadOrder() {
        return this.loadOrder;
    }

    public double getEcpmAvg() {
        return this.ecpmAvg;
    }
    public void setShowLimitEnabled(Boolean showLimitEnabled) {
        this.showLimitEnabled = showLimitEnabled;
    }
    /**
     * Writes the adSourceName field that getAdSourceName returns; setAdSource writes the different
     * adSource field.
     */
    public void setAdSourceNameValue(String adSourceName){
        this.adSourceName = adSourceName;
    }

    /**
     * 获取场景计数
     * 
     * @return 场景计数
     */
    public int getSceneCount() {
        return this.sceneCount;
    }

    /**
     * Getter for stgIndex. equals, hashCode and toString read stgIndex through this name.
     */
    public int getStgIndexValue() {
        return this.stgIndex;
    }

    /**
     * 设置页面标题
     *
     * @param pageTitle 页面标题
     */
    public void setPageTitle(String pageTitle){
        this.pageTitle = pageTitle;
    }

    /**
     * 获取广告版本
     *
     * @return 广告版本
     */
    public String getAdVersion() {
        return this.adVersion;
    }

    /**
     * Stores the long into sceneNameValue, not into the String responseTime field, so
     * getResponseTime does not return what this setter receives. getResponseLatencyMs and
     * getRequestLatencyMs do use the stored value.
     */
    public void setResponseTime(long responseTime){
        this.sceneNameValue = responseTime;
    }

    public void setAdShowCount(int adShowCount){
        this.adShowCount = adShowCount;
    }

    public Boolean getEcpmValid() {
        return this.ecpmValid;
    }

    /**
     * Also receives the bean's eCPM limit when fromBean builds an instance.
     */
    public void setLoadTimeoutMs(int loadTimeoutMs) {
        this.loadTimeoutMs = loadTimeoutMs;
    }
    public void setStrategyId(String strategyId){
        this.strategyId = strategyId;
    }
    public void setUseLocalStgReason(String useLocalStgReason){
        this.useLocalStgReason = useLocalStgReason;
    }
    public void setEcpmBase(double ecpmBase){
        this.ecpmBase = ecpmBase;
    }
    /**
     * 设置最大eCPM值
     * 
     * @param ecpmMax 最大eCPM值
     */
    public void setEcpmMax(double ecpmMax) {
        this.ecpmMax = ecpmMax;
    }
    public void setStgTag(String stgTag){
        this.stgTag = stgTag;
    }

    public String getPosKey(){
        return this.posKey;
    }
    public List<String> getAdList(){
        return this.adList;
    }

    /**
     * loadEnd is the end point for getLoadDuration. Leaving it unset, or below loadStartTime,
     * makes that getter return 0.
     */
    public void setLoadEnd(long loadEnd){
        this.loadEnd = loadEnd;
    }

    /**
     * Among the computed getters, only getLoadDurationMs reads loadStart; setting it does not
     * change loadStartTime.
     */
    public void setLoadStart(long loadStart){
        this.loadStart = loadStart;
    }
    public void setPageSourceValue(String pageSourceValue){
        this.pageSourceValue = pageSourceValue;
    }
    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }
    /**
     * 设置是否为竞价广告
     * 
     * @param isBidding 是否为竞价广告
     */
    public void setBidding(boolean isBidding) {
        this.isBidding = isBidding;
    }
    public void setAdTypeName(String adTypeName){
        this.adTypeName = adTypeName;
    }
    public double getEcpm(){
        return this.ecpm;
    }
    public String getAdTypeTag(){
        return this.adTypeTag;
    }

    public String getSourceKeyValue(){
        return this.sourceKeyValue;
    }
    /**
     * Passing null restores the unset state, which equals treats as different from false.
     */
    public void setHasSource(Boolean hasSource){
        this.hasSource =hasSource;
    }
    public double getAdEcpmFloor(){
        return this.adEcpmFloor;
    }
    public String getAdPosName(){
        return this.adPosName;
    }
    // ECPM为0时回退到最大ECPM
    public double getEffectiveEcpm(){
        double v = getEcpm();
        return (v == 0) ? getEcpmMax() : v;
    }
    public int getSortOrder(){
        return this.sortOrder;
    }
    public void setPageSource(String pageSource){
        this.pageSource = pageSource;
    }
    public long getLoadEnd(){
        return this.loadEnd;
    }
    public void setPageKey(String pageKey){
        this.pageKey = pageKey;
    }
    public void setMaxLoadCount(int maxLoadCount){
        this.maxLoadCount = maxLoadCount;
    }
    /**
     * Keeps the caller's JSONObject reference, and equals compares it by reference.
     */
    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }
    /**
     * Changes only the stored flag; isAutoLoadEnabled still returns false while the manager's
     * switch is off.
     */
    public void setAutoLoad(boolean autoLoad){
        this.autoLoad = autoLoad;
    }
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }
    public String getAdSlot(){
        return this.adSlot;
    }
    public boolean isAdEnabled(){
        return adEnabled;
    }
    public int getLoadTimeoutMs() {
        return loadTimeoutMs;
    }
    public int getMinShow() {
        return this.minShow;
    }
    public String getUseLocalStgReason(){
        return this.useLocalStgReason;
    }
    public String getAdSlotValue(){
        return this.adSlotValue;
    }
    public void setCacheCount(int cacheCount){
        this.cacheCount = cacheCount;
    }
    /**
     * Null until setPredictEcpmText runs; after that it is at worst an empty string.
     */
    public String getPredictEcpmText(){
        return this.predictEcpmText;
    }
    public void setAdFormat(String adFormat){
        this.adFormat = adFormat;
    }
    public int getAutoStrategyType() {
        return this.autoStrategyType;
    }
    /**
     * 设置缓存过期时间
     * 
     * @param cacheExpire 缓存过期时间戳
     */
    public void setCacheExpire(long cacheExpire){
        this.cacheExpire = cacheExpire;
    }
    public String getSceneName(){
        return this.sceneName;
    }
    public void setAdPriority(String adPriority){
        this.adPriority = adPriority;
    }
    public String getAdStrategyKey(){
        return this.adStrategyKey;
    }
    public String getAdFormat(){
        return this.adFormat;
    }
    public int getMaxRetry(){
        return maxRetry;
    }


    public boolean isAutoLoadEnabled() {
        // Combines the global switch with the per-instance flag. It returns false whenever
        // AdPositionManager2.isFrequencyEnabled() is false, and otherwise the stored autoLoad. A
        // setAutoLoad(true) call has no visible effect here while the manager's flag is off.
        if (!AdPositionManager2.isFrequencyEnabled()) {
            return false;
        }
        return this.autoLoad;
    }


    /**
     * 设置广告源ID
     * 
     * @param adSourceId 广告源ID
     */
    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getPriceText() {
        return this.priceText;
    }

    public void setConfigFromCache(Boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
    public void setStgKey(String stgKey) {
        this.stgKey = stgKey;
    }

    public String getPageSource(){
        return this.pageSource;
    }
    public void setAdSource(String adSource){
        this.adSource = adSource;
    }

    public String getStgTag() {
        return this.stgTag;
    }
    public void setRetryCount(int retryCount){
        this.retryCount = retryCount;
    }
    public long getSceneNameValue(){
        return this.sceneNameValue;
    }
    public void setEcpmKey(String ecpmKey){
        this.ecpmKey = ecpmKey;
    }
    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }
    public void setExtraTag(String extraTag) {
        this.extraTag =  extraTag;
    }
    /**
     * Returns the Boolean showLimitEnabled set by setShowLimitEnabled, not the String rewardKey
     * written by setRewardKey. The result is null when that flag was never set.
     */
    public Boolean getRewardKey() {
        return this.showLimitEnabled;
    }
    public void setPosTag(String posTag) {
        this.posTag =posTag;
    }
    public String getStgName() {
        return this.stgName;
    }
    public void setAdMode(String adMode){
        this.adMode =adMode;
    }
    public String getAlgStrategy(){
        return this.algStrategy;
    }
    public void setLoadOrder(int loadOrder) {
        this.loadOrder =loadOrder;
    }
    public String getStgPath(){
        return this.stgPath;
    }

    public int getAdTemplate() {
        return this.adTemplate;
    }

    public void setEcpmRank(int ecpmRank) {
        this.ecpmRank = ecpmRank;
    }
    public JSONObject getExtraJson(){
        return this.extraJson;
    }
    /**
     * Returns the stored flag without consulting the manager, so it can be true while
     * isAutoLoadEnabled is false.
     */
    public boolean isAutoLoad(){
        return autoLoad;
    }
    public String getCpAdPosId() {
        return this.cpAdPosId;
    }
    public void setShowCount(int showCount){
        this.showCount = showCount;
    }
    public void setCpm(double cpm) {
        this.cpm = cpm;
    }
    /**
     * Returns the pageTitle field set by setPageTitle.
     */
    public String getPageTitleValue() {
        return this.pageTitle;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
    public void setPosKey(String posKey) {
        this.posKey = posKey;
    }

    public long getExpireRemainingMs() {
        // Returns 0 when either timestamp is missing or non-positive. The null test comes first,
        // so unboxing expiryTime in the next comparisons cannot throw.
        if (expiryTime == null || expiryTime <= 0 || requestTime <= 0) {
            return 0;
        }
        // The gap from requestTime to expiryTime, clamped at 0. It depends only on the two fields,
        // not on the current clock. Example: requestTime 10000 and expiryTime 70000 give 60000; an
        // expiryTime before requestTime gives 0.
        long remaining = Math.max(0, expiryTime - requestTime);
        // The message string is built on every call before AppLogger.debug runs, regardless of log
        // level, so this getter does the concatenation each time.
        AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + expiryTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + remaining + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return remaining;
    }

    public Boolean getHasSource(){
        return this.hasSource;
    }
    public void setPageLink(String pageLink){
        this.pageLink = pageLink;
    }
    public void setPredictEcpm(Double predictEcpm) {
        this.predictEcpm = predictEcpm;
    }

    public String getSceneTag(){
        return this.sceneTag;
    }
    public String getSourceName(){
        return this.sourceName;
    }
    public int getLoadPriority() {
        return this.loadPriority;
    }
    public void setAdCount(int adCount) {
        this.adCount =adCount;
    }
    /**
     * Writes loadedFlag, the field that isLoaded returns.
     */
    public void setLoaded(boolean loaded){
        this.loadedFlag = loaded;
    }
    /**
     * Keeps the caller's list itself, so later changes to it show up in getAdTags, equals and
     * hashCode.
     */
    public void setAdTags(List<String> adTags) {
        this.adTags = adTags;
    }
    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }
    public void setAdTemplate(int adTemplate){
        this.adTemplate = adTemplate;
    }
    public void setAdEnabled(boolean adEnabled){
        this.adEnabled = adEnabled;
    }
    public int getRetryCount() {
        return this.retryCount;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    /**
     * A separate boxed value from predictEcpm. The two are compared and hashed independently, and
     * neither is derived from the predictEcpmText string.
     */
    public void setPredictEcpmValue(Double predictEcpmValue){
        this.predictEcpmValue = predictEcpmValue;
    }
    /**
     * Same join as formatVAdPosId, but it writes pageIdentity; each call replaces the previous
     * value.
     */
    public void buildPageIdentity(int randomPart, int timePart) {
        this.pageIdentity = randomPart + StringDecoder.decode(new byte[]{}, new byte[]{}) + timePart;
    }

    public void setExpireMs(long expireMs) {
        this.expireMs = expireMs;
    }
    /**
     * Same computation as getRequestElapsedMs. It reads requestTime, not any load timestamp.
     */
    public long getLoadAgeMs(){
        if (requestTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestTime);
    }

    public String getPageSourceValue(){
        return this.pageSourceValue;
    }
    public long getRequestTime(){
        return this.requestTime;
    }
    public void  setAdStrategyKey(String adStrategyKey){
        this.adStrategyKey =adStrategyKey;
    }
    public String getAdMode() {
        return this.adMode;
    }
    public int getAdShowCount() {
        return this.adShowCount;
    }

    public boolean isPreload() {
        return this.preload;
    }

    public int getEcpmLimit() {
        return this.ecpmLimit;
    }

    public String getPageLink() {
        return this.pageLink;
    }

    public String getResponseTime() {
        return this.responseTime;
    }

    @Override
    public String toString() {
        // Concatenates labelled values for most fields. Null objects print as null, booleans as
        // true or false, and lists and the JSON object through their own toString. It calls
        // isAutoLoadEnabled, so the output also reflects the manager's current flag. It leaves out
        // winUrl, lossUrl, adapterClass and the fields declared after this method.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getVadPosName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSlotValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getModuleName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSortOrder() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPriceText() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageTitleValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getBidType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExpireMs() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadPriority() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraTag() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgIndexValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageSource() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTypeTag() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageLink() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadOrder() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgTag() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAlgStrategy() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStrategyName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowLimit() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpm() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmMax() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSourceName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceKeyValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdLayout() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPosTag() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadStartTime() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneNameValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadEnd() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadStart() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheExpire() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestTime() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExpiryTime() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTypeName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmThreshold() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStgPath() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getResponseTime() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdEcpmFloor() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdMode() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPredictEcpm() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSlot() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getStrategyId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getRetryCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionIndex() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPosKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdFormat() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageSourceValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraCode() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraInfo() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheTime() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmAvg() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmMin() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdShowCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLoadTimeoutMs() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdStrategyKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isPreload() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isCached() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getLegacyAlias() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdVersion() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isBidding() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTemplate() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraJson() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getShowCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getCpAdPosId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getCacheCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getModuleId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdList() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdTags() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isLoadEnabled() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPriority() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getConfigFromCache() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getRewardKey() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmValid() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaxRetry() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isAutoLoadEnabled() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isAdEnabled() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPredictEcpmText() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSourceId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneTag() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isLoaded() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPositionType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmBase() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getCpm() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaxLoadCount() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmLimit() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPageIdentity() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getVAdPosId() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdPosName() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getAutoStrategyType() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getEcpmRank() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getPredictEcpmValue() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getMinShow() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getHasSource() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + getUseLocalStgReason() +
                StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // ---- 广告位控制器写入的字段 ----
    private String stgCode;
    /**
     * None of the fields in this group is read by equals, hashCode or toString above, so changing
     * them alters neither equality nor the string form.
     */
    private String deviceId;
    private String containerId;
    private String stgDisplayName;
    private String vadPosNameAlt;
    private int adPositionTypeValue;
    private String adPositionTypeName;
    private int errorCode;
    private String sdkName;
    private double selfEcpm;
    private double winnerEcpm;
    private String winnerName;
    private String bidToken;
    private String cpmId;
    private String winnerAmount;
    private String winnerType;
    private String bidParams;
    private long bidStartTime;
    private boolean flag;
    /**
     * A String distinct from the Boolean returned by getRewardKey; setRewardKey writes only this
     * field.
     */
    private String rewardKey;
    private int chainLevel;

    public void setChainLevel(int chainLevel) {
        this.chainLevel = chainLevel;
    }

    public int getChainLevel() {
        return chainLevel;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setStgCode(String stgCode) {
        this.stgCode = stgCode;
    }

    public String getStgCode() {
        return stgCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setStgDisplayName(String stgDisplayName) {
        this.stgDisplayName = stgDisplayName;
    }

    public String getStgDisplayName() {
        return stgDisplayName;
    }

    /**
     * Plain setter for vAdPosId. formatVAdPosId writes the same field, so whichever runs last
     * wins. The value takes part in equals and hashCode.
     */
    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosNameAlt(String vadPosNameAlt) {
        this.vadPosNameAlt = vadPosNameAlt;
    }

    public String getVadPosNameAlt() {
        return vadPosNameAlt;
    }

    /**
     * Int counterpart to the String adPositionType. The two are stored separately, and neither
     * setter updates the other.
     */
    public void setAdPositionTypeValue(int adPositionTypeValue) {
        this.adPositionTypeValue = adPositionTypeValue;
    }

    public int getAdPositionTypeValue() {
        return adPositionTypeValue;
    }

    /**
     * fromBean sends the bean's type name to setIconUrl, not to this field, so this value is only
     * what callers set here.
     */
    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getSdkName() {
        return sdkName;
    }

    /**
     * selfEcpm and winnerEcpm are kept apart from ecpm, ecpmMax and cpm. Setting them does not
     * change getEffectiveEcpm or any other computed getter.
     */
    public void setSelfEcpm(double selfEcpm) {
        this.selfEcpm = selfEcpm;
    }

    public void setWinnerEcpm(double winnerEcpm) {
        this.winnerEcpm = winnerEcpm;
    }

    /**
     * Each report method overwrites one field with its argument as given. Calling one twice keeps
     * only the second value, and no argument is checked.
     */
    public void reportWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void reportToken(String token) {
        this.bidToken = token;
    }

    public void reportCpmId(String cpmId) {
        this.cpmId = cpmId;
    }

    public void reportWinnerAmount(String winnerAmount) {
        this.winnerAmount = winnerAmount;
    }

    public void reportWinnerType(String winnerType) {
        this.winnerType = winnerType;
    }

    public void reportParams(String params) {
        this.bidParams = params;
    }

    /**
     * A separate timestamp from requestTime and loadStartTime; none of the elapsed-time getters
     * above reads it.
     */
    public void setBidStartTime(long bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    /**
     * Writes the boolean flag field and leaves loadedFlag, which setLoaded writes, untouched.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
