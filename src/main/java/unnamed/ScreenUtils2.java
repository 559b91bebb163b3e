/*
 * Static helpers that read display metrics, window flags, system settings and device features and
 * turn them into pixel sizes for layout. Screen sizes start from getScreenSize, which layers
 * DisplayMetrics, reflective display getters and the real display size. The content-size methods
 * then subtract a status-bar or cut-out band, chosen by orientation, cut-out presence and
 * DeviceRomDetector checks. Each settings reader uses one key decoded at class load and treats a
 * missing value as 0. The only state that changes is the feature flag cached by
 * hasNavigationBarFeature; displayDensity is fixed from the system resources when the class is
 * initialized.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 屏幕与系统栏相关工具（集中处理导航栏/状态栏/缺口与全面屏计算）
 */
public class ScreenUtils2 {

    // ---------- 常量与静态字段 ----------
    private static final String privateFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These setting keys are decoded once during class initialization and shared by the settings
     * readers, each of which passes 0 as the default for an absent key.
     */
    private static final String adbEnabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String deviceProvisionedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String adbEnabledGlobalKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String policyControlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Comes from Resources.getSystem(), so it reflects the system density rather than any
     * context's configuration, and it does not change after class load; dpToPxDefault and
     * pxToDpDefault depend on it.
     */
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Null means not yet computed; hasNavigationBarFeature fills it on the first call and reuses
     * it for the rest of the process.
     */
    private static Boolean hasFeatureCache = null;

    // ---------- Activity 全屏 / Immersive 标志 ----------
    // 清除沉浸/全屏相关标志（使系统栏可见）
    public static void clearImmersiveFlags(Activity activity) {
        final Window window = activity.getWindow();
        // Removes the raw flag bits 1024 and 512 from the window's attributes and leaves every
        // other flag as it was.
        window.clearFlags(1024);
        window.clearFlags(512);
    }

