/*
 * Native ad layout that also exposes a TextView and lets its text be set from a resource id.
 */
package unnamed;

import android.widget.TextView;

public interface TextHolder extends NativeAdLayout {
    void setTextResource(int resId);

    TextView getTextView();
}
