/*
 * Keeps an ordered list of live activities by registering itself as the application's lifecycle
 * callback: creation appends an activity and destruction removes it, so the tail is the newest
 * activity still alive. init must run before getTopActivity or getAppContext return anything
 * useful. finishAll drains the list, finishing each activity not already finishing, then ends the
 * process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker2 INSTANCE = new ActivityTracker2();
    /**
     * add appends at the tail and getLast reads it, while pop in finishAll takes from the head, so
     * activities are finished oldest first.
     */
    private LinkedList<Activity> activityStack = new LinkedList<>();    //借用一个开放堆栈来记录打开的Activity
    private Context appContext;

    public static ActivityTracker2 getInstance() {
        return INSTANCE;
    }

    public void finishAll() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Context getAppContext() {
        return appContext;
    }

    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
        // Stores the application context rather than the one passed in, so an Activity given to
        // init is not held by the singleton.
        appContext = context.getApplicationContext();
    }

    public Activity getTopActivity() {
        // Returns null before any activity is created or after all have been destroyed.
        return !activityStack.isEmpty() ? activityStack.getLast() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps each activity in the list at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }
}
