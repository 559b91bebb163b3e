/*
 * Static helpers for packed ARGB colour ints: turning one into text with a format string from
 * StringDecoder, replacing its alpha channel with a scaled value, and blending two colours channel
 * by channel. withAlpha is withAlphaFactor with the alpha base fixed at 255.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {
    public static String toHexString(@ColorInt int color) {
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        Object[] args = new Object[]{color};
        return String.format(format, args);
    }

    public static int withAlpha(@ColorInt int color, float factor) {
        return withAlphaFactor(color, factor, true);
    }

    public static int blend(@ColorInt int from, @ColorInt int to, float ratio) {
        float clamped = NumberUtils3.clampFloat(ratio, 0.0F, 1.0F);
        int fromAlpha = Color.alpha(from);
        // The ratio is clamped to 0..1, so each channel lands between its two inputs; red 0 to 200
        // at 0.25 gives (int)(200*0.25)+0 = 50. The int cast truncates toward zero, so a falling
        // channel is rounded toward the from value.
        int alpha = (int)((float)(Color.alpha(to) - fromAlpha) * clamped) + fromAlpha;
        int fromRed = Color.red(from);
        int red = (int)((float)(Color.red(to) - fromRed) * clamped) + fromRed;
        int fromGreen = Color.green(from);
        int green = (int)((float)(Color.green(to) - fromGreen) * clamped) + fromGreen;
        int fromBlue = Color.blue(from);
        int blue = (int)((float)(Color.blue(to) - fromBlue) * clamped) + fromBlue;
        return Color.argb(alpha, red, green, blue);
    }

    public static int withAlphaFactor(@ColorInt int color, float factor, boolean fullAlpha) {
        int baseAlpha = 255;
        if (!fullAlpha) {
            // When fullAlpha is false, the colour's own alpha is scaled instead of 255; alpha 0x80
            // with factor 0.5 gives 0x40.
            baseAlpha = 0xff & color >> 24;
        }

        int alpha = (int)((float)baseAlpha * factor);
        // Masks off the top byte so the red, green and blue bits pass through unchanged.
        int rgb = color & 16777215;
        return (alpha << 24) | rgb;
    }
}
