/*
 * On Android 8.0 only, clears an activity's requested screen orientation by setting
 * SCREEN_ORIENTATION_UNSPECIFIED in its ActivityInfo through reflection. This happens only when a
 * reflective check of the current theme's styled attributes returns true. fixOrientation is the
 * only public entry point, and both helpers catch every exception and report failure as false.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 方向设置适配修复
 */
public class OrientationFixer {

    /**
     * Android 8.0系统兼容性bug修复
     *
     * @param activity 当前Activity
     * @return 方向设置是否成功
     */
    private static boolean resetActivityOrientation(Activity activity) {
        try {
            // The ActivityInfo is held in a non-public Activity field named by a decoded string,
            // so access must be granted first.
            Field activityInfoField = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)activityInfoField.get(activity);
            // The activity's own ActivityInfo object is changed in place, so no setter or re-apply
            // call is needed.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 反射调用ActivityInfo的静态方法，按当前主题属性进行判断
     */
    private static boolean checkStyledAttributes(Activity activity) {
        boolean result = false;
        try {
            // The attribute ids come from a static int[] field of a class found by name; any
            // lookup or cast failure leaves the result false.
            int[] attrs = (int[]) Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .getField(StringDecoder.decode(new byte[]{},new byte[]{}))
                    .get(null);
            TypedArray ta = activity.obtainStyledAttributes(attrs);
            Method m = ActivityInfo.class.getMethod(StringDecoder.decode(new byte[]{},new byte[]{}),
                    TypedArray.class);
            m.setAccessible(true);
            // The target is a static method that takes the TypedArray, so the receiver is null.
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 修复并设置当前方向到SCREEN_ORIENTATION_UNSPECIFIED
     * @param activity 当前Activity
     */
    public static void fixOrientation(Activity activity){
        // The attributes are read only on API 26, and the orientation is reset only when that
        // check returns true; the reset's return value is ignored.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) && checkStyledAttributes(activity)) {
            resetActivityOrientation(activity);
        }
    }

}
