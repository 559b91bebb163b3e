/*
 * Measures the soft keyboard's height from how far a window's visible frame falls short of its
 * decor view, and reports changes to a listener registered on the window's content view.
 * getKeyboardHeight keeps one static baseline shared by all windows. Each listener and
 * isSoftInputVisible therefore see heights relative to the last reading at or below the combined
 * system bar height. A listener must be added before removeSoftInputListener can find it through
 * the view tag.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public final class KeyboardUtils {

    private static final int LISTENER_TAG_KEY = -8;
    private static int lastKeyboardHeight;

    private KeyboardUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Example: a decor bottom of 2000 and a visible bottom of 1900 give 100. With bars of 60 and
     * 40 that counts as no keyboard, so 100 becomes the baseline and 0 is returned. A later
     * visible bottom of 1100 gives 900, which is returned as 800.
     */
    public static int getKeyboardHeight(@NonNull Window window) {
        View contentView = window.getDecorView();
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int maxWindowHeight = Math.max(contentView.getBottom(), rect.bottom);
        int keyboardheight = maxWindowHeight - rect.bottom;
        // Up to the system bars' height counts as no keyboard and becomes the new baseline
        if (keyboardheight <= getStatusBarHeight() + getNavigationBarHeight()) {
            lastKeyboardHeight = keyboardheight;
            return 0;
        } else {
            return keyboardheight - lastKeyboardHeight;
        }
    }

    public static void addSoftInputListener(@NonNull final Window window, @NonNull final KeyboardUtils.OnSoftInputChangedListener listener) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        // This is seeded with the current height, so a layout pass reports only when the height
        // actually differs. The one-element array lets the anonymous listener update it.
        final int[] contentHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getKeyboardHeight(window);
                if (contentHeight[0] != height) {
                    listener.onSoftInputChanged(height);
                    contentHeight[0] = height;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Kept on the view so removeSoftInputListener can find it
        contentView.setTag(LISTENER_TAG_KEY, onGlobalLayoutListener);
    }

    /**
     * Does nothing when the window has no content view or no stored listener. On SDK levels below
     * 16 the listener stays attached.
     */
    public static void removeSoftInputListener(@NonNull Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        Object listener = contentView.getTag(LISTENER_TAG_KEY);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener && Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }

    public static boolean isSoftInputVisible(@NonNull final Activity activity) {
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    public static void addSoftInputListener(@NonNull Activity activity, @NonNull OnSoftInputChangedListener listener) {
        addSoftInputListener(activity.getWindow(), listener);
    }

    /**
     * Looks the dimension up by resource name and falls back to 0 when no identifier is found.
     */
    private static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        int result = 0;
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getNavigationBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resources.getDimensionPixelSize(resourceId);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
