/*
 * Drives scrolling of a list-like view from a ValueAnimator. createAnimatorListener stores the
 * distance as the starting offset and returns this object as the listener only if the view can
 * scroll that way. Each update then scrolls by the change since the last animated value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * ListView/GridView or such continuously scrolling widget
 */
public class ListScrollAnimator extends ScrollAnimator {

    public ListScrollAnimator(@NonNull View reference) {
        super(reference);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createAnimatorListener(int distance) {
        if (targetView == null || distance == 0) return null;
        if (distance < 0) {
            if (!ScrollUtils2.canScrollDown(targetView)) return null;

        } else if (distance > 0) {
            if (!ScrollUtils2.canScrollUp(targetView)) return null;
        }
        scrollOffset = distance;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: with the offset at 100 and an animated value of 80, the view scrolls by -20 and
        // the offset becomes 80.
        int value = (int) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                ListViewScroller.scrollListBy((AbsListView) targetView, value - scrollOffset);
            } else {
                targetView.scrollBy(value - scrollOffset, 0);
            }
        } catch (Throwable ignored) {
        }
        scrollOffset = value;
    }
}
