/*
 * Callback given the old and new RefreshState of a refresh layout each time its state changes,
 * with no argument null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新布局状态变化回调
 */
public interface AdStateListener {
    void onStateChanged(@NonNull AdRequest refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
