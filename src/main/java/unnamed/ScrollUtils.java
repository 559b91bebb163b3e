/*
 * Decides whether a touched view and, recursively, the visible child under the finger have reached
 * their vertical scroll edges. The one-argument methods ask the view itself. The touch-point
 * overloads answer the opposite way: they return true when the view is at that edge. The PointF
 * passed in is shifted into each child's coordinates for the recursive call and restored
 * afterwards, so the caller gets it back unchanged.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 竖直方向的滚动边界判断（横向的见 {@link ScrollUtils2}）
 */
public class ScrollUtils {

    public static boolean canScrollUp(@NonNull View view) {
        // Direction -1 asks whether the content can still move toward its top, so true means the
        // view is not at its top yet.
        return view.canScrollVertically(-1);
    }

    public static boolean canScrollDown(@NonNull View view) {
        return view.canScrollVertically(1);
    }

    /**
     * 按住点所在的子视图都已滚到顶部时返回 true
     */
    public static boolean canScrollUp(@NonNull View targetView, PointF touch) {
        // A visible view that can still scroll up is not at its top, so the answer is false
        // without looking at its children.
        if (canScrollUp(targetView) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (targetView instanceof ViewGroup && touch != null) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            PointF point = new PointF();
            // Children are walked from last to first, so the child drawn on top wins when siblings
            // overlap at the touch point.
            for (int i = viewGroup.getChildCount(); i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTouchPointInView(viewGroup, child, touch.x, touch.y, point)) {
                    // A child tagged "fixed" under the finger makes the whole answer false,
                    // whatever its own scroll state.
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The offset moves the touch point into the child's coordinates for the
                    // recursion and is undone afterwards. For example, child top 100, parent
                    // scrollY 0 and touch y 150 give point.y -100, so the child sees y 50.
                    touch.offset(point.x, point.y);
                    boolean can = canScrollUp(child, touch);
                    touch.offset(-point.x, -point.y);
                    return can;
                }
            }
        }
        // Reached when the view is not a ViewGroup, there is no touch, or no visible child
        // contains the point; the view then counts as at its top.
        return true;
    }

    /**
     * 按住点所在的子视图都已滚到底部时返回 true；contentFull 为 false 时内容未填满也算到底
     */
    public static boolean canScrollDown(@NonNull View targetView, PointF touch, boolean contentFull) {
        if (canScrollDown(targetView) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Unlike the upward check, this does not descend into views that
        // ListViewScroller.isScrollableView accepts; their own state decides.
        if (targetView instanceof ViewGroup && touch != null && !ListViewScroller.isScrollableView(targetView)) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            PointF point = new PointF();
            for (int i = viewGroup.getChildCount(); i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTouchPointInView(viewGroup, child, touch.x, touch.y, point)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    touch.offset(point.x, point.y);
                    boolean can = canScrollDown(child, touch, contentFull);
                    touch.offset(-point.x, -point.y);
                    return can;
                }
            }
        }
        // The view cannot scroll down here. With contentFull true that counts as the bottom.
        // Otherwise the result is true only when the view can still scroll up, and false when it
        // cannot scroll in either direction.
        return contentFull || canScrollUp(targetView);
    }

    /**
     * Converts parent coordinates to child-local ones by adding the parent's scroll and
     * subtracting the child's left and top edges. Invisible and gone children never match. Bounds
     * are half-open, so x equal to the width is outside. outLocalPoint receives the offset from
     * the original point, not the local point: x 30, scrollX 0 and left 10 give localX 20 and
     * out.x -10.
     */
    public static boolean isTouchPointInView(@NonNull View group, @NonNull View child, float x, float y, PointF outLocalPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + group.getScrollX() - child.getLeft();
        float localY = y + group.getScrollY() - child.getTop();
        boolean isInView = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (isInView && outLocalPoint != null) {
            outLocalPoint.set(localX - x, localY - y);
        }
        return isInView;
    }
}
