/*
 * Single callback reporting whether the bar sits at either end of its travel.
 */
package unnamed;

/**
 * AppBarLayout 展开/收起时回调：top 为完全展开，bottom 为完全收起
 */
public interface ScrollOffsetListener {
    void onOffsetState(boolean top, boolean bottom);
}
