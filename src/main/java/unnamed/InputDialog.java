/*
 * Dialog subclass that passes only the context to Dialog and stores one TextListener, which each
 * setListener call replaces.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class InputDialog extends Dialog {

    public interface TextListener { void onTextSubmitted(String text); }
    
    private TextListener listener;

    public InputDialog(Context context, String title) {
        super(context);
    }

    public void setListener(TextListener listener) { this.listener = listener; }
}
