/*
 * Holds an ad-loading delay in milliseconds and a retry count for the process, backed by an MMKV
 * store. updateFromJson parses a config list, lets matching items set the delay, then writes the
 * raw JSON to the store on a background executor. getDelayMs uses the in-memory value, else
 * re-parses the stored JSON, else returns the default. getRetryCount reads the store once and
 * caches the result, and one shared instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 广告配置信息的缓存。
 */
public class AdConfigCache {

    private static final String ITEMS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 广告配置列表 json String 的缓存 key
     */
    private static final String LIST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 设计逻辑说明：
     * 1. 优先返回内存中的值（应用生命周期内更新）
     * 2. 内存中的值null时，则读磁盘中的值，读到后更新到内存.
     */

    /**
     * ms
     */
    private int delayMs = -1;
    /**
     * Fallback returned by getDelayMs while delayMs still holds its -1 sentinel, meaning no
     * matching item has been applied.
     */
    private static final int DEFAULT_DELAY_MS = 12000;

    private static final String TIMEOUT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Null means the store has not been read yet; after the first getRetryCount or setRetryCount
     * it holds the cached value.
     */
    private Integer retryCount = null;

    private final MMKV store = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private AdConfigCache() {
    }

    public static final class SingletonHolder {

        /**
         * Created when SingletonHolder is first initialised, which happens on the first
         * getInstance call.
         */
        private static final AdConfigCache INSTANCE = new AdConfigCache();

        private SingletonHolder() {
        }

        public static AdConfigCache getInstance() {
            return INSTANCE;
        }
    }

    public static AdConfigCache getInstance() {
        return SingletonHolder.getInstance();
    }

    // 每个匹配的配置项都会覆盖 delayMs，最后一个匹配项生效
    private void applyItems(List<AdLoadController2.AdConfig> items) {
        // An item matches when any of its split user groups passes HexCodeUtil.isValidCode; if no
        // item matches, delayMs keeps its previous value.
        for (AdLoadController2.AdConfig item : items) {
            String[] uGroups = item.splitUserGroups();
            for (String g : uGroups) {
                if (HexCodeUtil.isValidCode(g)) {
                    // timeout is in seconds, so a timeout of 12 gives 12000 ms; the break only
                    // ends the inner loop, and later items are still checked.
                    delayMs = item.timeout * 1000;
                    break;
                }
            }
        }
    }

    private void saveList(String json) {
        try {
            // Store failures are swallowed, leaving the previously saved list in place.
            store.encode(LIST_KEY, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * 更新所有广告配置信息。
     */
    public void updateFromJson(String json) {
        // Null or empty input skips both parsing and the disk write, so the stored list is kept.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Parse errors are ignored, and the raw string is still queued for saving afterwards.
        try {
            List<AdLoadController2.AdConfig> items = JSON.parseArray(json, AdLoadController2.AdConfig.class);
            if (items != null) {
                applyItems(items);
            }
        } catch (Exception ignored) {
        }
        /* 写字符串磁盘,异步进行 */
        BackgroundExecutor2.getInstance().execute(() -> saveList(json));
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        store.encode(TIMEOUT_KEY, retryCount);
    }

    public int getRetryCount() {
        if (retryCount == null) {
            // Gives -1 when the key is absent; that value is cached too, so the store is read only
            // once.
            this.retryCount = store.decodeInt(TIMEOUT_KEY, -1);
        }
        return this.retryCount;
    }

    public int getDelayMs() {
        // Reached while nothing has matched in this process, so the stored list is re-parsed on
        // each such call.
        if (delayMs == -1) {
            String jsonStr = store.decodeString(LIST_KEY, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    List<AdLoadController2.AdConfig> items = JSON.parseArray(jsonStr, AdLoadController2.AdConfig.class);
                    if (items != null) {
                        applyItems(items);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Still -1 when no list is stored, it fails to parse, or none of its items match.
        if (delayMs == -1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return DEFAULT_DELAY_MS;
        }
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayMs
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        return delayMs;
    }
}
