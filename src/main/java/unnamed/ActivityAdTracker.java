/*
 * Keeps per-activity ad state while registered as an Android activity lifecycle listener.
 * keywordMap holds keyword lists by tag, and creating an activity marks each tag with a keyword in
 * its local class name as matched, which later lets removeKeyword drop that tag. It can also wrap
 * a matching activity's decor view content in a ProxyAdFrameLayout once per class name, remember
 * which ad ids each activity has seen, and flag repeated touch coordinates. Destroying an activity
 * clears the touch flag and its wrapped marker.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.manager.ProxyAdFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityAdTracker implements Application.ActivityLifecycleCallbacks {

    private final String tagName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile ActivityAdTracker instance;
    /**
     * Set by recordTouch and cleared only in clearActivity, so it stays true until an activity is
     * destroyed.
     */
    private boolean duplicateTouch;
    private float lastTouchX;
    private float lastTouchY;
    public HashSet<String> frameWrappedActivities = new HashSet<>();

    /**
     * Tags matched by a created activity; putKeywords clears a tag from this set, and
     * removeKeyword acts only on tags listed here.
     */
    private HashSet<String> matchedKeys = new HashSet<>();
    private ConcurrentHashMap<String, ArrayList<String>> keywordMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, HashSet<String>> seenValues = new ConcurrentHashMap<>();

    private ActivityAdTracker() {
        // nothing
    }

    /**
     * Matching is by substring, and every tag with a hit is added: keyword "Ad" matches a class
     * named "ui.AdActivity".
     */
    private void matchKeywords(Activity activity) {
        for (Map.Entry<String, ArrayList<String>> entry : keywordMap.entrySet()) {
            ArrayList<String> keywords = entry.getValue();
            if (keywords != null) {
                for (String keyword : keywords) {
                    if (activity.getLocalClassName().contains(keyword)) {
                        matchedKeys.add(entry.getKey());
                    }
                }
            }
        }
    }

    private void wrapDecorView(Activity activity) {
        String activityName = activity.getLocalClassName();
        boolean matched = false;
        for (ArrayList<String> keywords : keywordMap.values()) {
            if (keywords != null) {
                for (String keyword : keywords) {
                    if (activity.getLocalClassName().contains(keyword)) {
                        matched = true;
                        break;
                    }
                }
            }
            if (matched) break;
        }

        if (!matched) return;

        // The name guard blocks a second wrap of the same class until clearActivity runs, and the
        // name is recorded even when the window is null.
        if (frameWrappedActivities.contains(activityName)) return;
        Window window = activity.getWindow();
        if (window != null) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (decorView != null) {
                FrameLayout wrapper = new ProxyAdFrameLayout(activity);
                // Walking down from the last index keeps the remaining indexes valid during
                // removal, and each child must leave the decor view first because a view can have
                // only one parent.
                for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                    View child = decorView.getChildAt(i);
                    if (child != null) {
                        decorView.removeView(child);
                        wrapper.addView(child);
                    }
                }
                decorView.addView(wrapper);
            }
        }
        frameWrappedActivities.add(activityName);
    }

    /**
     * The volatile field is read once into a local, and the lock is taken only while no instance
     * exists.
     */
    public static ActivityAdTracker getInstance() {
        ActivityAdTracker localInstance = instance;
        if (localInstance == null) {
            synchronized (ActivityAdTracker.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new ActivityAdTracker();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    private void clearActivity(Activity activity) {
        String activityName = activity.getLocalClassName();
        duplicateTouch = false;
        frameWrappedActivities.remove(activityName);
    }

    /**
     * For each activity name, the first sighting of an id returns false and a repeat returns true.
     * An empty id or any error also gives false; ("Main","x") then ("Main","x") gives false, then
     * true.
     */
    public boolean checkDuplicate(String activityName, String adId) {
        if (TextUtils.isEmpty(adId)) return false;
        try {
            HashSet<String> ids = seenValues.get(activityName);
            if (ids == null) {
                ids = new HashSet<>();
                ids.add(adId);
                seenValues.put(activityName, ids);
                return false;
            } else {
                return !ids.add(adId);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Removes both the match and the keyword list, but only for a matched tag; an exception still
     * reports true.
     */
    public boolean removeKeyword(String tag) {
        try {
            if (!this.matchedKeys.contains(tag)) return false;
            this.matchedKeys.remove(tag);
            keywordMap.remove(tag);
            return true;
        } catch (Exception exception) {
            return true;
        }
    }

    /**
     * Resetting the match means removeKeyword refuses this tag until a newly created activity
     * matches again.
     */
    public void putKeywords(String tag, ArrayList<String> keywords) {
        try {
            this.matchedKeys.remove(tag);
            keywordMap.put(tag, keywords);
        } catch (Exception exception) {
            // nothing
        }
    }

    public void recordTouch(float x, float y) {
        // Two consecutive identical points set the flag unless either coordinate is zero: (10,20)
        // twice sets it, (0,20) twice does not.
        if (lastTouchX == x && lastTouchY == y && x != 0 && y != 0) duplicateTouch = true;
        lastTouchX = x;
        lastTouchY = y;
    }

    public boolean isDuplicateTouch() {
        return duplicateTouch;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try {
            matchKeywords(activity);
        } catch (Exception exception) {
            // nothing
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            clearActivity(activity);
        } catch (Exception exception) {
            // nothing
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // nothing
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // nothing
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // nothing
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // nothing
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // nothing
    }

}
