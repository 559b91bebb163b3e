/*
 * Wraps a TextHolder, handing it to the NativeAdContainerWrapper constructor and forwarding action
 * area, text view and text resource calls to it unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ForwardingViewWrapper extends NativeAdContainerWrapper implements TextHolder {

    /**
     * The same object given to the superclass; each override calls it directly.
     */
    public final TextHolder delegate2;

    public ForwardingViewWrapper(TextHolder delegate) {
        super(delegate);
        this.delegate2 = delegate;
    }

    @NonNull
    @Override
    public View getActionArea() {
        return delegate2.getActionArea();
    }

    @Override
    public TextView getTextView() {
        return delegate2.getTextView();
    }

    @Override
    public void setTextResource(int resId) {
        delegate2.setTextResource(resId);
    }
}
