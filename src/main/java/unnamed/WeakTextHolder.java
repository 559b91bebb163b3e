/*
 * Holds a TextView by weak reference, so the holder does not keep the view alive.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class WeakTextHolder implements IntCallback {
    private WeakReference<TextView> viewRef;

    public WeakTextHolder(TextView textView) {
        if (textView != null) {
            viewRef = new WeakReference<>(textView);
        }
    }

    public TextView getView() {
        // Returns null if the holder was built with null or the view was collected.
        return viewRef == null ? null : viewRef.get();
    }
}
