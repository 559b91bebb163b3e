/*
 * Sets status bar colour and light mode through reflection, using Activity methods and window and
 * view fields looked up once in the static initialiser. Each of these may stay null or 0 when the
 * lookup fails. setActivityStatusBarColor calls the reflected Activity method taking an int when
 * it exists. Otherwise it derives light mode from the colour's approximate luma and applies it
 * through the reflected boolean method or through window and decor-view flags. setLightMode uses a
 * LayoutParams bit below API 23 and the decor view's visibility flag from 23 on. Reflective
 * failures are printed and ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil2 {
    private static Field layoutFlagsField;
    private static Method lightModeMethod;

    private static int lightModeFlag;
    private static Method colorMethod;

    static {
        // Each lookup sits in its own try so one missing member leaves the rest usable; if its
        // field is missing, lightModeFlag stays 0 and setSystemUiLightFlag then changes nothing.
        try {
            colorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            lightModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            lightModeFlag = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置flag
     *
     * @param attributes layoutParam
     * @param bitName    flag变量名
     * @param on         设置为true 则给param 的flags 添加对应的bit位， 如果为false 则抹去对应的flag位
     * @return 是否设置了flag(跟原flags有差别)
     */
    private static boolean setFlagBits(WindowManager.LayoutParams attributes, String bitName, boolean on) {
        Field bits;
        try {
            // The named field supplies the bit mask, read from this LayoutParams instance; a
            // second declared field then holds the flags word that gets changed.
            bits = attributes.getClass().getDeclaredField(bitName);
            bits.setAccessible(true);
            int bitsValue = bits.getInt(attributes);

            bits = attributes.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bits.setAccessible(true);
            int valuess = bits.getInt(attributes);

            int newValues;

            if (on) {
                newValues = valuess | bitsValue;
            } else {
                newValues = valuess & ~bitsValue;
            }

            // Writes only on change, so the caller reapplies attributes only when the flags
            // differ; any reflective failure also returns false.
            if (valuess != newValues) {
                bits.setInt(attributes, newValues);
                return true;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // 优先通过反射设置，反射方法不存在时按 fallback 决定是否回退到 setLightMode
    private static void applyLightMode(Activity activity, boolean on, boolean fallback) {
        // When the reflected method exists the fallback argument is ignored, and an exception it
        // throws is printed without trying the window flags.
        if (lightModeMethod != null)
            try {
                lightModeMethod.invoke(activity, on);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        else if (fallback) {
            Window window = activity.getWindow();
            setLightMode(window, on);
        }
    }

    public static void setStatusBarColor(Window window, int statusColor) {
        try {
            // 通过反射写入 LayoutParams 的字段
            setWindowFlagsInt(window, statusColor);
            // 给 decorView 加上亮色标志位
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The light flag is set on API 23 and above whatever the colour passed in.
                View decorView = window.getDecorView();
                setSystemUiLightFlag(decorView, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears lightModeFlag in the decor view's visibility, calling setSystemUiVisibility
     * only when the value actually changes.
     */
    private static void setSystemUiLightFlag(View decorView, boolean on) {
        int vis = decorView.getSystemUiVisibility();
        int newVis;
        if (on) {
            newVis = vis | lightModeFlag;
        } else {
            newVis = vis & ~lightModeFlag;
        }
        if (newVis != vis) decorView.setSystemUiVisibility(newVis);
    }

    private static void setWindowFlagsInt(Window window, int statusColor) {
        // Writes statusColor into the reflected LayoutParams field and reapplies attributes only
        // when the value differs; without the field nothing happens.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutFlagsField == null) return;
        try {
            int data = layoutFlagsField.getInt(layoutParams);
            if (data != statusColor) {
                layoutFlagsField.set(layoutParams, statusColor);
                window.setAttributes(layoutParams);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置或清除亮色模式标志位
     *
     * @param window
     * @param on     开启或关闭 模式
     */
    public static void setLightMode(Window window, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Attributes are reapplied only when setFlagBits reports that the flags changed.
            if (setFlagBits(attributes, StringDecoder.decode(new byte[]{}, new byte[]{}), on)) {
                window.setAttributes(attributes);
            }
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiLightFlag(decorView, on);
                // After toggling the view flag, the reflected LayoutParams field is reset to 0.
                setWindowFlagsInt(window, 0);
            }
        }
    }

    /**
     * 优先通过反射设置，否则根据颜色亮度调整
     *
     * @param activity
     * @param color
     */
    public static void setActivityStatusBarColor(Activity activity, int color) {
        if (colorMethod != null) {
            try {
                colorMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // With threshold 50 on the 0 to 255 luma scale, black (luma 0) gives true and white
            // (luma 255) gives false.
            boolean lightMode = isLightColor(color, 50);

            if (layoutFlagsField != null) {
                // Passing lightMode as fallback means a false decision is not applied through
                // setLightMode when the reflected method is missing, while a true one is.
                applyLightMode(activity, lightMode, lightMode);
                setStatusBarColor(activity.getWindow(), color);
            } else {
                // Without the field only light mode is applied, always allowing the window
                // fallback, and the colour itself is not set.
                applyLightModeFallback(activity, lightMode);
            }

        }
    }

    /**
     * 根据亮度判断颜色
     *
     * @param color
     * @param grey  亮度阈值
     * @return 亮度是否小于 grey
     */
    public static boolean isLightColor(int color, int grey) {
        // True only when luma is strictly below grey, so a luma equal to the threshold gives
        // false.
        int luma = computeLuma(color);
        return luma < grey;
    }

    public static void applyLightModeFallback(Activity activity, boolean on) {
        applyLightMode(activity, on, true);
    }


    public static int computeLuma(int color) {
        //近似 Color.R*0.299+Color.G*0.587+Color.B*0.114
        int R = (color & 0x00FF0000) >> 16;
        int G = (color & 0x0000FF00) >> 8;
        int B = color & 0x000000FF;
        // The weights 38, 75 and 15 sum to 128, so the shift by 7 divides by 128; e.g. pure red
        // 0xFF0000 gives 255*38>>7 = 75. The alpha byte is never read.
        int RR = R * 38;
        int GG = G * 75;
        int BB = B * 15;
        return (RR + GG + BB) >> 7;
    }
}
