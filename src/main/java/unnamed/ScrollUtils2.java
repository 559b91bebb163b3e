/*
 * Decides whether the view under a touch point can still scroll toward either end. The point-based
 * methods walk down the view tree. They use isPointInChildView to find the child under the point
 * and to convert the point into that child's coordinates, then recurse until a leaf, a scrollable
 * group or a child tagged "fixed" decides. canScrollDown and canScrollUp test a single view, and
 * on API 14 and later they check horizontal scrollability.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollUtils2 {

    public static boolean canScrollDown(@NonNull View view) {
        // Before API 14, an AbsListView counts as scrollable when it has children and either its
        // last visible position is below childCount - 1 or its last child's bottom exceeds the
        // bottom padding. Other views fall back to the sign of getScrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final int childCount = absListView.getChildCount();
                return (childCount > 0)
                        && (absListView.getLastVisiblePosition() < childCount - 1 || absListView
                        .getChildAt(absListView.getChildCount() - 1).getBottom() > view.getPaddingBottom());
            }
            return view.getScrollY() < 0;
        }
        return view.canScrollHorizontally(1);
    }

    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return (absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < view.getPaddingTop()));
            }
            return view.getScrollY() > 0;
        }
        return view.canScrollHorizontally(-1);
    }


    public static boolean canScrollUpAtPoint(@NonNull View topView, PointF point, boolean boundView) {
        // A visible view that can still scroll in the positive direction makes the result false
        // before any child is examined.
        if (canScrollDown(topView) && topView.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Descends only into groups that ListViewScroller does not treat as scrollable, taking the
        // first child in index order that contains the point.
        if (topView instanceof ViewGroup && point != null && !ListViewScroller.isScrollableView(topView)) {
            ViewGroup viewGroup = (ViewGroup) topView;
            int count = viewGroup.getChildCount();
            PointF touchPoint = new PointF();
            // 检查子view能否处理事件
            for (int i = 0; i < count; i++) {
                View childView = viewGroup.getChildAt(i);
                if (isPointInChildView(viewGroup, childView, point.x, point.y, touchPoint)) {
                    if ("fixed".equals(childView.getTag())) {
                        // 不管什么情况都由一个固定的View处理
                        return false;
                    }
                    // The point is shifted into the child's coordinates for the recursive call and
                    // shifted back afterwards, so the caller's PointF is unchanged on return.
                    point.offset(touchPoint.x, touchPoint.y);
                    boolean ret = canScrollUpAtPoint(childView, point, boundView);
                    point.offset(-touchPoint.x, -touchPoint.y);
                    return ret;
                }
            }
        }
        // With no child under the point, boundView forces true; otherwise the view's own upward
        // scrollability decides.
        return boundView || canScrollUp(topView);
    }


    public static boolean canScrollDownAtPoint(@NonNull View topView, PointF point) {
        if (canScrollUp(topView) && topView.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (topView instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) topView;
            int i = viewGroup.getChildCount();
            PointF touchPoint = new PointF();
            // 检查子view能否处理事件
            while (i > 0) {
                View childView = viewGroup.getChildAt(i - 1);
                if (isPointInChildView(viewGroup, childView, point.x, point.y, touchPoint)) {
                    if ("fixed".equals(childView.getTag())) {
                        // 不管什么情况都由一个固定的View处理
                        return false;
                    }
                    point.offset(touchPoint.x, touchPoint.y);
                    boolean ret = canScrollDownAtPoint(childView, point);
                    point.offset(-touchPoint.x, -touchPoint.y);
                    return ret;
                }
                i--;
            }
        }
        return true;
    }

    public static boolean isPointInChildView(@NonNull View parent, @NonNull View child, float distanceX, float distanceY, PointF positionPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] point = new float[2];
        point[0] = distanceX;
        point[1] = distanceY;
        // Maps the parent-space point into the child's space. For example, with parent scroll 0,
        // child left 100 and top 50, the point (130, 70) gives (30, 20), which is a hit if the
        // child is wider than 30 and taller than 20. positionPoint then receives (-100, -50), the
        // offset that callers add to the point.
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean isPointInChild = point[0] >= 0 && point[1] >= 0 && point[0] < (child.getWidth()) && point[1] < (child.getHeight());
        if (isPointInChild && positionPoint != null) {
            positionPoint.set(point[0]-distanceX, point[1]-distanceY);
        }
        return isPointInChild;
    }
}
