/*
 * Stores a Catalog in an MMKV store as one JSON string per entry, keyed by entry name, plus an
 * index key holding all names joined by a separator. The latest Catalog is also kept in memory
 * behind a soft reference. getCache serves the memory copy while it survives and otherwise
 * rebuilds one from the index through loadCache. setCache fills memory at once, then persistCache
 * runs in the background to rewrite the index and update time and to drop entries no longer
 * listed. Entry data itself is written only by addItem and updateItem, each through saveItem on a
 * background task.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mmkv 当作一行行的sqlite 来使用
 */
public class CacheManager {

    /**
     * All key strings come from StringDecoder at class load; MMKV_ID names the store, the others
     * name keys inside it, and CACHE_STATE_KEY also keys the memory map.
     */
    public static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LEGACY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CACHE_STATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String UPDATE_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String INDEX_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Soft references let the collector drop the Catalog under memory pressure, after which
     * getCache reloads it; the concurrent map is shared by callers and background tasks.
     */
    private static final Map<String, SoftReference<Object>> MEMORY_CACHE = new ConcurrentHashMap<>();


    /**
     * 删掉已经不在index 里的item
     * @param kv
     * @param oldIndex
     * @param index
     * @throws Exception
     */
    private static void removeStaleEntries(MMKV kv, String oldIndex, String index) throws Exception {
        // With no previous index there is nothing to prune, so the first save deletes nothing.
        if (TextUtils.isEmpty(oldIndex)) {
            return;
        }
        //上一次index
        String[] oldItems = oldIndex.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //本次index
        String[] newItems = index.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each old name is checked against every new name; for old names a, b, c and new names a,
        // c, only b is removed from the store and has its file deleted.
        for (String item : oldItems) {
            boolean matched = false;
            //互相比较
            for (String newItem : newItems) {
                if (item.equals(newItem)) {
                    matched = true;
                    break;
                }
            }
            //旧的item 在新值里面木有出现
            if (!matched) {
                kv.remove(item);
                //资源清理内存引用
                EventRegistry cacheSlot = EventRegistry.getInstance();
                cacheSlot.deleteFile(cacheSlot.getCacheFile(item));
            }
        }
    }

    @WorkerThread
    private static void saveItem(MMKV kv, Catalog.Entry item) {
        // The key is the entry's own name, the same name the index lists and loadCache reads back.
        kv.encode(item.getName(), JSON.toJSONString(item));
    }


    public static Catalog getCache() {
        Object cache = null;
        //程序内部辅助缓存
        SoftReference<Object> ref = MEMORY_CACHE.get(CACHE_STATE_KEY);
        if (ref != null) {
            cache = ref.get();
        }
        if (cache instanceof Catalog) {
            return (Catalog) cache;
        }
        // A null result is not kept, so while the store is empty every call reads MMKV again.
        Catalog catalog = loadCache();
        if (catalog != null) {
            MEMORY_CACHE.put(CACHE_STATE_KEY, new SoftReference<Object>(catalog));
        }
        return catalog;
    }


