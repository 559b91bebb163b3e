/*
 * Shows an integer value in a weakly held TextView and hides the view once the value goes
 * negative.
 */
package unnamed;

import android.widget.TextView;

public class CountdownTextView extends WeakTextHolder {
    public CountdownTextView(TextView textView) {
        super(textView);
    }

    @Override
    public void onResult(int result) {
        TextView view = getView();
        if (view != null) {
            view.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), result));
        }
        // A negative value is formatted and set before the view is hidden.
        if (result < 0) {
            ViewUtils.hide(view);
        }
    }
}
