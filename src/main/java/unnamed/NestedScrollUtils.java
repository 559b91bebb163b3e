/*
 * Reports whether a CoordinatorLayout's app bar is fully expanded or fully collapsed. It attaches
 * an offset listener to each AppBarLayout child and forwards two flags to a ScrollOffsetListener
 * on every offset change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NestedScrollUtils {

    /**
     * Only a CoordinatorLayout is handled; for it, nested scrolling of the refresh footer is
     * turned off before the listeners are attached. Any Throwable is swallowed, so a failure
     * leaves the call without effect.
     */
    public static void applyAppBarScrollListener(View v, RefreshLayout layout, ScrollOffsetListener listener) {
        try {
            if (v instanceof CoordinatorLayout) {
                layout.getRefreshFooter().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) v, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachOffsetListeners(ViewGroup cd, ScrollOffsetListener listener) {
        // Only direct children are checked, from last to first, so an AppBarLayout nested deeper
        // is not found.
        for (int i = cd.getChildCount() - 1; i >= 0; i--) {
            View child = cd.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        boolean top = verticalOffset >= 0;
                        // top is true at offset 0, which is fully expanded. bottom is true once
                        // the offset reaches minus the total scroll range; for example, a range of
                        // 300 and an offset of -300 give 0 <= 0.
                        boolean bottom = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
                        listener.onOffsetState(top, bottom);
                    }
                });
            }
        }
    }
}
