/*
 * Static helpers that show or hide the soft keyboard through the input method system service;
 * hideIfActive hides only when the input method reports itself active.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘弹起、收起工具类
 *
 */
public class KeyboardUtil {

    public static void hideKeyboard(Context context, View token) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hiding uses the view's window token, so it has an effect only while that view is
        // attached to a window.
        inputMethodManager.hideSoftInputFromWindow(token.getWindowToken(), 0);
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns false rather than throwing when the service is unavailable.
        return imm != null && imm.isActive();
    }

    public static void showKeyboard(Context context, View token) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        inputMethodManager.showSoftInput(token, 0);
    }

    public static void hideIfActive(Context context, View token) {
        if (isKeyboardActive(context)) {
            hideKeyboard(context, token);
        }
    }
}
