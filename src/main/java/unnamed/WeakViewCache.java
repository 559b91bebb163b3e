/*
 * Caches Views by string key through weak references, so the cache never keeps a View alive. Once
 * clearViews has emptied a non-empty cache, the map is dropped; after that putView does nothing
 * and getView returns null.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakViewCache {

    private Map<String, WeakReference<? extends View>> views;

    public WeakViewCache() {
        this.views = new HashMap<>();
    }

    public <T extends View> void putView(String key, T view) {
        if (views == null) return;
        WeakReference<? extends View> viewRef = views.get(key);
        // The reference is replaced only when it is missing, cleared or points at a different
        // view; putting the same view again keeps the existing reference.
        if (viewRef == null || viewRef.get() == null || viewRef.get() != view) {
            viewRef = new WeakReference<>(view);
            views.put(key, viewRef);
        }
    }

    public View getView(String key) {
        if (views == null) return null;
        WeakReference<? extends View> viewRef = views.get(key);
        // Null both for an unknown key and for a View already collected.
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * 使不再使用的View引用失效，使其能被GC回收
     */
    public void clearViews() {
        // An already empty cache is left as it is and stays usable; only a non-empty one is
        // disabled.
        if (views != null && !views.isEmpty()) {
            for (Map.Entry<String, WeakReference<? extends View>> entry : views.entrySet()) {
                WeakReference<? extends View> viewRef = entry.getValue();
                if (viewRef != null) {
                    viewRef.clear();
                }
            }
            views.clear();
            views = null;
        }
    }
}
