package unnamed;

import android.widget.TextView;

public class ForwardingViewWrapper extends NativeAdContainerWrapper implements TextHolder {

    public final TextHolder delegate2;

    public ForwardingViewWrapper(TextHolder delegate) {
        super(delegate);
        this.delegate2 = delegate;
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
