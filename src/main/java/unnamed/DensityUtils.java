package unnamed;

public class DensityUtils {

    public static int dpToPx(float dpValue) {
        return DensityHelper.dpToPx(dpValue);
    }

    public static int pxToDp(float pxValue) {
        return DensityHelper.pxToDp(pxValue);
    }

}
