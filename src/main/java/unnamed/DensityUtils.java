/*
 * Converts between dp and pixels; two methods delegate to DisplayUtil.
 */
package unnamed;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(float dpValue) {
        return DisplayUtil.dpToPx(dpValue);
    }

    public static int pxToDp(float pxValue) {
        return DisplayUtil.pxToDp(pxValue);
    }

    public static int dp2px(Context context, int dpValue) {
        // Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
