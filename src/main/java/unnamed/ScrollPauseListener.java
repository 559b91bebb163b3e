/*
 * Pauses and resumes an ImageLoader2 as a list view changes scroll state, and forwards every
 * scroll callback to an optional wrapped listener.
 */
package unnamed;

import android.widget.AbsListView;

public class ScrollPauseListener implements AbsListView.OnScrollListener {
    private ImageLoader2 loader;
    private final boolean pauseOnFling;
    private final boolean pauseOnScroll;
    private final AbsListView.OnScrollListener delegate;

    public ScrollPauseListener(ImageLoader2 loader, boolean pauseOnFling, boolean pauseOnScroll) {
        this(loader, pauseOnFling, pauseOnScroll, null);
    }

    public ScrollPauseListener(ImageLoader2 loader, boolean pauseOnFling, boolean pauseOnScroll, AbsListView.OnScrollListener delegate) {
        this.loader = loader;
        this.pauseOnFling = pauseOnFling;
        this.pauseOnScroll = pauseOnScroll;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // States follow AbsListView: 0 (idle) always resumes loading, 1 (touch scroll) pauses only
        // if pauseOnScroll, and 2 (fling) pauses only if pauseOnFling; any other value leaves the
        // loader alone.
        switch (state) {
            case 0:
                loader.resume();
                break;
            case 1:
                if (pauseOnScroll) {
                    loader.pause();
                }
                break;
            case 2:
                if (pauseOnFling) {
                    loader.pause();
                }
                break;
        }

        // The delegate runs after the loader has been paused or resumed, and a null delegate is
        // allowed.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int itemCount) {
        if (delegate != null) {
            delegate.onScroll(view, first, visible, itemCount);
        }
    }
}
