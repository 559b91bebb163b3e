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
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int distance) {
        if (targetView == null || distance == 0) return null;
        if (distance < 0) {
            if (!ScrollUtils2.canScrollBackward(targetView)) return null;

        } else if (distance > 0) {
            if (!ScrollUtils2.canScrollForward(targetView)) return null;
        }
        lastValue = distance;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                ListViewScroller.scrollListBy((AbsListView) targetView, value - lastValue);
            } else {
                targetView.scrollBy(value - lastValue, 0);
            }
        } catch (Throwable ignored) {
        }
        lastValue = value;
    }
}
