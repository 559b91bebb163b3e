/*
 * Callback contract between ad loaders and the component that shows them. It decides whether a
 * candidate replaces the current loader, tracks visibility, load failures and lifecycle events,
 * and exposes load, reset and destroy controls.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderCallback {
    boolean shouldReplace(AdLoader candidate, AdLoader current);
    void setLoaders(List<AdListItem> loaders);
    boolean isLoading();
    void onLoadFailed(AdLoader adLoader, int errorCode);
    String getLoaderId(AdLoader adLoader);
    void setLoaderVisible(AdLoader adLoader, boolean visible);
    void onLoaderChanged(AdLoader adLoader, boolean isNew);
    void reset();
    boolean canShow(AdLoader adLoader);
    void destroy();
    void load();
    void setSlotId(String slotId);
    void reportEvent(String event, String key, String timestamp);
    void onResume();
}
