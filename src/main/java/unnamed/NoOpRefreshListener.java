/*
 * Gives each of the eleven overridden AdViewListener callbacks, which cover footer view changes,
 * request attachment, refresh state and ad item events, an empty body. A subclass can extend it
 * and override only the callbacks it needs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class NoOpRefreshListener implements AdViewListener {

    @Override
    public void onViewPositionChanged(LoadMoreFooter refreshFooter, int x, int y) {

    }

    @Override
    public void onViewVisibilityChanged(LoadMoreFooter refreshFooter, boolean isVisible) {

    }

    @Override
    public void onViewSizeChanged(LoadMoreFooter refreshFooter, int width, int height) {

    }

    @Override
    public void onViewAnimated(LoadMoreFooter refreshFooter, boolean isAnimated, float percent, int height, int totalHeight, int frameTime) {

    }

    @Override
    public void onRequestAttached(@NonNull AdRequest adRequest) {

    }

    @Override
    public void onRequestDetached(@NonNull AdRequest adRequest) {

    }

    /**
     * Both the old and the new RefreshState are ignored, so state transitions have no effect
     * unless a subclass overrides this.
     */
    @Override
    public void onStateChanged(@NonNull AdRequest adRequest, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onAdSizeChanged(AdItem adItem, int width, int height) {

    }

    @Override
    public void onAdAnimated(AdItem adItem, boolean loaded, float progress, int total, int current, int percentage) {

    }

    @Override
    public void onAdStateChanged(AdItem adItem, boolean loaded) {

    }

    @Override
    public void onAdPositionChanged(AdItem adItem, int offsetX, int offsetY) {

    }
}
