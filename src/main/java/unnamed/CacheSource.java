/*
 * A one-method callback that is handed a non-null AdRequest through onRequestAttached.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新触发回调
 */
public interface CacheSource {
    void onRequestAttached(@NonNull AdRequest refreshLayout);
}
