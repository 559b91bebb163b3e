/*
 * Window helpers for display cutouts. applyFullScreen first sets short-edges cutout mode on API 28
 * and above. It then runs a status-bar fix that applies only on Android 8.0 and 8.1, when the
 * device brand and a system property match decoded values. That fix calls a Window method through
 * reflection with layout flags. The notch height is read once through ScreenCutoutHelper and kept
 * in a static field.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * These values equal the View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, HIDE_NAVIGATION and STABLE
     * constants.
     */
    public static final int FLAG_LAYOUT_FULLSCREEN = 0x00000400;
    public static final int FLAG_LAYOUT_HIDE_NAVIGATION = 0x00000200;
    public static final int FLAG_LAYOUT_STABLE = 0x00000100;

    /**
     * -1 means not measured yet. Once set, the value is shared by every later caller in the
     * process.
     */
    private static int cachedNotchHeight = -1;

    public static void applyFullScreen(Activity context) {
        applyCutoutMode(context);
        applyStatusBarMode(context);
    }

    public static void fixStatusBarColor(Window window) {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean needFix = false;
        // Only API 26 and 27 are checked. On any other level needFix stays false and the method
        // does nothing.
        if (sdkVersion == Build.VERSION_CODES.O || sdkVersion == Build.VERSION_CODES.O_MR1) {
            String brand = Build.BRAND;
            String brandCheck = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (brand.equals(brandCheck)) {
                String propName = StringDecoder.decode(new byte[]{}, new byte[]{});
                // If the reflective lookup fails, the decoded default is used, and it has to equal
                // romValue for the fix to run.
                String propValue = getSystemProperty(propName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String romValue = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (propValue.equals(romValue)) {
                    needFix = true;
                }
            }
        }
        if (needFix) {
            try {
                Class aClass = Window.class;
                String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});
                Class[] parameterTypes = new Class[]{Integer.TYPE};
                // getMethod finds only public methods. The target must take a single int.
                Method declaredMethod = aClass.getMethod(methodName, parameterTypes);
                // 0x100 | 0x200 = 0x300. FLAG_LAYOUT_FULLSCREEN is not included.
                Integer flags = FLAG_LAYOUT_STABLE | FLAG_LAYOUT_HIDE_NAVIGATION;
                declaredMethod.invoke(window, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean hasNotch(Activity context) {
        return ScreenCutoutHelper.hasCutoutForActivity(context);
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> systemProperties = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method get = systemProperties.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            // The class object is passed as the receiver because the target is invoked as a static
            // method. On any exception, value stays at defaultValue.
            value = (String) get.invoke(systemProperties, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setCutoutMode(Window window) {
        // On releases before API 28 the window is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
    }

    public static int getNotchHeight(Activity context) {
        // A null activity returns 0 and leaves the cache unmeasured.
        if (context == null) {
            return 0;
        }
        // Measured only on the first call with an activity. Later activities get that first value
        // even if their insets differ.
        if (cachedNotchHeight == -1) {
            cachedNotchHeight = ScreenCutoutHelper.getSafeInsetTop(context);
        }
        return cachedNotchHeight;
    }

    public static void applyStatusBarMode(Activity context) {
        Window window = context.getWindow();
        fixStatusBarColor(window);
    }

    public static void applyCutoutMode(Activity context) {
        Window window = context.getWindow();
        setCutoutMode(window);
    }

    /**
     * Same effect as applyStatusBarMode, but it takes a Window directly.
     */
    public static void applyStatusBarColor(Window window) {
        fixStatusBarColor(window);
    }
}
