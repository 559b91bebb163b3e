/*
 * Keeps a process-wide weak reference to the latest activity that was created, started or resumed,
 * and counts activities that are started but not yet stopped. When that count goes from zero to
 * one, it refreshes user settings, posts AppStateEvent(1) and tells LifecycleService that the app
 * is in the foreground. When the count returns to zero, it posts AppStateEvent(2). An
 * AdShowTracker, built only for a config with a non-empty tag, is told of creation, start and
 * stop, with the count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every tracker instance shares it; weak, so a finished activity can still be
     * collected.
     */
    private static WeakReference<Activity> currentActivity;
    private int startedCount;
    private boolean firstLaunch = true;
    private final AdShowTracker callback;

    public ActivityTracker(AdConfig3 cfg) {
        String tag = cfg == null ? null : cfg.getTag();
        callback = TextUtils.isEmpty(tag) ? null : new AdShowTracker(tag);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Replaces the reference only when it points at another activity or its referent is gone, so
     * repeat calls for the same activity keep the existing reference.
     */
    private void trackActivity(Activity a) {
        if (currentActivity != null && currentActivity.get() != a) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(a);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        if (callback != null) {
            callback.onActivityResumed(activity);
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        // Example: start A gives 1 and runs the foreground work, start B gives 2, stop A gives 1,
        // and stop B gives 0 and posts AppStateEvent(2).
        startedCount += 1;
        if (startedCount == 1) {
            UserSettingsManager.getInstance().refreshIfNeeded();
            EventDispatcher.getInstance().post(new AppStateEvent(1));
            ComponentRegistry.getInstance(LifecycleService.class).onAppForeground();
        }
        if (callback != null) {
            callback.onActivityShown(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName());
        trackActivity(activity);
        Logger3.showStandardIfNeeded(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
        if (startedCount == 0) {
            EventDispatcher.getInstance().post(new AppStateEvent(2));
        }
        if (callback != null) {
            callback.onActivityDismissed(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle p) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying a background
        // activity leaves the current one in place.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
