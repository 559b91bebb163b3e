/*
 * Keeps live activities in a list ordered by last creation or resume, with the last element on
 * top. Every method locks the single instance, so callbacks and getTopActivity never interleave.
 * Example: A created, then B created gives top B; A resumed moves A to the top; B destroyed leaves
 * A.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面（由 {@link AppForegroundMonitor} 告知创建、回到前台与销毁），最近回到前台的在最上面。
 */
public final class ActivityTracker3 {

    private static final ActivityTracker3 INSTANCE = new ActivityTracker3();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityTracker3() {
    }

    public static ActivityTracker3 getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreated(Activity activity) {
        // Removing first keeps an activity from appearing twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void onResumed(Activity activity) {
        // Only activities already tracked are reordered; an unknown activity is not added on
        // resume.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void onDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        // Returns null when nothing is tracked.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
