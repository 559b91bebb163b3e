/*
 * Receives ad position configuration results and forwards either an ad id or an error to a
 * listener, always posted to the main thread. onLoaded takes the ad id of the first entry in the
 * config's ad list. onError logs the failure, reports an analytics event and then dispatches. When
 * an id was supplied through setLoadedAdId, the listener gets that id instead of the error.
 * setLogTag should be called before callbacks arrive, or logging uses a null tag.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public final class AdRequestHandler implements AdLoadCallback {

    private final String logPrefix;

    private String loadedAdId;
    private String logTag;

    private final AdRequestCallback listener;

    public AdRequestHandler(String logPrefix, AdRequestCallback listener) {
        this.logPrefix = logPrefix;
        this.listener = listener;
    }

    /**
     * The choice between error and fallback id is made inside run(), so loadedAdId is read when
     * the runnable executes and not when it is posted; a setLoadedAdId call made in between still
     * takes effect.
     */
    private void dispatchError(final int errorCode, final String errorMsg) {
        if(listener == null) {
            return;
        }
        HandlerUtils.postToMainAsync(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(loadedAdId)) {
                    listener.onError(errorCode, errorMsg);
                } else {
                    listener.onAdIdReceived(loadedAdId);
                }
            }
        });
    }

    @Override
    public void onError(int i, String s) {
        AppLogger.error(logTag,logPrefix + s);
        // The failure is reported with the log prefix and the error message before the listener is
        // told.
        AnalyticsReporter2.getInstance(SdkMain.getAppContext()).reportEvent(3, logPrefix, "", "", s);
        dispatchError(i, s);
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onLoaded(PositionConfigBean positionConfigBean) {
        // A null bean, a null ad list and an empty ad list are all treated as one failure with
        // code -1. dispatchError can still turn that failure into an ad id if loadedAdId is set.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().isEmpty()) {
            AppLogger.error(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            dispatchError(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AppLogger.debug(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first configured entry is used; any later entries are ignored.
        final String adId = positionConfigBean.getAdConfig().get(0).getAdId();
        if(listener != null) {
            HandlerUtils.postToMainAsync(new Runnable() {
                @Override
                public void run() {
                    listener.onAdIdReceived(adId);
                }
            });
        }
    }

    public void setLoadedAdId(String loadedAdId) {
        this.loadedAdId = loadedAdId;
    }

    /**
     * Base for listeners. Subclasses must supply onAdIdReceived. onLoaded is final and empty, so
     * the raw config never reaches them, and onError does nothing unless overridden.
     */
    public abstract static class AdRequestCallback implements AdLoadCallback {

        public abstract void onAdIdReceived(String adId);

        @Deprecated
        @Override
        public final void onLoaded(PositionConfigBean positionConfigBean) {
        }

        @Override
        public void onError(int i, String s) {
        }
    }
}
