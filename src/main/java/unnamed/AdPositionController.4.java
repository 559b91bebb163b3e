package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
  private static final int FLAG_LOADER_SET = 1 << 10;
  private static final int BUFFER_LIMIT = 1 << 9;
  private static final int BATCH_SIZE = 256;

  private static final int FLAG_BIDDER_SET = 1 << 2;
  private static final int FLAG_REQUESTED = 1 << 0;
  private static final int FLAG_ACTIVE = 1 << 1;
  private final String positionKey;
  private final String positionKey2;
  public String adKey;
  private final Handler mainHandler;
  private final AtomicBoolean cancelFlag;
  private boolean debugEnabled;
  @Deprecated
  public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  private Context context;
  private AdLoadCallback adEventListener2;
  private AdLoaderChain2 eventListener;
  private BottomAdPoolConfigHolder adCallback2;
  private List<AdEventListener3> listeners = new CopyOnWriteArrayList<>();
  private int loadCount = 0;
  private AdContainer adConfig2;
  private final AdPositionLoader adStatsReporter;
  private CompositeListener adEventListener;
  private final Map<String, AdStatus> adLoaderMap = new ConcurrentHashMap<>();
  private AdLoader cachedLoader = null;
  private int retryCount;
  private boolean hasBid;
  private String adSource;
  private String logTag;
  private AdStrategyItem adCallback;
  private String requestId;
  private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

  private void reportFillState(String positionKey) {
    boolean isChain = eventListener instanceof AdLoaderChain;
    boolean oneLoader = false;
    boolean twoLoaders = false;
    AdLoaderChain2 current = eventListener;
    while (current != null) {
      int count = current.countLoaders();
      if (count >= 2) {
        if (!twoLoaders) {
          twoLoaders = true;
        }
      } else {
        if (!oneLoader) {
          oneLoader = true;
        }
      }
      if (twoLoaders && oneLoader) {
        break;
      }
      current = current.getNextChain();
    }
    String title = twoLoaders
        ? (isChain ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{},
            new byte[]{}))
        : (isChain
            ? StringDecoder.decode(new byte[]{},
                new byte[]{})
            : StringDecoder.decode(new byte[]{},
                new byte[]{}));
    getLoaderState(positionKey).setTitle(title);
  }

  private AdLoader pickBetterLoader(AdLoader a, AdLoader b) {
    AdLoader best = a;
    if (b != null) {
      if (best == null || !(best.getEcpm() >= b.getEcpm())) {
        best = b;
      }
    }
    return best;
  }

  public static String positionKeyOf(AdPositionController c) {
    return c.positionKey;
  }

  private void dispatchFirstResult() {
    AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (adCallback2 != null && adCallback2.getConfigItem() != null) {
      String posId = AdReporter2.getDeviceId();
      getLoaderState(posId).setExpireTime(SystemClock.uptimeMillis());
      if (adCallback2.getConfigItem().isSuccess()) {
        new LoadCallback(this, posId).onLoadSuccess(adCallback2.getConfigItem());
      } else {
        new LoadCallback(this, posId).onLoadFailed(-1, adCallback2.getConfigItem().errorMsg);
      }
    } else if (adEventListener != null) {
      adEventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  // 供外部读取状态并转发给 AdPositionLoader 的辅助类
  public static final class AdActionHelper {
    private final AdPositionController canRequest;

    public AdActionHelper(AdPositionController p) {
      this.canRequest = p;
    }

    public boolean isAdAvailable() {
      return AdPositionController.isPaused(canRequest);
    }

    public void loadAd() {
      getDelegate(canRequest).setAutoStrategy();
    }

    public void cancelAll() {
      getDelegate(canRequest).setManualStrategy();
    }

    public void setListener(RangeMatcher.MatchResult controller) {
      getDelegate(canRequest).syncStrategyId(controller);
    }

    public void reportBid(double price, String type, String winner) {
      AdPositionInfo info = canRequest.getLoaderState(winner).getAdInfo();
      if (info != null) {
        info.setCpm(price);
        info.setEcpmBase(price);
        info.setStgCode(type);
        info.setAdPositionType(type);
      }
    }
  }

  public static Context getAppContext(AdPositionController c) {
    return c.context;
  }

  public static void onLoadStarted(AdPositionController c) {
    c.unregister();
  }

  private void dispatchEvent(NamedId event) {
    adStatsReporter.onAdFailed(this, getLoader(), event);
  }

  private void onAdEvent(NamedId event) {
    HandlerUtils.postToMainAsync(() -> dispatchEvent(event));
  }

  private void reportRequest(PositionConfigBean context, int code) {
    AdPositionInfo report = new AdPositionInfo();
    AdContainer config = adConfig2;
    if (config != null) {
      report.setContainerId(config.getId());
      report.setPositionKey(positionKey);
      report.setStgDisplayName(config.getId());
      report.setExtraJson(config.getExtra());
    }
    PositionConfigBean positionConfig = context;
    if (positionConfig == null) {
      positionConfig = AdCacheManager.getPositionConfigOrFallback(positionKey);
    }
    if (positionConfig != null) {
      report.setCpAdPosId(positionConfig.getCpAdPosId());
      report.setVAdPosId(positionConfig.getVAdPosId());
      report.setVadPosNameAlt(positionConfig.getVadPosName());
      report.setAdPosName(positionConfig.getAdPosName());
      report.setAdPositionTypeValue(positionConfig.getAdPositionType());
      report.setAdPositionTypeName(positionConfig.getAdPositionTypeName());
      report.setAdTypeTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
      report.setStgTag(String.valueOf(code));
      report.setVadPosName(StringDecoder.decode(new byte[]{}, new byte[]{}));
      report.setStgId(positionConfig.getStgId());
      report.setAdSource(positionConfig.getStgName());
      report.setPosKey(positionConfig.getCrowdId());
      report.setAdSlot(positionConfig.getModuleId());
      report.setModuleName(positionConfig.getModuleName());
      report.setLoadTimeoutMs(positionConfig.getEcpmLimit());
      report.setPageTitle(adSource);
    }
    AdReporter2.reportAdError(report, getAdReporter(), 701, StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  private void showCachedAd(PositionConfigBean positionConfig) {
    if (cachedLoader == null || eventListener == null) {
      AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedLoader + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventListener);
      return;
    }
    cachedLoader.setLoaderChain(eventListener);
    if (cachedLoader.getShowParams() != null) {
      cachedLoader.show(cachedLoader.getShowParams().getTarget());
    } else {
      AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static boolean isPaused(AdPositionController c) {
    return c.debugEnabled;
  }

  private boolean hasFlag(int flag) {
    return (loadCount & flag) == flag;
  }

  private void onLoadTimeout(AdLoader l) {
    adStatsReporter.handleResponse(this);
    if (cancelFlag.get()) {
      onAdEvent(new NamedId(500, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
  }

  // 比较缓存中的加载器与两路新建的加载器，取 getEcpm() 较高者
  private AdLoader selectBestLoader() {
    AdLoader cacheBest = null;
    AdLoader[] top = AdLoaderChooser.selectTopLoaders(positionKey, this, null, true,
        false);
    if (top != null && top.length > 0) {
      cacheBest = top[0];
    }

    if (cacheBest != null) {
      AppLogger.info(StringDecoder.decode(new byte[]{},
          new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheBest.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
    }

    AdLoader growLoader = null;
    AdLoader loadLoader = null;
    String onPositionId = getPositionId();
    if (onPositionId != null) {
      loadLoader = createLoader(onPositionId, adSource, 0);
      if (loadLoader != null) {
        AppLogger.info(StringDecoder.decode(new byte[]{},
            new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadLoader.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
      }
      growLoader = createLoader(onPositionId, adSource, 1);
      if (growLoader != null) {
        AppLogger.info(StringDecoder.decode(new byte[]{},
            new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getLoadState() + StringDecoder.decode(new byte[]{}, new byte[]{}) + growLoader.getStrategyId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSource);
      }
    }

    if (growLoader != null && (loadLoader == null || !(loadLoader.getEcpm() > growLoader.getEcpm()))) {
      loadLoader = growLoader;
    }

    if (loadLoader != null && (cacheBest == null || !(cacheBest.getEcpm() > loadLoader.getEcpm()))) {
      cacheBest = loadLoader;
    }

    return cacheBest;
  }

  public static Handler getHandler(AdPositionController c) {
    return c.mainHandler;
  }

  public static void loadPositionConfig(AdPositionController c, String positionConfig, PositionConfigBean config) {
    c.startRequest(positionConfig, config);
  }

  private void showAd(Activity activity, int index) {
    if (!isFinished() && eventListener != null) {
      adStatsReporter.startRequest(this, positionKey, eventListener.getAdKey());
      AdReporter2.reportPair(positionKey, eventListener.getAdKey());
      eventListener.onShow(activity, index);
    }
  }

  private void fillReportStatus(AdPositionInfo ad, CacheStats adStatus) {
    ad.setAdPriority(adStatus.getPriority());
    if (isDisplayed()) {
      ad.setMaxRetry(3);
    } else if (isCompleted()) {
      ad.setMaxRetry(4);
    } else if (!isExpired() && !isFlag32()) {
      ad.setMaxRetry(0);
    } else if (isLoadingFinished()) {
      ad.setMaxRetry(1);
    } else if (isFlag512()) {
      ad.setMaxRetry(2);
    } else if (isFlag2048()) {
      ad.setMaxRetry(2);
    } else {
      ad.setMaxRetry(0);
    }
  }

  public static AdPositionLoader getDelegate(AdPositionController c) {
    return c.adStatsReporter;
  }

  public static AdLoaderChain2 getLoaderChain(AdPositionController c) {
    return c.eventListener;
  }

  public static String getPositionKey(AdPositionController c) {
    return c.positionKey2;
  }
}
