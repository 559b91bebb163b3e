/*
 * Static helpers that make the status bar transparent or tinted, switch its icons between dark and
 * light, handle display cutouts and measure the bar's height. setDarkStatusBarIcon probes three
 * strategies in turn (a reflective window method, a reflective LayoutParams field, and the
 * platform light-status-bar flag), records the first that works in statusBarMode, and
 * resetDarkStatusBarIcon later undoes it with the same strategy. Device checks come from
 * DeviceRomDetector. The mode, the measured height and a reflected flag live in static caches, so
 * they are shared by every activity in the process.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * Scale for the fallback height in initStatusBarHeight; -1 means unset and selects the
     * dp-based default.
     */
    public static float statusBarAlpha = -1.0f;
    public static float navBarAlpha = -1.0f;

    private static final int DEFAULT_HEIGHT_DP = 25;
    private static final int MODE_NONE = 0;
    private static final int MODE_FLYME = 1;
    private static final int MODE_MIUI = 2;
    private static final int MODE_ANDROID_M = 3;
    /**
     * -1 marks an unmeasured height; getStatusBarHeight measures once and then keeps whatever
     * value results, including 0.
     */
    private static int statusBarHeight = -1;
    /**
     * Dark-icon strategy that last succeeded; while MODE_NONE, setDarkStatusBarIcon probes again.
     */
    private static int statusBarMode = MODE_NONE;
    /**
     * Stays null until a reflective lookup in getSystemLightFlag succeeds, so a failed lookup is
     * repeated on every call.
     */
    private static Integer cachedLightStatusBarFlag;

    /**
     * Dark icons use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and light icons use only LAYOUT_STABLE. The
     * fullscreen and navigation bits already on the decor view are carried over first, because
     * setSystemUiVisibility replaces the whole mask. On devices matched by isRomTypeB it also
     * calls setFlymeDarkIcon. Always returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setAndroidMDarkIcon(Window window, boolean isDark) {
        int visibility = isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility = buildDarkIconFlags(window, visibility);
        window.getDecorView().setSystemUiVisibility(visibility);
        if (DeviceRomDetector.isRomTypeB()) {
            setFlymeDarkIcon(window, isDark);
        }
        return true;
    }

    // Resolves a View flag constant by reflection, its name picked from the system shared libraries
    public static Integer getSystemLightFlag(Context context) {
        String name = null;
        if (cachedLightStatusBarFlag != null) {
            return cachedLightStatusBarFlag;
        }
        PackageManager pm = context.getPackageManager();
        // Scans every system shared library name; when several match, the last match decides which
        // field name is used.
        for (String sl : pm.getSystemSharedLibraryNames()) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sl)) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (sl.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        if (name != null) {
            try {
                Field filed = View.class.getField(name);
                // Only an int field is accepted; a missing field or an access failure is swallowed
                // and leaves the result null.
                if (filed != null && filed.getType() == int.class) {
                    cachedLightStatusBarFlag = filed.getInt(null);
                }
            } catch (Exception e) {
            }
        }
        return cachedLightStatusBarFlag;
    }

    /**
     * Cutout mode needs root window insets, which a detached decor view does not have. If the view
     * is not yet attached, the work is deferred to a listener that runs on attach.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void applyCutoutWhenAttached(Window window) {
        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        if (ViewCompat.isAttachedToWindow(decorView)) {
            applyCutoutMode(window, decorView);
            return;
        }

        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself first, so it runs on the first attach only.
                v.removeOnAttachStateChangeListener(this);
                applyDisplayCutout(window, v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Measures on the first call only; later calls return the cached pixel value.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * Copies flag into visibility only when all of its bits are already set on the decor view.
     * Example: with LAYOUT_FULLSCREEN (0x400) on the decor and visibility LIGHT_STATUS_BAR
     * (0x2000), the result is 0x2400; without it the result stays 0x2000.
     */
    public static int addVisibilityFlag(Window window, int visibility, int flag) {
        return (window.getDecorView().getSystemUiVisibility() & flag) == flag ? visibility | flag
                : visibility;
    }

    /**
     * Does nothing where isTransparentStatusBarSupported is false. On devices matched by
     * isVersionBelow8, or by hasRomVersion below API 23, it only sets FLAG_TRANSLUCENT_STATUS and
     * ignores color. Otherwise, from API 21, it lays content out under the bar and paints the bar
     * with color, or fully transparent when needsCustomStatusBar holds on API 23 and later.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        if (!isTransparentStatusBarSupported()) {
            return;
        }
        if (ScreenCutoutHelper.isAndroidPOrLater()) {
            applyCutoutWhenAttached(window);
        }
        if (DeviceRomDetector.isVersionBelow8() || (DeviceRomDetector.hasRomVersion() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This replaces every system UI flag, LIGHT_STATUS_BAR included, so dark icons set
            // earlier are cleared; setDarkStatusBarIcon has to be called after this.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needsCustomStatusBar()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                // for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * Reads an int flag through a class and a field loaded by reflection, then calls a two-int
     * method on the window's class. It passes (flag, flag) to set the flag or (0, flag) to clear
     * it, the second argument acting as the mask. Returns false for a null window or when any
     * reflective step throws.
     */
    public static boolean setFlymeDarkIcon(Window window, boolean isDark) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkFlag = 0;
                Class<?> layoutParams = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Field field = layoutParams.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                darkFlag = field.getInt(layoutParams);
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class);
                if (isDark) {
                    method.invoke(window, darkFlag, darkFlag);
                } else {
                    method.invoke(window, 0, darkFlag);
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * False below API 19 and always true from API 26; in between, false on brands matched by
     * isBrandContains.
     */
    private static boolean isTransparentStatusBarSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !DeviceRomDetector.isBrandContains();
    }

    // Reads the status bar dimension id by reflection; falls back to a dp-based height
    private static void initStatusBarHeight(Context context) {
        Class<?> c;
        Object obj = null;
        Field field = null;
        try {
            c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            obj = c.newInstance();
            // On models matched by isModelContains an alternate field is tried first; if it is
            // missing, the default field is used.
            if (DeviceRomDetector.isModelContains()) {
                try {
                    field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (field == null) {
                field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (field != null && obj != null) {
            try {
                // The field's value is a resource id, parsed from its string form and turned into
                // pixels. If any step fails, statusBarHeight keeps its earlier value, -1 on the
                // first run, so the fallback below applies.
                int resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // On large screens, a height above 25 dp (converted by ScreenUtils2.dpToPx) is dropped to
        // 0. Otherwise a missing height becomes 25 dp, or statusBarAlpha * 25 rounded when
        // statusBarAlpha is set: 2.0 gives (int) 50.5 = 50.
        if (DeviceRomDetector.isLargeScreen(context) && statusBarHeight > ScreenUtils2.dpToPx(context, DEFAULT_HEIGHT_DP)) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0) {
            if (statusBarAlpha == -1.0f) {
                statusBarHeight = ScreenUtils2.dpToPx(context, DEFAULT_HEIGHT_DP);
            } else {
                statusBarHeight = (int) (statusBarAlpha * DEFAULT_HEIGHT_DP + 0.5f);
            }
        }
    }

    public static void setActivityStatusBarColor(Activity activity, @ColorInt int color) {
        setStatusBarColor(activity.getWindow(), color);
    }

    /**
     * Reapplies the strategy recorded in statusBarMode; any other mode returns false.
     */
    private static boolean setDarkIconByMode(Activity activity, int mode) {
        if (mode == MODE_FLYME) {
            return setFlymeDarkIcon(activity.getWindow(), true);
        } else if (mode == MODE_MIUI) {
            return setMiuiDarkIcon(activity.getWindow(), true);
        } else if (mode == MODE_ANDROID_M) {
            return setAndroidMDarkIcon(activity.getWindow(), true);
        }
        return false;
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentWindow(activity.getWindow());
    }

    public static void applyDisplayCutout(Window window, View view) {
        applyCutoutMode(window, view);
    }

    /**
     * First applies setAndroidMDarkIcon. Then, by reflection, it reads a static int flag and an
     * instance int field of the window's LayoutParams, sets or clears the flag bits in that field,
     * and writes the params back with setAttributes so the window sees the change. Example: flag
     * 0x10 on a field of 0x1 gives 0x11 when isDark and 0x1 when not. Returns true only if the
     * reflective part succeeds.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean isDark) {
        boolean result = false;
        if (window != null) {
            setAndroidMDarkIcon(window, isDark);
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Class<?> layoutParams = WindowManager.LayoutParams.class;
                Field fmFlag = layoutParams.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Field flagFM = layoutParams.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                fmFlag.setAccessible(true);
                flagFM.setAccessible(true);
                int darkFlag = fmFlag.getInt(null);
                int meizuFlag = flagFM.getInt(params);
                if (isDark) {
                    meizuFlag |= darkFlag;
                } else {
                    meizuFlag &= ~darkFlag;
                }
                flagFM.setInt(params, meizuFlag);
                window.setAttributes(params);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static void setNavBarAlpha(float alpha) {
        navBarAlpha = alpha;
    }

    /**
     * True unless the device matches isOpaqueStatusBarRom or isModelMatch.
     */
    public static boolean needsCustomStatusBar() {
        return !DeviceRomDetector.isOpaqueStatusBarRom() && !DeviceRomDetector.isModelMatch();
    }

    /**
     * Returns false for a null activity or a model matched by isModelMatch, and reuses a recorded
     * mode when there is one. Otherwise it tries the reflective window method (only where
     * isDarkIconSupported), then the reflective LayoutParams field, then the API 23 flag, and
     * records the first that succeeds. setMiuiDarkIcon applies the API 23 flag itself before its
     * reflection, so that flag is set even when MODE_MIUI is not recorded.
     */
    public static boolean setDarkStatusBarIcon(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (DeviceRomDetector.isModelMatch()) {
            return false;
        }
        if (statusBarMode != MODE_NONE) {
            return setDarkIconByMode(activity, statusBarMode);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isDarkIconSupported() && setFlymeDarkIcon(activity.getWindow(), true)) {
                statusBarMode = MODE_FLYME;
                return true;
            } else if (setMiuiDarkIcon(activity.getWindow(), true)) {
                statusBarMode = MODE_MIUI;
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setAndroidMDarkIcon(activity.getWindow(), true);
                statusBarMode = MODE_ANDROID_M;
                return true;
            }
        }
        // Below API 23 with every strategy failing, the mode stays MODE_NONE, so the next call
        // probes again.
        return false;
    }

    /**
     * Takes effect only if set before the height is first measured, because getStatusBarHeight
     * caches its result.
     */
    public static void setStatusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
    }

    /**
     * True on isRomTypeB devices below API 23, or on any device matched by isRomTypeA, C, D or E.
     */
    private static boolean isDarkIconSupported() {
        if (DeviceRomDetector.isRomTypeB() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return DeviceRomDetector.isRomTypeC() || DeviceRomDetector.isRomTypeD() || DeviceRomDetector.isRomTypeA()
                || DeviceRomDetector.isRomTypeE();
    }

    public static void setTranslucentWindow(Window window) {
        // 0x40000000 is ARGB black at alpha 0x40, about 25% opacity.
        setStatusBarColor(window, 0x40000000);
    }

    /**
     * Only a window whose insets report a display cutout switches to SHORT_EDGES, which lets
     * content extend into the cutout along the short edges; otherwise the attributes stay
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void applyCutoutMode(Window window, View view) {
        if (view.getRootWindowInsets() == null || view.getRootWindowInsets().getDisplayCutout() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }

    /**
     * Checks FLAG_FULLSCREEN on the window attributes; any exception, such as from a null activity
     * or window, yields false.
     */
    public static boolean isFullscreen(Activity activity) {
        try {
            return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Carries over the LAYOUT_FULLSCREEN, FULLSCREEN, HIDE_NAVIGATION, IMMERSIVE_STICKY and
     * LAYOUT_HIDE_NAVIGATION bits from the decor view, each through addVisibilityFlag.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static int buildDarkIconFlags(Window window, int visibility) {
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_FULLSCREEN);
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        visibility = addVisibilityFlag(window, visibility, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return visibility;
    }

    /**
     * Undoes the recorded strategy by passing isDark false. With MODE_NONE nothing was applied, so
     * it reports success; a null activity returns false.
     */
    public static boolean resetDarkStatusBarIcon(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (statusBarMode == MODE_NONE) {
            return true;
        }
        if (statusBarMode == MODE_FLYME) {
            return setFlymeDarkIcon(activity.getWindow(), false);
        } else if (statusBarMode == MODE_MIUI) {
            return setMiuiDarkIcon(activity.getWindow(), false);
        } else if (statusBarMode == MODE_ANDROID_M) {
            return setAndroidMDarkIcon(activity.getWindow(), false);
        }
        return true;
    }

}
