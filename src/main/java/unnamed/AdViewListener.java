/*
 * Declares callbacks for visibility, size, position and enter/exit animation, each given once for
 * an AdItem and once for a LoadMoreFooter view. It also inherits the members of ImageCache and
 * AdStateListener.
 */
package unnamed;

public interface AdViewListener extends ImageCache,AdStateListener
{
    void onAdStateChanged(AdItem ad, boolean visible);
    
    void onAdSizeChanged(AdItem ad, int width, int height);

    void onViewSizeChanged(LoadMoreFooter view, int width, int height);

    /**
     * The animation callbacks carry the travel distance, a position and the parent's width and
     * height.
     */
    void onAdAnimated(AdItem ad, boolean enter, float distance, int position, int parentWidth, int parentHeight);

    void onAdPositionChanged(AdItem ad, int x, int y);

    void onViewPositionChanged(LoadMoreFooter view, int x, int y);

    void onViewAnimated(LoadMoreFooter view, boolean enter, float distance, int position, int parentWidth, int parentHeight);

    void onViewVisibilityChanged(LoadMoreFooter view, boolean visible);
}
