/*
 * Converts between pixels and density-independent units using the system display density, read on
 * each static call or captured once in the density field by the constructor.
 */
package unnamed;

import android.content.res.Resources;

/**
 * @description 像素密度转换工具类
 */
public class DensityUtils3 {

    public float density;

    public DensityUtils3() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int toPixels(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public float toDp(int pixels) {
        return pixels / density;
    }
}
