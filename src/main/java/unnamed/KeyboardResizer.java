/*
 * Keeps the activity's first content child sized to the window's visible area, so that the soft
 * keyboard does not cover it. The constructor registers a global-layout listener, and on each
 * layout pass that listener compares the visible frame height with the last one seen. When the
 * height has changed, it rewrites the child's layout height. release unregisters the listener once
 * the resizer is no longer needed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the activity's content view when the keyboard is shown or hidden.
 */
public class KeyboardResizer {
    private final FrameLayout contentView;
    private View contentChild;
    private FrameLayout.LayoutParams childLayoutParams;
    /**
     * Starts at 0, so the first layout pass always recalculates the height.
     */
    private int lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardResizer(Activity activity) {
        // Assumes the content root is a FrameLayout with at least one child; otherwise the cast or
        // the later child access fails.
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = contentView.getChildAt(0);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        };

        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        // The visible frame excludes the areas covered by the keyboard and the status bar.
        return rect.bottom - rect.top;
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        int screenHeight = contentView.getMeasuredHeight();
        // Height of keyboard plus statusBar
        int heightDiff = screenHeight - visibleHeight;

        // Decide keyboard whether show or hide by check whether the height of keyboard is gt than 1/4 screen height
        boolean keyboardWasShown = heightDiff > (screenHeight / 4);

        // Example: screenHeight 1920 and visible height 1100 give a diff of 820, which is more
        // than 480, so the keyboard counts as shown. A visible height of 1850 gives a diff of 70,
        // so the child is set back to 1920.
        if (keyboardWasShown) {
            // Keyboard shown
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Reset view height
                childLayoutParams.height =
                        screenHeight - heightDiff + StatusBarUtil.getStatusBarHeight(contentView.getResources());
            } else {
                childLayoutParams.height = screenHeight - heightDiff;
            }
        } else {
            // Keyboard hidden or init state.
            childLayoutParams.height = screenHeight;
        }
        // The new height is recorded after the layout request, so the pass this triggers returns
        // early.
        contentChild.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    /**
     * Release the resources
     */
    public void release() {
        // Nulling the listener makes any further call a no-op.
        if (layoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
