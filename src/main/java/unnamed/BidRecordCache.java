/*
 * Keeps one bid record per ad position id in a sorted concurrent map and mirrors the whole map as
 * a JSON string in an MMKV store. The singleton is built through the nested holder class, and its
 * constructor loads the stored JSON into the map. recordBid stores or replaces an entry,
 * markShowed flags it, and getBidInfo turns a fresh entry into a string map or drops an expired
 * one. Every change to the map is followed by save, which serializes the whole map on a task
 * posted through HandlerUtils.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {
    
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String BID_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public static BidRecordCache getInstance() {
        return InitializationManager.getInstance();
    }
    
    /**
     * A skip-list map keeps keys in ascending order, so the saved JSON lists positions by id, and
     * its weakly consistent iteration lets the posted save task serialize while other threads put
     * or remove entries.
     */
    private final Map<Integer, BidRecordBean> mCachedValues = new ConcurrentSkipListMap<>();
    private final MMKV mMMKV = MmkvStore2.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    
    private BidRecordCache() {
        load();
    }
    
    private boolean isLookupFound() {
        return LookupUtils.find(StringDecoder.decode(new byte[]{}, new byte[]{})) != null;
    }
    
    /**
     * A missing or empty stored string leaves the map empty; the TypeReference turns the JSON
     * object's string keys back into Integer keys.
     */
    private void load() {
        String ss = mMMKV.decodeString(CACHE_KEY, "");
        if (!TextUtils.isEmpty(ss)) {
            AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ss);
            Map<Integer, BidRecordBean> map = JSON.parseObject(ss, new TypeReference<Map<Integer, BidRecordBean>>() {});
            if (map != null && !map.isEmpty()) {
                mCachedValues.putAll(map);
            }
        }
    }
    
    /**
     * The limit is 86,400,000 ms, one day, and it fits in an int; a record requested exactly one
     * day ago is still fresh because the test is strictly greater.
     */
    private boolean isExpired(BidRecordBean bean) {
        return System.currentTimeMillis() - bean.requestTime > 24 * 60 * 60 * 1000;
    }

    /**
     * The JSON is built when the posted task runs, so each write stores the map as it is at that
     * moment, including any changes made after save was called.
     */
    private void save() {
        HandlerUtils.runTask(this::saveSync);
    }
    
    private void saveSync() {
        String jsonString = JSON.toJSONString(mCachedValues);
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonString);

        mMMKV.encode(CACHE_KEY, jsonString);
    }

    /**
     * Returns null when the position has no record or the record has expired; an expired record is
     * removed and the removal is persisted, so a later call also returns null.
     */
    public ArrayMap<String, String> getBidInfo(int id, boolean containSelf) {
        BidRecordBean bean = mCachedValues.get(id);
        if (bean != null) {
            if (isExpired(bean)) {
                mCachedValues.remove(id);
                save();
            } else {
                ArrayMap<String, String> ab = new ArrayMap<>();
                // The constant is on the left of equals, so a null sourceType matches no branch
                // and falls through to the final else.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.sourceType)) {
                    ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.sourceType)) {
                    ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.sourceType)) {
                    ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.sourceType)) {
                    ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // The price is (ecpm + bid ratio) times 100, truncated toward zero: ecpm 1.25 with
                // ratio 0.5 gives 175, and a sum of 1.2345 gives 123.
                ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + (int)(100 * (bean.ecpm + AdPositionManager2.getInstance().getBidRatio().doubleValue())));
                ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), containSelf ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                ab.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isShowed ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
                return ab;
            }
        }
        return null;
    }
    
    /**
     * Flags the record only when predictId equals the stored sourceSessionId; a null predictId or
     * an unknown id changes nothing and triggers no save.
     */
    public void markShowed(String tag, String predictId, int id) {
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + predictId + StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
        BidRecordBean bean = mCachedValues.get(id);
        if (bean != null && predictId != null && predictId.equals(bean.sourceSessionId)) {
            bean.isShowed = true;
            save();
        }
    }
    
    public void recordBid(boolean isGroup, String predictId, String accessSessionId, String adn, String id, int posId
            , double ecpm, String posCode, boolean isShow, long requestTime) {
        AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accessSessionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + posId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adn + StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{}) + posCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + isGroup + StringDecoder.decode(new byte[]{}, new byte[]{}) + predictId + StringDecoder.decode(new byte[]{}, new byte[]{}) + isShow + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestTime);
        // Calls with a null accessSessionId or id are logged but never stored.
        if (accessSessionId != null && id != null) {
            BidRecordBean patch = mCachedValues.get(posId);
            if (patch != null) {
                // The isEnabled check avoids serializing the old record when verbose logging is
                // off.
                if (AppLogger.isEnabled()) {
                    AppLogger.verbose(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(patch));
                }
            }
            // A stored record is replaced when it is missing, expired, from a different session,
            // or lower in ecpm: stored 2.0 in the same session stays for a new 1.5 or 2.0 and is
            // replaced by 3.0.
            if (patch == null || isExpired(patch) || !TextUtils.equals(predictId, patch.sessionId) || patch.ecpm < ecpm) {
                mCachedValues.put(posId, new BidRecordBean(predictId, accessSessionId, adn, id, posId, ecpm, posCode, isShow, requestTime));
                save();
            }
        }
    }
    
    /**
     * The JVM initializes this holder once, on the first getInstance call, so concurrent first
     * calls share one instance and the stored JSON is loaded once.
     */
    public static final class InitializationManager {
        private static final BidRecordCache INSTANCE = new BidRecordCache();
        
        private InitializationManager() {
        }
        
        public static BidRecordCache getInstance() {
            return INSTANCE;
        }
    }
}
