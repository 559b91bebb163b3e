package unnamed;

public class DensityUtils {

    public static int dpToPx(float dpValue) {
        return DisplayUtil.dpToPx(dpValue);
    }

    public static int pxToDp(float pxValue) {
        return DisplayUtil.pxToDp(pxValue);
    }

}
