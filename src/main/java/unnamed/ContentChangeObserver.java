/*
 * Passes ContentObserver change callbacks that carry a URI on to a single listener set through
 * setListener. The callbacks run on the Handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
    private OnContentChangedListener listener;

    public ContentChangeObserver(Handler h) {
        super(h);
    }

    public void setListener(OnContentChangedListener l) {
        listener = l;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Callbacks that arrive with no listener set or with a null URI are dropped.
        if (listener != null && uri != null) {
            listener.onContentChanged(selfChange, uri);
        }
    }

    public interface OnContentChangedListener {
        void onContentChanged(boolean selfChange, Uri uri);
    }
}
