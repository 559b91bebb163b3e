/*
 * Wraps a NativeAdLayout so that its container sits inside a NativeAdContainer from the com.qq.e
 * ad library. The constructor creates the new container and moves the layout's own container into
 * it, putting the new view at the old position in the parent. Afterwards findContainer returns the
 * outer NativeAdContainer, while every other method forwards unchanged to the wrapped layout.
 * Construct it once per layout, since each construction adds another wrapping level.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeAdContainerWrapper implements NativeAdLayout {

    /**
     * The wrapped layout, which still owns every view except the outer container.
     */
    public final NativeAdLayout delegate;
    public final NativeAdContainer adContainer;

    public NativeAdContainerWrapper(NativeAdLayout bindingContainer) {
        delegate = bindingContainer;

        // The delegate must return a non-null container here; its context is used to create the
        // new view.
        ViewGroup container = bindingContainer.findContainer();

        adContainer = new NativeAdContainer(container.getContext());

        // Only an attached container is swapped: the new view takes its index and layout params so
        // siblings and layout look as before, and the old container is reset to MATCH_PARENT so it
        // fills the new parent.
        if (container.getParent() != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            int index = parent.indexOfChild(container);
            // The view must leave its old parent first, because adding a view that still has a
            // parent throws IllegalStateException.
            parent.removeView(container);
            parent.addView(adContainer, index, container.getLayoutParams());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // If the container had no parent, it simply becomes the only child of the new view and
        // keeps its own layout params.
        adContainer.addView(container);
    }

    @NonNull
    @Override
    public View getActionArea() {
        return delegate.getActionArea();
    }

    @Override
    public void setBannerVisible(boolean visible) {
        delegate.setBannerVisible(visible);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T findContainer() {
        // Unchecked cast: a caller that asks for a ViewGroup subtype the NativeAdContainer is not
        // gets a ClassCastException at the call site.
        return (T) adContainer;
    }

    @Override
    public View getCloseButton() {
        return delegate.getCloseButton();
    }

    @Override
    public ImageView getLogoImage() {
        return delegate.getLogoImage();
    }

    @Override
    public ImageView getTagImageView() {
        return delegate.getTagImageView();
    }


    @Override
    public ViewGroup getBannerContainer() {
        return delegate.getBannerContainer();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public int getLayoutId() {
        return delegate.getLayoutId();
    }

    @NonNull
    @Override
    public View getAdRootView() {
        return delegate.getAdRootView();
    }

    @Override
    public void setMarqueeVisible(boolean visible) {
        delegate.setMarqueeVisible(visible);
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        delegate.setCollapsed(collapsed);
    }

    @Override
    public TextView getPriceText() {
        return delegate.getPriceText();
    }

    @Override
    public ImageView getIconImage() {
        return delegate.getIconImage();
    }

    @Override
    public TextView getActionText() {
        return delegate.getActionText();
    }

    @Override
    public TextView getTitleView() {
        return delegate.getTitleView();
    }

    @Override
    public void setNativeDate(NativeAdRenderer<?> date) {
        delegate.setNativeDate(date);
    }
}