    @WorkerThread
    private static void persistCache(Catalog catalog) {
        if (catalog == null) {
            return;
        }
        MMKV kv = MmkvStores.openStore(MMKV_ID);
        //清理历史元数据
        kv.remove(LEGACY_KEY);
        StringBuilder builder = new StringBuilder();
        // Names are indexed in order, first all of entries and then all of extras; setCache only
        // schedules this when extras is non-empty.
        List<Catalog.Entry> entries = new ArrayList<>();
        //展开全量的缓存表
        if (catalog.getEntries() != null) {
            entries.addAll(catalog.getEntries());
        }
        //展开额外部分缓存
        if (catalog.getExtras() != null) {
            entries.addAll(catalog.getExtras());
        }
        // The old index is read before the new one overwrites it, and the new index is stored
        // before pruning, so the stored index stops listing a name before that name's data is
        // removed.
        try {
            for (int i = 0; i < entries.size(); i++) {
                //获得资源名字
                builder.append(entries.get(i).getName());
                //分割符
                if (i != entries.size() - 1) {
                    builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            //旧的索引
            String oldIndex = kv.decodeString(INDEX_KEY);
            //新的索引
            String newIndex = builder.toString();
            //在这里换索引
            kv.encode(INDEX_KEY, newIndex);
            kv.encode(UPDATE_TIME_KEY, System.currentTimeMillis());
            //删除不在新索引里的条目
            removeStaleEntries(kv, oldIndex, newIndex);
            //打印日志
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + newIndex);
        } catch (Exception e) {
            // Failures are only logged, so the new index may already be stored while stale entries
            // remain.
            e.printStackTrace();
            AppLogger.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * 是否本地已经有缓存
     * @return
     */
    public static boolean hasCache() {
        String cacheState = null;
        try {
            // Only a non-empty string under the state key counts as a cache; an exception is
            // reported and treated as no cache.
            cacheState = MmkvStores.openStore(MMKV_ID).decodeString(CACHE_STATE_KEY, null);
            return !TextUtils.isEmpty(cacheState);
        } catch (Exception e) {
            AdErrorInfo report = new AdErrorInfo();
            report.resultInfo = cacheState;
            report.errorType = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdReporter2.reportObject(report);
            return false;
        }

    }

    private static Catalog loadCache() {
        MMKV kv = MmkvStores.openStore(MMKV_ID);
        long start = System.currentTimeMillis();
        Catalog catalog = null;
        try {
            String index = kv.decodeString(INDEX_KEY);
            //展开index
            String[] items = null;
            if (!TextUtils.isEmpty(index)) {
                items = index.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (items == null || items.length == 0) {
                return null;
            }
            // Every stored entry goes into extras and nothing into entries, so a reloaded Catalog
            // passes setCache's check for extras.
            catalog = new Catalog();
            //获得展开的entry 列表
            List<Catalog.Entry> extras = new ArrayList<>();
            catalog.setExtras(extras);
            for (String key : items) {
                //逐个读取并解析
                String entryStr = kv.decodeString(key);
                // Names with no stored data are skipped, so the index may list more names than the
                // Catalog holds.
                if (TextUtils.isEmpty(entryStr)) {
                    continue;
                }
                Catalog.Entry entry = JSON.parseObject(entryStr, Catalog.Entry.class);
                //增加到展开队列里面
                extras.add(entry);
            }
        } catch (Exception e) {
            // The catalog was created before the loop, so a parse failure returns the entries read
            // so far rather than null.
            AdErrorInfo report = new AdErrorInfo();
            report.resultInfo = e.getMessage();
            report.errorType = StringDecoder.decode(new byte[]{-59, -73, -123, -47, -70, -96, -39, -65, -109, -41, -89, -111, -41, -72, -93, -47, -100, -82, -34, -89, -120},
                    new byte[]{});
            AdReporter2.reportObject(report);
        } finally {
            long end = System.currentTimeMillis() - start;
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + end);
        }
        return catalog;
    }

    public static void updateItem(Catalog.Entry item) {
        //从内部缓存读取
        Catalog catalog = getCache();
        // Entries and extras are merged into a set, so an object in both lists is visited once, as
        // decided by Entry's equals and hashCode.
        Set<Catalog.Entry> entrys = new HashSet<>();
        if (catalog != null) {
            if (catalog.getEntries() != null) {
                entrys.addAll(catalog.getEntries());
            }
            if (catalog.getExtras() != null) {
                entrys.addAll(catalog.getExtras());
            }
        }
        if (entrys.size() > 0) {
            for (Catalog.Entry entry : entrys) {
                // Every entry with the same name has its sections replaced in place, which also
                // changes the cached Catalog, and is then saved in the background. With no cached
                // Catalog or no matching name, nothing is written. The item, its name and its
                // sections must all be non-null.
                if (item.getName().equals(entry.getName())) {
                    //更新内容
                    entry.setSections(item.getSections());
                    //异步保存
                    HandlerUtils.runTask(() -> saveItem(MmkvStores.openStore(MMKV_ID), entry));
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + entry.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getSections().size());

                }
            }
        }
    }

    /**
     * 异步保存一个条目
     * @param item
     */
    public static void addItem(Catalog.Entry item) {
        // The entry is written under its name but not added to the index, so loadCache finds it
        // only after persistCache lists that name.
        HandlerUtils.runTask(() -> saveItem(MmkvStores.openStore(MMKV_ID), item));
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getSections().size());
    }

    /**
     * 调用这个方法后
     * 内存数据会落磁盘（mmkv）
     *
     * @param catalog
     */
    public static void setCache(Catalog catalog) {
        if (catalog == null) {
            return;
        }
        // A Catalog without extras is ignored entirely: it is neither kept in memory nor
        // persisted.
        if (catalog.getExtras() == null || catalog.getExtras().isEmpty()) {
            return;
        }
        //填充内存引用
        MEMORY_CACHE.put(CACHE_STATE_KEY, new SoftReference<Object>(catalog));
        //往磁盘落
        HandlerUtils.runTask(() -> persistCache(catalog));
    }


}
