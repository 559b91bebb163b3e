/*
 * Builds a GradientDrawable with equal rounded corners, either filled with one colour or as a
 * transparent outline.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RoundedDrawables {

    public static GradientDrawable createRoundedDrawable(int radiusPx, int colorInt, boolean solid, int strokeWidthPx) {
        int fillColor = solid ? colorInt : Color.TRANSPARENT;
        int strokeColor = colorInt;
        // Solid drawables get no stroke; for example (8, red, false, 2) gives a transparent shape
        // with a 2px red border and 8px corners.
        int strokeWidth = solid ? 0 : strokeWidthPx;
        //描边宽度，0时无描边
        float r = radiusPx;
        float[] radii = {r, r, r, r, r, r, r, r};//左上、右上、右下、左下
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

}