    // 是否为 Android 5.0 及以上
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // ---------- 密度与单位换算 ----------
    // 获取 Activity ActionBar 的高度（px）
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // resolveAttribute follows theme references because the third argument is true. An
        // unresolved attribute gives 0; otherwise the complex dimension is converted with the
        // current display metrics, so 56dp at density 3.0 gives 168 px.
        return (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                ? TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics())
                : 0;
    }

    // 读取 Secure 设置，值为 0（或未设置）时返回 true
    public static boolean isDeviceNotProvisioned(Context context) {
        // An absent setting also counts as 0, so a device that never wrote the key reports true.
        return Settings.Secure.getInt(context.getContentResolver(), deviceProvisionedKey, 0) == 0;
    }

    // 获取设备屏幕密度
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    // 像素转 dp（带四舍五入）
    public static int pxToDp(Context context, int px) {
        // Adding 0.5 before the int cast rounds half up for positive values: 100 px at density
        // 2.75 is 36.36 + 0.5, truncated to 36. Negative inputs truncate toward zero instead.
        return (int) (px / getDensity(context) + 0.5);
    }

    // ---------- 全屏控制 ----------
    // 设置沉浸式 / 全屏标志（隐藏系统栏）
    public static void setImmersiveFlags(Activity activity) {
        final Window window = activity.getWindow();
        // Layout-no-limits is added before fullscreen; both stay set until something clears them.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 判断是否未处于全屏（非 Activity 视为未全屏）
    public static boolean isNotFullscreen(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Masks out FLAG_FULLSCREEN and returns true when that bit is clear.
            return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // A non-Activity context, such as an application context, has no window to inspect and is
        // reported as not fullscreen.
        return true;
    }

    // ---------- 尺寸/布局计算 ----------
    // 将屏幕 px 转换为 dp（带四舍五入）
    public static int pxToDpDefault(float px) {
        // Uses the density captured at class load instead of a context: 90 px at density 3.0 is
        // 30.0 + 0.5, truncated to 30.
        return (int) (px / displayDensity + 0.5f);
    }

    // 获取由语言和国家组成的区域标签
    public static String getLocaleTag(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale;
        // API 24 and later read the first entry of the locale list; older releases fall back to
        // the single config.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        // Language and country are joined with a decoded separator; the country part is empty when
        // the locale has none.
        return locale.getLanguage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + locale.getCountry();
    }

    // 按资源名读取尺寸（px），未找到返回 -1
    private static int getStatusBarHeightRes(Context context) {
        int statusHeight = -1;
        // getIdentifier returns 0 when the name, type and package match nothing, which leaves the
        // -1 marker, so getNavigationBarHeight can tell a missing resource from a 0 px one.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    // 判断设备是否有“菜单”硬件键
    public static boolean hasMenuKey(Context context) {
        // Below API 11 a menu key is assumed, API 11 to 13 report none, and from API 14 the
        // ViewConfiguration answer is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ViewConfiguration.get(context).hasPermanentMenuKey();
        } else {
            return false;
        }
    }

    // 获取屏幕尺寸数组 [width, height]
    private static int[] getScreenSize(Context context) {
        int widthPixels;
        int heightPixels;
        // The service name is decoded at call time, and the default display's metrics provide the
        // starting width and height.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;

        // 通过反射读取显示尺寸，失败时沿用 DisplayMetrics 的值
        try {
            // Each reflective getter overrides one value. If the width call succeeds and the
            // height call throws, the width is updated but the height keeps the DisplayMetrics
            // value.
            Method widthMethod = Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            widthPixels = (Integer) widthMethod.invoke(display);
            Method heightMethod = Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            heightPixels = (Integer) heightMethod.invoke(display);
        } catch (Exception e) {
        }
        // On API 17 and later the real display size replaces both values. Both come from one
        // Point, so they change together, or not at all if anything before the assignments throws.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                display.getRealSize(realSize);
                Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception ignored) {
            }
        }
        // Index 0 is the width and index 1 the height; getContentHeightAdjusted and
        // getContentHeightPortrait each pick one by index.
        int[] sizes = new int[2];
        sizes[0] = widthPixels;
        sizes[1] = heightPixels;
        return sizes;
    }

    // ---------- 导航栏 / 状态栏 / 缺口相关判断 ----------
    // 读取 Global 设置，非 0 时返回 true
    public static boolean isPolicyControlEnabled(Context context) {
        // Reads a Global setting where non-zero means true and a missing key counts as 0;
        // getNavBarExtraHeight combines it with a manufacturer check.
        return Settings.Global.getInt(context.getContentResolver(), policyControlKey, 0) != 0;
    }

    // 判断当前 context 是否为无实体按键设备（无菜单键且无返回键）
    public static boolean hasNoHardwareKeys(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // True only when both the permanent menu key and the back key are absent;
        // getNavigationBarHeight returns 0 for any device that has either.
        return !hasMenuKey && !hasBackKey;
    }

    // 读取 Secure 设置，非 0 时返回 true
    public static boolean isAdbEnabled(Context context) {
        // Reads a Secure setting where non-zero means true; isNavBarSupported uses it as the
        // deciding check for one brand family.
        return Settings.Secure.getInt(context.getContentResolver(), adbEnabledKey, 0) != 0;
    }

    // 是否为指定国家
    public static boolean isSpecificCountry(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        // Compares the primary locale's country code with a decoded constant, ignoring case.
        return locale.getCountry().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 判断是否支持系统导航栏：先通过反射检查；
    // 特定机型还需检查 Secure 设置
    public static boolean isNavBarSupported(Context context) {
        // The reflective check gates everything: when it returns false or throws, the answer is
        // false whatever the brand.
        if (!checkSystemNavBar()) {
            return false;
        }
        // For devices that match isBrandFamilyA, the setting read by isAdbEnabled decides; all
        // other devices return true.
        if (DeviceRomDetector.isBrandFamilyA()) {
            return isAdbEnabled(context);
        }
        return true;
    }

    // 获取 Activity 的屏幕宽度（按机型与方向调整）
    public static int getContentHeight(Activity activity) {
        // The result comes from getContentHeightAdjusted, which starts from element 0 of the
        // screen size array, with cut-out presence taken from the Activity.
        final boolean hasCutout = ScreenCutoutHelper.hasCutoutForActivity(activity);
        return getContentHeightAdjusted(activity, hasCutout);
    }

    // 获取 DisplayMetrics（便于单位换算）
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        // These are the resource display metrics, not the real display size that
        // getScreenSizeArray can return.
        return context.getResources().getDisplayMetrics();
    }

    // 根据 view 的上下文获取屏幕宽度（按机型与方向调整）
    public static int getViewContentHeight(View view) {
        Context context = view.getContext();
        // Cut-out detection uses the view itself, while the size calculation uses only its
        // context.
        final boolean hasCutout = ScreenCutoutHelper.hasCutoutForView(view);
        return getContentHeightAdjusted(context, hasCutout);
    }

    // 获取系统状态栏高度（px），未知时返回 0
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // There are two lookup paths: matching manufacturers resolve a named dimension resource,
        // and all others read a resource id from a public field of a class created by reflection.
        if (DeviceRomDetector.isManufacturerMatch()) {
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            try {
                // newInstance needs a public no-arg constructor. Any failure here, including a
                // field value that does not parse as an int, is printed and leaves the result at
                // 0.
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = clazz.newInstance();
                Field field = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field value goes through toString and is then parsed, so an Integer or a
                // numeric String field both yield the id.
                int x = Integer.parseInt(field.get(obj).toString());
                if (x > 0) {
                    result = context.getResources().getDimensionPixelSize(x);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 按方向计算屏幕宽度；横屏时按机型策略减去系统栏占用的尺寸
     */
    public static int getContentHeightAdjusted(Context context, boolean hasCutout) {
        // Starts from element 0 of getScreenSizeArray, the width, and applies at most one
        // deduction.
        int screenHeight = getScreenSizeArray(context)[0];
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (!hasCutout) {
            // Without a cut-out, landscape plus isBrandContains below API 26 subtracts twice the
            // StatusBarHelper height, e.g. 2340 - 2 × 72 = 2196.
            if (isLandscape && DeviceRomDetector.isBrandContains() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                screenHeight -= StatusBarHelper.getStatusBarHeight(context) * 2;
            }
        } else {
            // With a cut-out, landscape plus isBrandFamilyB plus a non-zero provisioned setting
            // subtracts element 1 of ScreenCutoutHelper.getDisplaySizeViaReflection.
            if (isLandscape && DeviceRomDetector.isBrandFamilyB() && !isDeviceNotProvisioned(context)) {
                screenHeight -= ScreenCutoutHelper.getDisplaySizeViaReflection(context)[1];
            }
        }

        return screenHeight;
    }

    // ---------- 单位换算 ----------
    // dp -> px（带四舍五入）
    public static int dpToPx(Context context, int dp) {
        // Rounds the same way as pxToDp: 16 dp at density 2.75 is 44.0 + 0.5, truncated to 44.
        return (int) (dp * getDensity(context) + 0.5);
    }

    // 读取 Global 设置，值为 0（或未设置）时返回 true
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isDevelopmentDisabled(Context context) {
        // Reads a Global setting, where 0 or an absent key returns true; Settings.Global exists
        // from API 17, which the TargetApi annotation reflects.
        return Settings.Global.getInt(context.getContentResolver(), adbEnabledGlobalKey, 0) == 0;
    }

    // ---------- 私有工具与反射 ----------
    // 通过反射调用系统方法判断是否显示系统导航栏，失败时返回 false
    private static boolean checkSystemNavBar() {
        boolean result = false;
        try {
            // Class and method names are decoded at call time. The first method is invoked with a
            // null receiver, so it has to be static.
            Class<?> serviceManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = serviceManagerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            Object serviceResult = method.invoke(null);
            // The second method is looked up on the runtime class of the returned object. A null
            // return fails the Boolean unboxing, and that failure, like any reflection error, is
            // printed and leaves the result false.
            Method getMethod = serviceResult.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getMethod.setAccessible(true);
            result = (Boolean) getMethod.invoke(serviceResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取屏幕高度（竖屏时按机型策略调整）
    private static int getContentHeightPortrait(Context context, boolean hasCutout) {
        // Mirrors getContentHeightAdjusted on the other axis: it starts from element 1, the
        // height, and checks for portrait.
        int screenHeight = getScreenSizeArray(context)[1];
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // A cut-out means no deduction. Without one, portrait plus isBrandContains below API 26
        // subtracts twice the status bar height, e.g. 2340 - 144 = 2196.
        if (!hasCutout) {
            if (isPortrait && DeviceRomDetector.isBrandContains() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                screenHeight -= StatusBarHelper.getStatusBarHeight(context) * 2;
            }
        }
        return screenHeight;
    }

    // 获取某个 View 所在屏幕的高度（考虑缺口与方向）
    public static int getViewHeight(View view) {
        Context context = view.getContext();
        final boolean hasCutout = ScreenCutoutHelper.hasCutoutForView(view);
        return getContentHeightPortrait(context, hasCutout);
    }

    // 判断 Activity 是否设置了全屏标志
    public static boolean isNotFullscreenActivity(Activity activity) {
        // Returns true when the FLAG_FULLSCREEN bit is set, the opposite sense of isNotFullscreen
        // for the same Activity.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    // sp -> px（带四舍五入）
    public static int spToPx(Context context, int sp) {
        // Uses scaledDensity, so the user's font scale is included: 14 sp at scaled density 3.3 is
        // 46.2 + 0.5, truncated to 46.
        return (int) (sp * getScaledDensity(context) + 0.5);
    }

    // 外部存储是否已挂载（用于判断是否能访问外部存储）
    public static boolean isExternalStorageMounted() {
        // The decoded constant is the receiver of equals, so a null storage state gives false
        // instead of throwing.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState());
    }

    public static int getScreenWidth(Context context) {
        // Takes the width from the resource DisplayMetrics only, without the reflective and
        // real-size overrides that getScreenSizeArray applies.
        return getDisplayMetrics2(context).widthPixels;
    }

    // 获取 Activity 的屏幕高度（按机型与方向调整）
    public static int getActivityContentHeight(Activity activity) {
        final boolean hasCutout = ScreenCutoutHelper.hasCutoutForActivity(activity);
        return getContentHeightPortrait(activity, hasCutout);
    }

    // 根据系统 资源 / DisplayMetrics 兜底计算导航栏高度
    public static int getNavigationBarHeight(Context context) {
        // A device with a menu key or a back key is treated as having no navigation bar.
        if (!hasNoHardwareKeys(context)) {
            return 0;
        }
        // A resource value of 0 or more is returned directly; only the -1 not-found marker falls
        // through to the fallback.
        int navBarHeight = getStatusBarHeightRes(context);
        if (navBarHeight >= 0) {
            return navBarHeight;
        }
        // The fallback is the full display height minus the height from getNavBarExtraHeight, e.g.
        // 2340 - 2200 = 140 px.
        int[] screenSize = getScreenSizeArray(context);
        return screenSize[1] - getNavBarExtraHeight(context);
    }

    // 检查指定包是否已安装在设备上
    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for basic package info only; NameNotFoundException leaves info null, so
            // the method returns false.
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null;
    }

    public static int pxToSp(Context context, int px) {
        // Inverse of spToPx with the same rounding: 46 px at scaled density 3.3 is 13.94 + 0.5,
        // truncated to 14.
        return (int) (px / getScaledDensity(context) + 0.5);
    }

    public static final boolean hasNavigationBarFeature(Context context) {
        // The first caller's context fills the cache, and later calls return the stored answer
        // without asking PackageManager again.
        if (hasFeatureCache == null) {
            PackageManager pm = context.getPackageManager();
            boolean hasFeature = pm.hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean hasFeatureSetting = pm.hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Either of the two decoded feature names is enough for true.
            hasFeatureCache = hasFeature || hasFeatureSetting;
        }
        return hasFeatureCache;
    }

    // [width, height]
    public static int[] getScreenSizeArray(Context context) {
        // getScreenSize builds a new array on every call, so a caller can modify the result
        // without affecting other callers.
        return getScreenSize(context);
    }

    // 获取设备缩放密度（用于 sp 单位）
    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dpToPxDefault(int dp) {
        // Uses the density captured at class load instead of a context: 8 dp at density 3.0 is
        // 24.0 + 0.5, truncated to 24.
        return (int) (dp * displayDensity + 0.5f);
    }

    @SuppressLint("MissingPermission") // 需在清单中声明 ACCESS_NETWORK_STATE 权限
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returns true as soon as any active network info exists; its connected state is not
        // checked.
        return cm.getActiveNetworkInfo() != null;
    }

    // 获取屏幕高度（px），特定机型在设置开启时加上资源中的系统栏高度
    public static int getNavBarExtraHeight(Context context) {
        // Starts from the metrics height; getNavigationBarHeight subtracts this value from the
        // full display height.
        int height = getDisplayMetrics2(context).heightPixels;
        // Only a matching manufacturer with a non-zero policy setting adds the resource dimension.
        // If that resource is missing, getStatusBarHeightRes returns -1 and the height drops by
        // one.
        if (DeviceRomDetector.isManufacturerMatch() && isPolicyControlEnabled(context)) {
            height += getStatusBarHeightRes(context);
        }
        return height;
    }

}
