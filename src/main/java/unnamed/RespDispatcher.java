/*
 * Hands ad results to listeners through one of two callbacks chosen by mode. One fans out to a
 * list of listeners; the other notifies a single next callback first and then the list. Both
 * forward a cached successful result at once. An uncached successful result is forwarded only
 * after the LifecycleService login reports back with a user or an error. A failed or null result
 * is forwarded at once, and a null result first becomes a record with status -1. The listener
 * lists are kept as passed in and cleared after every dispatch, so later results reach only
 * listeners added to that list afterwards.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class RespDispatcher {

    private final AdCallback3 listCallback;
    private final AdCallback3 chainedCallback;

    public RespDispatcher(List<AdCallback3> chainListeners, List<AdCallback3> listListeners, AdCallback3 chainedListener) {
        listCallback = new ListCallback(listListeners);
        chainedCallback = new ChainedCallback(chainedListener, chainListeners);
    }

    /**
     * Only mode 2 selects the chained callback; mode 1 and any other value, e.g. 0, give the list
     * callback.
     */
    public AdCallback3 getCallback(int mode) {
        switch (mode) {
            case 1:
                return listCallback;
            case 2:
                return chainedCallback;
            default:
                return listCallback;
        }
    }

    static public final class ListCallback implements AdCallback3 {

        private final List<AdCallback3> listeners;

        public ListCallback(List<AdCallback3> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onResult(AdInfoRecord result) {
            if (result != null && result.isSuccess()) {
                if (result.isCached()) {
                    dispatchResult(result);
                    return;
                }
                // result is reassigned in the else branch, so it is not effectively final; this
                // copy lets the login lambda capture it.
                final AdInfoRecord adInfoRecord = result;
                ComponentRegistry.getInstance(LifecycleService.class).login(result,
                        userInfo -> forwardWithUser(adInfoRecord, userInfo),
                        error -> handleError(error));
            } else {
                // Listeners therefore never receive null: a missing result becomes a failure
                // record with status -1.
                if (result == null) {
                    result = new AdInfoRecord();
                    result.setStatusCode(-1);
                    result.setSourceName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                dispatchResult(result);
            }
        }

        /**
         * Unlike onResult, this forwards to every non-null listener without clearing the list, so
         * it can repeat for each response.
         */
        @Override
        public void onResp(BaseResp resp) {
            for (AdCallback3 il : listeners) {
                if (il != null) {
                    il.onResp(resp);
                }
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }

        /**
         * Null entries are skipped. Clearing the shared list makes each registered listener get
         * one result, and it empties the caller's own list too.
         */
        private void dispatchResult(AdInfoRecord adInfoRecord) {
            for (AdCallback3 il : listeners) {
                if (il != null) {
                    il.onResult(adInfoRecord);
                }
            }
            listeners.clear();
        }

        /**
         * The user info is only logged, and the original record is dispatched unchanged, without
         * the user attached.
         */
        private void forwardWithUser(AdInfoRecord baseRes, UserInfo finalInfo) {
            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalInfo);
            dispatchResult(baseRes);
        }

        /**
         * A YGServerError keeps its server error code, while any other VolleyError becomes status
         * -1; either way, the error message is stored as the source name.
         */
        private void handleError(VolleyError error) {
            AdInfoRecord result = new AdInfoRecord();
            if (error instanceof YGServerError) {
                result.setStatusCode(((YGServerError) error).getErrorCode());
            } else {
                result.setStatusCode(-1);
            }
            result.setSourceName(error.getMessage());
            dispatchResult(result);
        }
    }

    /**
     * Handles success, cache and failure like ListCallback, except that next is notified before
     * the list and is never cleared.
     */
    static public final class ChainedCallback implements AdCallback3 {

        private final List<AdCallback3> listeners;
        private AdCallback3 next;

        public ChainedCallback(AdCallback3 next, List<AdCallback3> listeners) {
            this.listeners = listeners;
            this.next = next;
        }

        @Override
        public void onResult(AdInfoRecord result) {
            if (result != null && result.isSuccess()) {
                if (result.isCached()) {
                    dispatchResult(result);
                    return;
                }
                final AdInfoRecord adInfoRecord = result;
                ComponentRegistry.getInstance(LifecycleService.class).login(result,
                        userInfo -> forwardWithUser(adInfoRecord, userInfo),
                        error -> handleError(error));
            } else {
                if (result == null) {
                    result = new AdInfoRecord();
                    result.setStatusCode(-1);
                    result.setSourceName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                dispatchResult(result);
            }
        }

        /**
         * The next callback sees the response before any listener in the list.
         */
        @Override
        public void onResp(BaseResp resp) {
            if (next != null) {
                next.onResp(resp);
            }
            for (AdCallback3 il : listeners) {
                if (il != null) {
                    il.onResp(resp);
                }
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {

        }

        /**
         * Only the list is cleared, so next keeps receiving every later result while list
         * listeners get one each.
         */
        private void dispatchResult(AdInfoRecord adInfoRecord) {
            if (next != null) {
                next.onResult(adInfoRecord);
            }
            for (AdCallback3 il : listeners) {
                if (il != null) {
                    il.onResult(adInfoRecord);
                }
            }
            listeners.clear();
        }

        private void forwardWithUser(AdInfoRecord baseRes, UserInfo finalInfo) {
            AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + finalInfo);
            dispatchResult(baseRes);
        }

        private void handleError(VolleyError error) {
            AdInfoRecord result = new AdInfoRecord();
            if (error instanceof YGServerError) {
                result.setStatusCode(((YGServerError) error).getErrorCode());
            } else {
                result.setStatusCode(-1);
            }
            result.setSourceName(error.getMessage());
            dispatchResult(result);
        }

    }
}
