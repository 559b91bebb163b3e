/*
 * Declares the contract for a load-more component that is bound to a RefreshLayout with header and
 * content views. It receives scroll offsets and touch events, and reports whether loading is in
 * progress or finished.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface LoadMoreLayout {

  /**
   * Gets fixed header view
   *
   * @return The fixed header view
   */
  @NonNull
  View getHeaderView();

  @NonNull
  View getView();

  void bindViews(RefreshLayout refreshLayout, View headerView, View contentView);

  void onScrolled(int offsetY, int dx, int consumed);

  void setEnableLoadMoreWhenContentNotFull(boolean enable);

  void setScrollBoundaryDecider(ChildScrollChecker boundary);

  boolean isLoadingFinished();
  boolean isLoadingMore();

  void onTouchEvent(MotionEvent event);

  ValueAnimator.AnimatorUpdateListener createAnimatorListener(int fromLocalOnly);
}
