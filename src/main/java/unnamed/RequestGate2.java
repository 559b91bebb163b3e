/*
 * Sends each A/B test request at most once until it succeeds. A request is keyed by owner plus
 * test name. It is skipped if an MMKV store already marks that key done or if it is still in
 * flight; otherwise the key is put in the in-flight list and the request goes to AdRequester.
 * Success writes true for the key to MMKV, and success, failure and exceptions all remove the key
 * from the in-flight list, so only a recorded success stops later attempts. The gate itself is a
 * lazily created singleton.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RequestGate2 {

    private static final String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile RequestGate2 instance;
    /**
     * A thread-safe list, because entries are removed from request callbacks as well as the
     * calling thread.
     */
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();

    private RequestGate2() {
    }

    public static RequestGate2 getInstance() {
        if (instance == null) {
            synchronized (RequestGate2.class) {
                if (instance == null) {
                    instance = new RequestGate2();
                }
            }
        }
        return instance;
    }

    /**
     * MMKV is left untouched here, so a later request for the same key is sent again.
     */
    private void onRequestFailed(AbTestInfo info, String key, VolleyError error) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage();
        pendingKeys.remove(key);
    }

    private void onRequestSuccess(String key, AbTestInfo info, JSONObject data) {
        // If the store is unavailable the success is not persisted; the key only leaves the
        // in-flight list and may be requested again.
        MMKV kv = MmkvManager.getInstance().getMmkv(storeKey);
        if (kv != null) {
            kv.encode(key, true);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        pendingKeys.remove(key);
    }

    public void request(AbTestInfo info) {
        // The key is plain concatenation with no separator; owner "ab" with test "c" gives "abc",
        // the same as owner "a" with test "bc".
        String key = info.owner + info.testName;
        try {
            MMKV kv = MmkvManager.getInstance().getMmkv(storeKey);
            // MMKV's decodeBool returns false for a missing key, so a key that was never stored
            // does not count as done.
            if (kv != null && kv.decodeBool(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (pendingKeys.contains(key)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // The key is added before the request goes out so that a repeat call made in the
            // meantime is skipped, and the callbacks remove it again.
            pendingKeys.add(key);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            AdRequester.getInstance().requestAd(info, json -> onRequestSuccess(key, info, json), error -> onRequestFailed(info, key, error));
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
            pendingKeys.remove(key);
        }
    }
}
