/*
 * Recognises views that scroll by themselves, measures a view's natural height outside a layout
 * pass, and scrolls a list by a pixel offset. The three static helpers share no state and can be
 * called in any order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;

/**
 * 可滚动视图的识别、测量与列表滚动
 */
public class ListViewScroller {

    /**
     * Returns true for list, scroll, web and pager views, and for any view that takes part in
     * nested scrolling as either child or parent. Every other view counts as not scrollable.
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof WebView
                || view instanceof ViewPager
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent;
    }

    public static int measureViewHeight(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            // With no layout params, the view is measured as match-parent wide and wrap-content
            // tall.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means UNSPECIFIED with size 0. A fixed child width therefore becomes
        // EXACTLY that width, while match-parent or wrap-content leaves the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // Only a positive fixed height is enforced. Wrap-content and match-parent (negative
        // constants) and 0 all leave the height unconstrained, so the result is the content's own
        // height.
        int childHeightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(childWidthSpec, childHeightSpec);
        return view.getMeasuredHeight();
    }

    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
