/*
 * Lets one request load an ad for a key while later requests on that key wait and then reuse its
 * AdLoader. addLoader makes the first request in an empty list the loader, attaching a listener
 * and calling requestRefresh; distinct later requests are just queued. When the load ends, the
 * listener removes its own entry, gives the loader to every waiter or passes them the failure
 * message, and drops the key.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdLoadRegistry {

    /**
     * Entries are looked up by getAdSourceId() elsewhere, so they are reached only when the key
     * given to addLoader equals that id.
     */
    private final Map<String, CopyOnWriteArrayList<AdLoadEntry>> pendingAds = new ConcurrentHashMap<>();

    /**
     * True only when the request was queued as a waiter; false also covers an empty key, refused
     * duplicates, and this request starting the load itself.
     */
    public boolean addLoader(String prefix, AdPositionController adReq) {
        if (TextUtils.isEmpty(prefix)) {
            return false;
        }

        CopyOnWriteArrayList<AdLoadEntry> bucket = null;
        if (pendingAds.containsKey(prefix)) {
            bucket = pendingAds.get(prefix);
            if (bucket == null) {
                bucket = new CopyOnWriteArrayList<>();
            }
        } else {
            bucket = new CopyOnWriteArrayList<>();
            pendingAds.put(prefix, bucket);
        }

        AdLoadEntry entry = new AdLoadEntry();
        entry.setRequest(adReq);
        if (!bucket.isEmpty()) {
            // An equal entry that is this very request, or one still loading, is refused.
            if (bucket.contains(entry)) {
                AdLoadEntry inFlight = bucket.get(bucket.indexOf(entry));
                if (inFlight.getRequest() == adReq) {
                    return false;
                }
                if (inFlight.isLoading()) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
            }
            bucket.add(entry);
            return true;
        }

        // First request for this key loads; later ones wait and share its result
        entry.setLoading(true);
        class LoadListener extends AdRequestListener {
            LoadListener(AdPositionController req) {
                super(req);
            }

            @Override
            public void onAdLoaded() {
                // Null means no list or an empty one, and then the key stays in the map.
                List<AdLoadEntry> pending = collectPending(request);
                if (pending == null) {
                    return;
                }
                AdLoader adLoader = request.getLoader();
                if (adLoader != null) {
                    // Reset, then raised once per waiter: two waiters mean two addShareCount
                    // calls, and both get this same AdLoader.
                    adLoader.resetShareCount();
                } else {
                    // A success without a loader is treated as a failure, so waiters are told
                    // rather than left without one.
                    onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                for (AdLoadEntry item : pending) {
                    adLoader.addShareCount();
                    item.getRequest().setLoader(adLoader);
                }
                pendingAds.remove(request.getAdSourceId());
            }

            @Override
            public void onAdFailed(String msg) {
                List<AdLoadEntry> pending = collectPending(request);
                if (pending == null) {
                    return;
                }
                for (AdLoadEntry item : pending) {
                    item.getRequest().getEventListener().onAdFailed(msg);
                }
                pendingAds.remove(request.getAdSourceId());
            }
        }

        // The listener goes on before requestRefresh so that a completion during that call is
        // still heard.
        adReq.addListener(new LoadListener(adReq));
        adReq.requestRefresh();

        bucket.add(entry);
        return false;
    }

    /**
     * False only for a live loader that is loading or ready; a null request, a null id, or a
     * missing or destroyed loader gives true.
     */
    public boolean canLoad(AdPositionController adReq) {
        final String prefix = adReq != null ? adReq.getAdSourceId() : null;
        if (prefix == null) {
            return true;
        }

        AdLoader adLoader = adReq.getLoader();
        if (adLoader != null && !adLoader.isDestroyed()) {
            if (adLoader.isLoading() || adLoader.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notifies every other waiter of failure, then drops the key even when nothing was queued.
     */
    public void cancelLoad(AdPositionController adReq) {
        final String prefix = adReq != null ? adReq.getAdSourceId() : null;
        if (prefix == null) {
            return;
        }
        List<AdLoadEntry> entries = collectPending(adReq);
        if (entries != null) {
            for (AdLoadEntry entry : entries) {
                AdPositionController cancelledReq = entry.getRequest();
                cancelledReq.getEventListener().onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        pendingAds.remove(prefix);
    }

    /**
     * Removes this request's entry and returns the live, possibly empty list; null for a null id
     * or a missing or empty list.
     */
    private List<AdLoadEntry> collectPending(AdPositionController adReq) {
        String prefix = adReq.getAdSourceId();
        if (prefix == null) {
            return null;
        }
        if (pendingAds.containsKey(prefix)) {
            CopyOnWriteArrayList<AdLoadEntry> queue = pendingAds.get(prefix);
            if (queue == null || queue.isEmpty()) {
                return null;
            }
            AdLoadEntry probe = new AdLoadEntry();
            probe.setRequest(adReq);
            queue.remove(probe);
            return queue;
        }
        return null;
    }

    public static AdLoadRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class AdRequestListener extends EmptyAdListener {
        public final AdPositionController request;

        public AdRequestListener(AdPositionController req) {
            this.request = req;
        }
    }

    public static class AdLoadEntry {
        private AdPositionController request;
        private boolean loading;

        public AdPositionController getRequest() {
            return request;
        }

        public boolean isLoading() {
            return loading;
        }

        public boolean setLoading(boolean status) {
            this.loading = status;
            return status;
        }

        public AdPositionController setRequest(AdPositionController req) {
            this.request = req;
            return req;
        }

        /**
         * Only the request counts, so contains, indexOf and remove match by request and ignore the
         * loading flag.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AdLoadEntry)) {
                return false;
            }
            AdLoadEntry other = (AdLoadEntry) obj;
            return request.equals(other.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    /**
     * The JVM builds the instance once, when this holder class is first initialized.
     */
    public static class SingletonHolder {
        private static final AdLoadRegistry instance = new AdLoadRegistry();

        private SingletonHolder() {
        }

        public static AdLoadRegistry getInstance() {
            return instance;
        }
    }
}
