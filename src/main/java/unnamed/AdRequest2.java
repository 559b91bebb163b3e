/*
 * Base of a network adapter that starts its SDK at most once at a time and tells callers whether
 * the network serves an ad type. In loadWithCallback, the first caller sets loading and calls
 * startSdk, later callers only queue their callbacks, and when startSdk answers, every queued
 * callback gets the same result. The default startSdk answers right after initialize, so it
 * reports success only if initialize called onInitialized before returning.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one ad network: starts the network's SDK once and says which ad types the network serves.
 * Registered per platform key in {@link AdSourceRegistry}; every loader of the network holds its adapter.
 */
public abstract class AdRequest2 {

    /** Result of starting the SDK. */
    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    /** The next activity resume is the first one. */
    public boolean firstResume = true;
    /** The SDK still has to ask for its permissions. */
    public boolean needsPermissions = true;

    /**
     * loaded stays true once set; loading is true only between a start and its answer. Both are
     * volatile for readers outside the lock.
     */
    private volatile boolean loaded;
    private volatile boolean loading;
    private boolean debugMode;
    /**
     * Callbacks of calls made while a start is in flight; the list is also the lock over the
     * loaded and loading transitions.
     */
    private final List<InitCallback> waiting = new ArrayList<>();

    /** Starts the SDK with the app's config; calls {@link #onInitialized()} when it is ready. */
    public abstract void initialize(Context context, AdConfig3 config);

    /**
     * Starts the SDK and answers the callback. Networks whose start is asynchronous override it and answer when
     * the SDK is ready.
     */
    public void startSdk(Context context, AdConfig3 config, InitCallback callback) {
        initialize(context, config);
        if (callback != null) {
            // For example, an initialize that finishes later leaves loaded false here, so the
            // callback gets failure with the source name message.
            callback.onResult(loaded, loaded ? null : getSourceName() + " not initialized");
        }
    }

    /** Starts the SDK once. */
    public void loadWithCallback(Context context, AdConfig3 config) {
        loadWithCallback(context, config, null);
    }

    /** Starts the SDK once; the callback learns the result, at once when the SDK is already started. */
    public void loadWithCallback(Context context, AdConfig3 config, InitCallback callback) {
        synchronized (waiting) {
            // Already started: answer at once, without queueing or starting again.
            if (loaded) {
                if (callback != null) {
                    callback.onResult(true, null);
                }
                return;
            }
            if (callback != null) {
                waiting.add(callback);
            }
            // The callback is queued before this check, so a second caller during a start still
            // hears the first start's result.
            if (loading) {
                return;
            }
            loading = true;
        }
        // startSdk runs outside the lock, so other callers are not blocked while the SDK starts.
        startSdk(context, config, (success, message) -> {
            List<InitCallback> callbacks;
            synchronized (waiting) {
                // A failed start clears loading but leaves loaded false, so the next call tries
                // again.
                loading = false;
                if (success) {
                    loaded = true;
                }
                // Callbacks are copied and answered outside the lock, so one that calls
                // loadWithCallback again cannot change the list being walked.
                callbacks = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (InitCallback waitingCallback : callbacks) {
                waitingCallback.onResult(success, message);
            }
        });
    }

    /** The SDK is started. */
    public void onInitialized() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /** Key of the network (the platform key of the position items). */
    public String getSourceType() {
        return getSourceName();
    }

    /** Name of the network. */
    public String getSourceName() {
        return getClass().getSimpleName();
    }

    /** App id the network's SDK was started with. */
    public String getAppId() {
        return null;
    }

    /** The network serves ads of this type. */
    public boolean isSupportedAdType(int adType) {
        return false;
    }

    /** The network shows ads of this type as interstitials. */
    public boolean isInterstitialType(int adType) {
        return false;
    }

    /** The network can load ads of this type now. */
    public boolean isAvailable(int adType) {
        // A started SDK whose network does not serve the type is unavailable, and so is every type
        // before the start.
        return isLoaded() && isSupportedAdType(adType);
    }

    /** An activity of the app resumed. */
    public void onResume(Activity activity) {
    }

    public void updatePersonalizedAds(boolean allow) {
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    public boolean supportsCustomController() {
        return false;
    }

    /** The network's error code means the request may succeed later. */
    public boolean isRetryableCode(int code) {
        return false;
    }

    public boolean isSuccessCode(int code) {
        return code == 0;
    }

    /** Order of the network among the registered ones. */
    public int getPriority() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getSourceType() + ", loaded=" + loaded + "}";
    }
}
