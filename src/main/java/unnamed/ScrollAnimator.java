/*
 * Adapts a content view to a pull-to-refresh layout. It finds the inner view that actually
 * scrolls, tracks which child is under the finger, moves content, header and footer by translation
 * as the layout offsets them, and drives scroll animations on the target. bindViews first runs
 * resolveScrollTarget. If a header or footer is given, it then wraps hostView in a new
 * FrameLayout, leaves a measured Space at each original slot and lays header and footer over the
 * content. hostView, targetView and contentView start as the same view. Touch events update
 * targetView and the touch point held by boundaryDecider, which isLoadingMore and
 * isLoadingFinished query with hostView.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 执行嵌套滚动和 Header 和 Footer 滚出会滚动动画
 */
public class ScrollAnimator implements LoadMoreLayout, ScrollOffsetListener,
        ValueAnimator.AnimatorUpdateListener {

    /**
     * 支持滚动的子 View
     */
    public View               targetView;

    /**
     * 执行滚动事件的 View
     */
    public View               hostView;

    /**
     * 刷新头部区域的 View（ Header 和 Footer 本身可能为 null 且隐藏）
     */
    public View               headerView;
    /**
     * Footer placed at the bottom of the wrapper by bindViews. It is null until then, or when no
     * footer is given.
     */
    public View               footerView;

    /**
     * 内容区域的 View
     */
    public View               contentView;
    /**
     * Last animated value applied to targetView. createAnimatorListener seeds it with the start
     * distance, and each update scrolls by the difference from it.
     */
    public int                scrollOffset      = 0;

    /**
     * Either replaced outright or given a delegate by setScrollBoundaryDecider.
     */
    public ScrollChecker      boundaryDecider   = new ScrollChecker();

    /**
     * Set by onOffsetState. enableRefresh gates isLoadingFinished and enableLoadMore gates
     * isLoadingMore.
     */
    public boolean            enableRefresh     = true;
    public boolean            enableLoadMore    = true;

    /**
     * All three roles start as the same view. resolveScrollTarget and bindViews later split them
     * apart.
     */
    public ScrollAnimator(@NonNull View view) {
        targetView = view;
        contentView = view;
        hostView = view;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Shifts the event point by hostView's left and top, so that it is measured from
        // hostView's origin.
        PointF pointF = new PointF(event.getX(), event.getY());
        pointF.offset(-hostView.getLeft(), -hostView.getTop());
        // 当前滚动目标不是 hostView 时，重新查找被按住的子 View
        if (targetView != hostView) {
            // The touched child is searched for only once the target differs from hostView. While
            // they are equal, the search is skipped.
            targetView = findTouchedChild(hostView, pointF, targetView);
        }

        // 滚动目标就是 hostView 时不记录触摸点
        if (targetView == hostView) {
            boundaryDecider.touchPoint = null;
        } else {
            boundaryDecider.touchPoint = pointF;
        }
    }

    /**
     * A positive tx moves the view found by stateHeaderId down, and a negative tx moves the view
     * found by stateFooterId up. An id of -1 skips that lookup.
     */
    @Override
    public void onScrolled(int tx, int stateHeaderId, int stateFooterId) {
        boolean headerTransTop = false;
        boolean footerTransTop = false;
        if (stateHeaderId != -1) {
            View headerView = contentView.findViewById(stateHeaderId);
            if (headerView != null) {
                if (tx > 0) {
                    headerView.setTranslationY(tx);
                    headerTransTop = true;
                } else if (headerView.getTranslationY() > 0) {
                    headerView.setTranslationY(0);
                }
            }
        }
        if (stateFooterId != -1) {
            View footerView = contentView.findViewById(stateFooterId);
            if (footerView != null) {
                if (tx < 0) {
                    footerView.setTranslationY(tx);
                    footerTransTop = true;
                } else if (footerView.getTranslationY() < 0) {
                    footerView.setTranslationY(0);
                }
            }
        }
        // When a state view took the offset, the content stays at 0; otherwise the content moves.
        // For example, tx 40 with a found state header translates only that header by 40.
        if (headerTransTop || footerTransTop) {
            contentView.setTranslationY(0);
        } else {
            contentView.setTranslationY(tx);
        }
        // The header and footer wrapped by bindViews each follow the offset in one direction only.
        // With tx -30, the header stays at 0 and the footer moves to -30.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, tx));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, tx));
        }
    }

    @Override
    public void onOffsetState(boolean enableRefresh, boolean enableLoadMore) {
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
    }

    @Override
    public boolean isLoadingMore() {
        // The checker is queried with hostView, which is the wrapper once bindViews has added a
        // header or footer.
        return enableLoadMore && boundaryDecider.canScrollDown(hostView);
    }

    @Override
    public boolean isLoadingFinished() {
        return enableRefresh && boundaryDecider.canScrollUp(hostView);
    }

    @NonNull
    @Override
    public View getHeaderView() {
        // Returns the current scroll target rather than the header field.
        return targetView;
    }

    @NonNull
    @Override
    public View getView() {
        return hostView;
    }

    /**
     * Descends through views that are nested scroll parents but not nested scroll children,
     * looking for the inner view that actually scrolls. It attaches the app bar listener to each
     * view it passes through.
     */
    public void resolveScrollTarget(View view, RefreshLayout rl) {
        boolean isInEditMode = hostView.isInEditMode();
        // 当 View 不支持嵌套滚动时，才需要查找子 View
        View scroller = null;
        View tempView = view;
        // The first pass may return view itself. Later passes search only inside the previous
        // result. The loop stops when a search returns its own input, meaning nothing deeper
        // scrolls.
        while (scroller == null || scroller instanceof NestedScrollingParent
                && !(scroller instanceof NestedScrollingChild)) {
            tempView = findScrollableChild(tempView, scroller == null);
            if (tempView == scroller) {
                break;
            }
            scroller = tempView;
            if (!isInEditMode) {
                // Not attached while the host is in the layout editor's edit mode.
                NestedScrollUtils.applyAppBarScrollListener(scroller, rl, this);
            }
        }
        // For non-null input, scroller is set after the first pass, because findScrollableChild
        // falls back to its input.
        if (scroller != null) {
            targetView = scroller;
        }
    }

    @Override
    public void bindViews(RefreshLayout refreshLayout, View header, View footer) {
        // The scroll target is resolved on the original host before the host is wrapped.
        resolveScrollTarget(hostView, refreshLayout);

        // With neither a header nor a footer, the view tree is left unchanged.
        if (header == null && footer == null) {
            return;
        }

        headerView = header;
        footerView = footer;

        // 用一个容器把内容 View 和头尾 View 包起来
        ViewGroup root = new FrameLayout(hostView.getContext());

        // 将原有的布局从原来的容器中移除
        refreshLayout.getRefreshFooter().getLayout().removeView(hostView);

        // 然后将 root 加入到原有容器里。
        // 注意布局参数使用原来布局的设置。
        ViewGroup.LayoutParams layoutParams = hostView.getLayoutParams();
        // The content fills the wrapper, and the wrapper takes over the host's original layout
        // params in the old parent.
        root.addView(hostView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.getRefreshFooter().getLayout().addView(root, layoutParams);

        // 更新 hostView 为 RootView
        hostView = root;

        if (header != null) {
            header.setClickable(true);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            ViewGroup parent = (ViewGroup) header.getParent();
            // The index is read before removal, so the Space goes back into the same slot.
            int headerIndex = parent.indexOfChild(header);
            parent.removeView(header);
            // The Space keeps the header's old slot at its measured height, so siblings do not
            // shift. The header itself is drawn on top inside the wrapper.
            lp.height = ListViewScroller.measureViewHeight(header);
            parent.addView(new Space(hostView.getContext()), headerIndex, lp);
            root.addView(header);
        }

        if (footer != null) {
            footer.setClickable(true);
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            ViewGroup parent = (ViewGroup) footer.getParent();
            int footerIndex = parent.indexOfChild(footer);
            parent.removeView(footer);
            // The copy is made before lp.height changes. The footer keeps its own height in the
            // wrapper, while the Space gets the measured one.
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(lp);
            lp.height = ListViewScroller.measureViewHeight(footer);
            parent.addView(new Space(hostView.getContext()), footerIndex, lp);
            // Pins the footer to the wrapper's bottom edge.
            rlp.gravity = Gravity.BOTTOM;
            root.addView(footer, rlp);
        }
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createAnimatorListener(int distance) {
        // No listener is returned without a target or for a zero distance, since there would be
        // nothing to move.
        if (targetView == null || distance == 0) {
            return null;
        }

        // 只有目标 View 在对应方向上可以滚动时才执行动画
        if (distance < 0 && ScrollUtils.canScrollDown(targetView)
                || distance > 0 && ScrollUtils.canScrollUp(targetView)) {
            // A negative distance needs room to scroll down and a positive one needs room to
            // scroll up. Storing the start value makes the first update move by the difference
            // from it.
            scrollOffset = distance;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the change since the last frame. With a start of 100 and values 100, 60, 0,
        // it scrolls by 0, then -40, then -60.
        int value = (Integer) animation.getAnimatedValue();
        try {
            // List views are scrolled through ListViewScroller.scrollListBy instead of
            // View.scrollBy.
            if (targetView instanceof AbsListView) {
                ListViewScroller.scrollListBy((AbsListView) targetView, value - scrollOffset);
            } else {
                targetView.scrollBy(0, value - scrollOffset);
            }
        } catch (Throwable ignore) {}
        // Updated even when the scroll threw, so the next frame does not repeat the same delta.
        scrollOffset = value;
    }

    /**
     * 查找一个可以滚动的子元素
     *
     * @param view          待查找的 View
     * @param topMostParent 是否允许最外层的 View 自身作为结果
     */
    public View findScrollableChild(View view, boolean topMostParent) {
        // 找到的可滚动 View
        View scroller = null;
        // 使用队列实现广度优先遍历
        Queue<View> queue = new LinkedList<>(Collections.singletonList(view));
        // Breadth-first, so the shallowest scrollable view wins. Among views at the same depth,
        // the lower child index wins.
        while (!queue.isEmpty() && scroller == null) {
            View child = queue.poll();
            // Null children are skipped without ending the search.
            if (child == null) {
                continue;
            }
            // When topMostParent is false, a root ViewGroup is only searched into. A non-group
            // root can still be returned if it is scrollable itself.
            if (topMostParent || child != view) {
                if (ListViewScroller.isScrollableView(child)) {
                    scroller = child;
                } else if (child instanceof ViewGroup) {
                    // 不可滚动的容器，把它的子 View 放入队列继续查找
                    ViewGroup viewGroup = (ViewGroup) child;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        queue.add(viewGroup.getChildAt(i));
                    }
                }
            } else {
                // 最外层的 View 不作为结果时，只查找它的子 View
                if (child instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) child;
                    for (int i = 0; i < g.getChildCount(); i++) {
                        queue.add(g.getChildAt(i));
                    }
                } else if (ListViewScroller.isScrollableView(child)) {
                    scroller = child;
                }
            }
        }
        // Falls back to the input, so the result is never null for non-null input.
        // resolveScrollTarget relies on this sameness to stop.
        return scroller != null ? scroller : view;
    }

    /**
     * 查找被手指按住的子 View
     * @param parent    被查找的父 View
     * @param touch     手指点击位置
     * @param defChild  默认的子 View
     */
    public View findTouchedChild(View parent, PointF touch, View defChild) {
        // 第一步：检查 parent 是否一个可容纳 child 的容器
        if (!(parent instanceof ViewGroup) || touch == null) {
            // A non-container parent or a missing touch point yields the default child.
            return defChild;
        }
        ViewGroup group = (ViewGroup) parent;
        int childCount = group.getChildCount();
        // 第二步：将一个新的 PointF 实例复用循环，避免无意义的对象创建
        PointF childTouch = new PointF();
        // 第三步：从最上层的 Child 开始，查找被手指按住的子 View
        while (childCount > 0) {
            View child = group.getChildAt(childCount - 1);
            boolean isInChild = ScrollUtils.isTouchPointInView(group, child,
                    touch.x, touch.y, childTouch);
            // 如果 Child 没有被手指按住，直接处理下一个
            if (!isInChild) {
                childCount--;
                continue;
            }
            // 如果 Child 是 ViewPager 或者不可滚动，则递归向下查找
            if (child instanceof ViewPager || !ListViewScroller.isScrollableView(child)) {
                // The touch point is shifted by childTouch for the recursion and shifted back
                // afterwards, so the caller's PointF is unchanged on return.
                touch.offset(childTouch.x, childTouch.y);
                child = findTouchedChild(child, touch, defChild);
                touch.offset(-childTouch.x, -childTouch.y);
            }
            // A ViewPager or non-scrollable child under the finger is replaced by whatever the
            // recursion returns, which may be defChild.
            return child;
        }
        // No child contains the touch point.
        return defChild;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        // Stored only as the boundary checker's vertical flag.
        boundaryDecider.vertical = enable;
    }

    @Override
    public void setScrollBoundaryDecider(ChildScrollChecker decider) {
        // A ScrollChecker replaces the current checker outright. Any other decider becomes the
        // delegate of the existing one, which keeps its touch point and flags.
        if (decider instanceof ScrollChecker) {
            boundaryDecider = (ScrollChecker) decider;
        } else {
            boundaryDecider.delegate = decider;
        }
    }

}
