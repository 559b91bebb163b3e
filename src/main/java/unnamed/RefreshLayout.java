/*
 * Contract for a refresh container that animates its offset, exposes its footer and content,
 * finishes refresh and load-more, and sets header options. Every method except the animator and
 * the two getters returns RefreshLayout, so calls can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ValueAnimator animateOffset(int offset);

    /**
     * Implementations must never return null here.
     */
    @NonNull
    AdRequest getRefreshFooter();

    @NonNull
    LoadMoreLayout getRefreshContent();

    RefreshLayout finishLoadMore(int value);

    RefreshLayout finishRefresh(int value, boolean enabled);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeaderView refreshHeaderView);

    RefreshLayout setRefreshState(@NonNull RefreshState refreshState);

    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setHeaderValue(@NonNull RefreshHeaderView refreshHeaderView, int value);

    RefreshLayout setHeaderFlag(@NonNull RefreshHeaderView refreshHeaderView, boolean enabled);

    RefreshLayout setHeaderOption(@NonNull RefreshHeaderView refreshHeaderView, boolean enabled);
}
