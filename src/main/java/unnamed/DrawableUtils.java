/*
 * Two static helpers: one loads a drawable resource sized to its intrinsic dimensions, and the
 * other appends a decoded suffix to a string only when decoded marker and exclusion strings allow
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable loadDrawableWithBounds(Context context, int drawableId) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Bounds must be set before a drawable can be drawn at a size, for example when it is
        // passed to TextView.setCompoundDrawables. A drawable with no intrinsic size reports -1
        // for both dimensions, which gives bounds of (0, 0, -1, -1).
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static String appendSuffixIfMissing(String input) {
        byte[] markerBytes = {};
        byte[] markerKeyBytes = {};
        String marker = StringDecoder.decode(markerBytes, markerKeyBytes);
        // Appends only when all three tests pass: the input contains the marker and contains
        // neither excluded string. Any failed test returns the input unchanged. A null input
        // throws NullPointerException from contains, and every string is decoded again on each
        // call.
        if (input.contains(marker)) {
            byte[] excludedBytes = {};
            byte[] excludedKeyBytes = {};
            String excluded = StringDecoder.decode(excludedBytes, excludedKeyBytes);
            if (!input.contains(excluded)) {
                byte[] excludedBytes2 = {};
                byte[] excludedKeyBytes2 = {};
                String excluded2 = StringDecoder.decode(excludedBytes2, excludedKeyBytes2);
                if (!input.contains(excluded2)) {
                    byte[] suffixBytes = {};
                    byte[] suffixKeyBytes = {};
                    String suffix = StringDecoder.decode(suffixBytes, suffixKeyBytes);
                    return input + suffix;
                }
            }
        }
        return input;
    }
}
