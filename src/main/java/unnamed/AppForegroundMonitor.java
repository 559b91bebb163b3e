/*
 * Tracks whether the app is in the foreground by counting started activities through one
 * registered lifecycle callback, and reacts to the two transitions. The first start after all
 * activities were stopped resumes the usage timer, starts the tick loop and, if the app was away
 * longer than a configured interval, may route through ARouter. The last stop pauses the timer,
 * stamps backgroundTime and may schedule delayed tasks. backgroundTime is the state these paths
 * share, with -1 meaning no background period is pending.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppForegroundMonitor {

    /**
     * Counts activities between onActivityStarted and onActivityStopped; a change from 0 to 1
     * marks entering the foreground and 1 to 0 leaving it, so every start needs a matching stop.
     */
    private int startedCount;
    /**
     * Taken from InstanceHolder, so the outer and holder fields refer to the same single object.
     */
    private static final AppForegroundMonitor instance = AppForegroundMonitor.InstanceHolder.getInstance();
    /**
     * Local class names that isExcludedActivity matches exactly; the static block fills it with
     * seven entries.
     */
    private static final List<String> activityWhitelist = new ArrayList();
    /**
     * Time in ms of the last foreground entry, compared with backgroundTime to measure how long
     * the app was away.
     */
    private long launchTime = System.currentTimeMillis();
    private long backgroundTime = -1;
    /**
     * Grows by 10 on each run of tickTask, which reposts itself every 10000 ms.
     */
    private int elapsedTicks = 0;
    private Runnable emptyTask = () -> {};
    private Runnable tickTask = () -> {
        this.tick();
    };


    public static class InstanceHolder {
        private static final AppForegroundMonitor instance = new AppForegroundMonitor();

        private InstanceHolder() {
        }

        public static AppForegroundMonitor getInstance() {
            return instance;
        }
    }

    static {

        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activityWhitelist.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Call this before any activity starts: a stop without a counted start would drive
     * startedCount below zero and break the 0 and 1 checks.
     */
    public void registerActivityCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String arg = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                String cls = activity.getLocalClassName();
                // Activities whose local class name contains either marker go to ActivityTracker3.
                // The one whose name matches the app provider's activity name returns early
                // instead, so it also skips the MainActivity check below.
                if (cls.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || cls.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String mainPm = ComponentManager.Companion.getInstance().getAppProvider().getActivityName();
                    if (TextUtils.equals(mainPm, cls)) {
                        return;
                    }
                    ActivityTracker3.getInstance().onCreated(activity);
                }
                if (activity instanceof MainActivity) {
                    // onActivityCreated runs before onActivityStarted for the same activity, so
                    // clearing the stamp here keeps a newly created MainActivity from being
                    // handled as a return from the background.
                    AppForegroundMonitor.this.backgroundTime = -1L;
                    if (!SettingsStore.getInstance().isFlagEnabled()) {
                        AppBootstrap.getInstance().startCollection();
                    }
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker3.getInstance().onDestroyed(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                ActivityTracker3.getInstance().onResumed(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                String str = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                AppForegroundMonitor.this.startedCount++;
                // Only the step from 0 to 1 runs the foreground work; starting a second activity
                // while one is visible just raises the count.
                if (AppForegroundMonitor.this.startedCount == 1) {
                    UsageTimer.getInstance().resume();
                    AppForegroundMonitor.this.launchTime = System.currentTimeMillis();
                    if (AppForegroundMonitor.this.backgroundTime != -1) {
                        String excludedMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + AppForegroundMonitor.this.isExcludedActivity(activity);
                        if (!AppForegroundMonitor.this.isExcludedActivity(activity)) {
                            // Converts a value in seconds to ms, multiplying as long. For example,
                            // 30 gives 30000: a stay of 45000 ms (launchTime - backgroundTime)
                            // exceeds it, and one of 20000 ms does not. A negative result falls
                            // back to the default interval.
                            long intvalue = SettingsStore.getInstance().getMapInt() * 1000L;
                            if (intvalue < 0) {
                                intvalue = ConfigConstants.defaultBackgroundInterval;
                            }
                            // Back in the foreground after staying in the background longer than the interval
                            if (AppForegroundMonitor.this.launchTime - AppForegroundMonitor.this.backgroundTime > intvalue && SettingsStore.getInstance().isCachedFlagSet() && SettingsStore.getInstance().isFlagEnabled()) {
                                String arg24 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                String arg25 = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Navigation is skipped while the lifecycle provider reports it as
                                // suppressed; withTransition(0, 0) opens the route from the
                                // current activity with no animation.
                                if (!ComponentManager.Companion.getInstance().getLifecycleProvider().isNavigationSuppressed()) {
                                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withTransition(0, 0).navigation(activity);
                                }
                            }
                        }
                        // Reset whether or not the activity was excluded, so each background
                        // period is acted on only once.
                        AppForegroundMonitor.this.backgroundTime = -1L;
                    }
                    MainThreadPoster.removeCallbacks(AppForegroundMonitor.this.emptyTask);
                    MainThreadPoster.post(AppForegroundMonitor.this.tickTask);
                    // An excluded activity coming to the front does not report the app as
                    // foregrounded to the lifecycle provider.
                    if (!AppForegroundMonitor.this.isExcludedActivity(activity)) {
                        ComponentManager.Companion.getInstance().getLifecycleProvider().onForeground();
                    }
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                String str = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                AppForegroundMonitor.this.startedCount--;
                // The last started activity has stopped, so the app has gone to the background.
                if (AppForegroundMonitor.this.startedCount == 0) {
                    UsageTimer.getInstance().pauseTiming();
                    AppForegroundMonitor.this.backgroundTime = System.currentTimeMillis();
                    SharedPrefs sp = SharedPrefs.openPrimary(AppContextHolder2.getAppContext());
                    boolean agreed = sp.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int delay = sp.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + agreed + delay;
                    // Tasks are scheduled only when neither the stored flag nor the settings
                    // agreement is set and the stored delay is positive. The delay is in seconds,
                    // so 5 schedules emptyTask after 5000 ms; tickTask is posted after a fixed
                    // 10000 ms.
                    if (!agreed && !SettingsStore.getInstance().isAgreementAccepted() && delay > 0) {
                        MainThreadPoster.scheduleDelayed(AppForegroundMonitor.this.emptyTask, delay * 1000);
                        MainThreadPoster.postDelayed(AppForegroundMonitor.this.tickTask, 10000L);
                    }
                    // Reported on every background transition, whether or not anything was
                    // scheduled above.
                    ComponentManager.Companion.getInstance().getLifecycleProvider().onBackground();
                }
            }
        });
    }

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    private AppForegroundMonitor() {
    }

    /**
     * Runs two checks. First, the local class name must exactly match a whitelist entry. Second,
     * for a class whose full name contains the placement marker, a static method is found by
     * reflection on the class named by placementNameValue and called with the activity. Any
     * failure there, such as a missing class or method or a null result on unboxing, is caught and
     * gives false.
     */
    private boolean isExcludedActivity(Activity activity) {
        for (String name : activityWhitelist) {
            if (activity.getLocalClassName().equals(name)) {
                return true;
            }
        }
        if (activity.getClass().getName().contains(ConfigConstants.placementExtraValue)) {
            try {
                Class<?> clazz = Class.forName(ConfigConstants.placementNameValue);
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                // The null receiver means the reflected method must be static.
                Object result = method.invoke(null, activity);
                return (Boolean) result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Each run adds 10 and posts itself again after 10000 ms, so the loop continues from the one
     * post made on entering the foreground.
     */
    private void tick() {
        this.elapsedTicks += 10;
        String arg = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.elapsedTicks;
        MainThreadPoster.postDelayed(this.tickTask, 10000L);
    }

}
