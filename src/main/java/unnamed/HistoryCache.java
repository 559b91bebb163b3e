/*
 * Keeps a newest-first list of AdInfo2 records as one JSON string in an MMKV store, reached
 * through a lazily built singleton. add hands the work to a background executor, which reads the
 * stored list, puts the new record in front and writes the whole list back. A missing or
 * unreadable entry starts a fresh list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HistoryCache {
    private static final String CACHE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_HISTORY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private HistoryCache() {
        MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first used, which is the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final HistoryCache INSTANCE = new HistoryCache();

        private InstanceHolder() {
        }

        public static HistoryCache get() {
            return INSTANCE;
        }
    }

    public static HistoryCache getInstance() {
        return InstanceHolder.get();
    }

    public void add(AdInfo2 adInfo2) {
        BackgroundExecutor2.getInstance().execute(() -> addItem(adInfo2));
    }

    private static void addItem(AdInfo2 adInfo2) {
        List<AdInfo2> items = loadItems();
        if (null == items) {
            items = new ArrayList<>();
        }
        // Index 0 keeps the newest first; nothing trims the list, so it grows by one record on
        // every add.
        items.add(0, adInfo2);
        saveItems(items);
    }

    private static void saveItems(List<AdInfo2> items) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(CACHE_NAME);
        // With no store available the record is dropped without notice.
        if (null == mmkv) {
            return;
        }
        String json = JSON.toJSONString(items);
        mmkv.encode(KEY_HISTORY, json);
    }

    private static List<AdInfo2> loadItems() {
        MMKV state = MmkvManager.getInstance().getMmkv(CACHE_NAME);
        if (null == state) {
            return null;
        }
        try {
            String json = state.decodeString(KEY_HISTORY, "");
            // Missing, empty or unparsable JSON all yield null, which addItem treats as an empty
            // list, so a corrupt entry is overwritten by the new one-item list.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return JSON.parseArray(json, AdInfo2.class);
        } catch (Exception ignored) {

        }
        return null;
    }
}
