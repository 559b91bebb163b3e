/*
 * Resolves strategy entries against the catalog held by AdCacheManager and hands the resolved list
 * to the caller at once. It then fetches, through an AdStrategyManager listener, the entries that
 * still lack sections. Fetched strategies are read back as protobuf files from an external-files
 * cache folder, converted to catalog entries and registered with AdCacheManager. The lazily
 * created singleton keeps the app context for cache paths, and setListener must run before any
 * fetch.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class EventRegistry {
    private static EventRegistry instance;
    /**
     * Subfolder under the external files root that holds one protobuf file per strategy name.
     */
    private static final String cacheDirName = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Null makes getExternalFilesDir return the app's root external files directory rather than a
     * typed subfolder.
     */
    private static final String fileType = null;
    /**
     * downloadMissing and applyStrategy both call this without a null check.
     */
    private AdStrategyManager listener;

    private final Context context;

    public static EventRegistry getInstance() {
        if (instance == null) {
            instance = new EventRegistry(SdkMain.getAppContext());
        }
        return instance;
    }


    private EventRegistry(Context context) {
        this.context = context;
    }

    /**
     * Searches the catalog's extras before its regular entries, so a match in extras wins. Returns
     * null for a null catalog or when no name matches, and returns the matching entry's own list
     * even if that list is empty or null. key is dereferenced, so it must not be null.
     */
    private ArrayList<Catalog.Section> findEntriesByKey(Catalog catalog, String key) {
        if (catalog == null) {
            return null;
        }
        if (catalog.getExtras() != null && catalog.getExtras().size() > 0) {
            for (Catalog.Entry tone : catalog.getExtras()) {
                if (key.equals(tone.getName())) {
                    return tone.getSections();
                }
            }
        }
        if (catalog.getEntries() != null && catalog.getEntries().size() > 0) {
            for (Catalog.Entry spl : catalog.getEntries()) {
                if (key.equals(spl.getName())) {
                    return spl.getSections();
                }
            }
        }
        return null;
    }

    /**
     * Waits on a latch sized to the list. Example: three entries, one already carrying sections,
     * start the latch at 3 and drop it to 2 at once. Each error or success callback for the other
     * two drops it by one more.
     */
    private void downloadMissing(List<Catalog.Entry> classEntries, List<Catalog.Entry> entries) {
        if (entries.size() == 0) {
            return;
        }
        //缓存缺失数据，并等待完成
        CountDownLatch countDownLatch = new CountDownLatch(entries.size());
        long t = System.currentTimeMillis();
        for (Catalog.Entry en : entries) {
            final String name = en.getName();
            final String title = en.getTitle();
            classEntries.add(en);
            if (en.getSections() != null && en.getSections().size() > 0) {
                countDownLatch.countDown();
                continue;
            }
            listener.getValue(name, title, new ResultCallback3<String>() {
                @Override
                public void onError(String errorMsg) {
                    countDownLatch.countDown();
                }

                @Override
                public void onSuccess(String data) {
                    // The count drops before applyStrategy runs, so the waiter can finish while
                    // the last strategy is still being put into memory.
                    countDownLatch.countDown();
                    applyStrategy(name, title);
                }
            });

        }
        // The runnable waits at most 30 seconds, then logs whether every callback arrived, how
        // many are still outstanding and the elapsed milliseconds; interruption is ignored.
        HandlerUtils.cancelTask(() -> {
            try {
                boolean complete = countDownLatch.await(30, TimeUnit.SECONDS);
                String msg = complete ? StringDecoder.decode(new byte[]{},new byte[]{}) : StringDecoder.decode(new byte[]{},new byte[]{});
                long time = System.currentTimeMillis() - t;
                AppLogger.debug(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{})+msg+StringDecoder.decode(new byte[]{},new byte[]{})+countDownLatch.getCount()+StringDecoder.decode(new byte[]{},new byte[]{})+time+StringDecoder.decode(new byte[]{},new byte[]{}));
            } catch (InterruptedException ignored) {
            }
        });
    }

    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try {
            return file.delete();
        } catch (Exception e) {
            AppLogger.warn(null,StringDecoder.decode(new byte[]{},new byte[]{}) + file.getAbsoluteFile());
        }
        return false;
    }

    public void cacheItem(Catalog.Entry en) {
        AdCacheManager.removeAdListener(en);
    }

    /**
     * A read or parse failure is treated like a missing file. If there are no strategy tables, the
     * listener is told to remove the value. Otherwise the converted entry is registered in
     * AdCacheManager with the caller's title.
     */
    public void applyStrategy(String name, String title) {
        AdAutoStrategyProto.AdAutoStrategy response = null;
        try {
            response = readStrategy(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null || response.getAdAutoStrategyTablesList() == null || response.getAdAutoStrategyTablesList().size() <= 0) {
            AppLogger.warn(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}) + name);
            listener.removeValue(name, title);
            return;
        }
        //写入内存
        Catalog.Entry entry = AutoStrategyConverter.convertAutoStrategy(response);
        entry.setTitle(title);
        AdCacheManager.registerAdListener(entry);
    }

    public void setListener(AdStrategyManager listener) {
        this.listener = listener;
    }

    /**
     * Returns a File whether or not it exists; the folder is created on demand, and a failed
     * mkdirs is not reported.
     */
    public File getCacheFile(String strategyName) {
        File path = context.getExternalFilesDir(fileType);
        File dir = new File(path, cacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, strategyName);
    }


    /**
     * Example: input [A, B] where only A has two sections in the catalog gives the callback [A, B]
     * with A's sections set, then downloadMissing runs for [B]. Empty input yields an empty list;
     * otherwise resultCallback must be non-null.
     */
    @WorkerThread
    public void resolveStrategies(ArrayList<Catalog.Entry> strategyItems, ResultCallback5<List<Catalog.Entry>> resultCallback) {
        if (strategyItems == null || strategyItems.size() == 0) {
            if (resultCallback != null) {
                resultCallback.accept(new ArrayList<>());
            }
            return;
        }
        List<Catalog.Entry> entries = new ArrayList<>();
        List<Catalog.Entry> classEntries = new ArrayList<>();
        Catalog catalog = AdCacheManager.getAdConfigState();
        for (int i = 0; i < strategyItems.size(); i++) {
            Catalog.Entry entry = strategyItems.get(i);
            ArrayList<Catalog.Section> sections = findEntriesByKey(catalog, entry.getName());
            if (sections != null && sections.size() > 0) {
                entry.setSections(sections);
                classEntries.add(entry);
            } else {
                // Separate logs cover a name absent from the catalog and a name found with no
                // sections.
                if (sections == null) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + entry.getName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                }else {
                    AppLogger.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + entry.getName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                entries.add(entry);
                classEntries.add(entry);
            }
        }
        // The callback gets the list before any download starts, so missing entries arrive without
        // catalog sections.
        resultCallback.accept(classEntries);
        if (entries.size() > 0) {
            downloadMissing(classEntries, entries);
        }
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File file) throws Exception {
        // Try-with-resources closes the stream even when parsing throws; parse errors propagate to
        // the caller.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            AdAutoStrategyProto.AdAutoStrategy response = AdAutoStrategyProto.AdAutoStrategy.parseFrom(inputStream);
            return response;
        }
    }

    /**
     * Returns null without reading when the cache file is absent or unreadable.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String name) throws Exception {
        File file = getCacheFile(name);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        return parseStrategyFile(file);
    }

    /**
     * Same flow as resolveStrategies, but fastjson builds each entry from the JSON array, and
     * empty input yields null instead of an empty list. Every element must be a JSON object,
     * because optJSONObject returns null otherwise.
     */
    @WorkerThread
    public void parseStrategies(JSONArray strategyItems, ResultCallback5<List<Catalog.Entry>> resultCallback) {
        if (strategyItems == null || strategyItems.length() == 0) {
            if (resultCallback != null) {
                resultCallback.accept(null);
            }
            return;
        }
        List<Catalog.Entry> entries = new ArrayList<>();
        List<Catalog.Entry> classEntries = new ArrayList<>();
        Catalog catalog = AdCacheManager.getAdConfigState();
        for (int i = 0; i < strategyItems.length(); i++) {
            Catalog.Entry entry = JSON.parseObject(strategyItems.optJSONObject(i).toString(), Catalog.Entry.class);
            ArrayList<Catalog.Section> sections = findEntriesByKey(catalog, entry.getName());
            if (sections != null && sections.size() > 0) {
                entry.setSections(sections);
                classEntries.add(entry);
            } else {
                if (sections == null) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + entry.getName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                }else {
                    AppLogger.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + entry.getName() + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                entries.add(entry);
                classEntries.add(entry);
            }
        }
        resultCallback.accept(classEntries);
        if (entries.size() > 0) {
            downloadMissing(classEntries, entries);
        }
    }

    public File getValidFile(String name) {
        File file = getCacheFile(name);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        return file;
    }

    public void touch(File file) {
        // The boolean result of setLastModified is dropped.
        file.setLastModified(System.currentTimeMillis());
    }

}
