/*
 * Helpers for the statistics cache: createStat makes a new Stat record stamped with server time,
 * and buildStatsJson turns a batch of them into one upload payload. parseIdList reads string ids
 * from a JSON array of objects. createHandler gives each caller a Handler running on a newly
 * started background thread of its own.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandler(name, null);
    }

    @Nullable
    public static JSONObject buildStatsJson(List<Stat> insertStats, long uploadTime) {
        JSONObject jsonRoot = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            long serverTimeMillis = ServerTime.getServerTimeMillis();
            String uniqueId = IdGenerator.generateUniqueId();
            for (Stat stat : insertStats) {
                JSONObject s = new JSONObject();
                s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                JSONObject content;
                // An empty stored content becomes a new object, which matches createStat storing
                // an empty string for null data.
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uploadTime);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                // Stores the record's age as server time now minus its cache time; cached at 1000
                // and sent at 4000 gives 3000 ms.
                s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serverTimeMillis - stat.statCacheTime);
                jsonArray.put(s);
            }
            jsonRoot.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonArray);
        } catch (JSONException e) {
            logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        // The array is put into the root as the last step, so a JSONException in any entry makes
        // the whole batch return null rather than a partial payload.
        if (jsonRoot.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return jsonRoot;
        } else {
            return null;
        }
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject data) {
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventName;
        // New records start with both upload flags false.
        stat.content = data == null ? "" : data.toString();
        stat.statCacheTime = ServerTime.getServerTimeMillis();
        stat.uploadEnable = Boolean.FALSE;
        stat.uploadSuccess = Boolean.FALSE;
        return stat;
    }

    public static void logDebug(String message) {
    }

    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * Returns null for null data or for a missing or empty array. Otherwise the ids keep array
     * order, and an object without the key adds an empty string.
     */
    @Nullable
    public static List<String> parseIdList(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONArray jsonArray = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<String> results = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject innerObj = jsonArray.optJSONObject(i);
            String id = innerObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            results.add(id);
        }
        return results;
    }
}
