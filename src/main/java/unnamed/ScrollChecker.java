/*
 * Answers whether a view can scroll up or down. It hands the question to delegate when one is set,
 * and otherwise to ScrollUtils with touchPoint, adding the vertical flag for downward checks.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ScrollChecker implements ChildScrollChecker {

    public boolean vertical = true;
    public PointF touchPoint;
    public ChildScrollChecker delegate;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) {
            return delegate.canScrollUp(view);
        }
        return ScrollUtils.canScrollUp(view, touchPoint);
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) {
            return delegate.canScrollDown(view);
        }

        return ScrollUtils.canScrollDown(view, touchPoint, vertical);
    }
}
