/*
 * Two checks on a content view, one for each scroll direction, implemented per kind of view.
 */
package unnamed;

import android.view.View;

/**
 * 判断内容视图是否已到顶/到底，决定能否开始刷新或加载更多
 */
public interface ChildScrollChecker {
    boolean canScrollUp(View content);

    boolean canScrollDown(View content);
}
