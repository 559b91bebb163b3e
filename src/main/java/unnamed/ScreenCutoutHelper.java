/*
 * Reports whether the screen has a cutout and how far it reaches into each edge, so callers can
 * offset their content. On API 28 and later both answers come from the root WindowInsets'
 * DisplayCutout; earlier, DeviceRomDetector's tests choose a reflective, system-feature or
 * resource-based probe. The cutout answer lives in one static field shared by the View and
 * Activity entry points, so whichever call first gets an answer fixes it for the process. Below
 * API 28 the inset Rects are also cached, one per display rotation, and the landscape pair is
 * dropped when the cached display flag changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 屏幕刘海工具类
 * <p>
 * Android P 及以上使用官方 Api，其他版本按 ROM 类型分别处理
 */

public class ScreenCutoutHelper {

    /**
     * Log tag for every info and error message in this class.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key passed, with default 0, to the reflective property lookup in hasCutoutBySystemProperty.
     */
    private static final String propertyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null until a cutout answer has been obtained; after that it is returned by every hasCutout
     * call without probing again.
     */
    private static Boolean cachedHasCutout = null;
    // Rotation_0-刘海在顶部的insets
    private static Rect cachedRotation0Insets = null;
    // Rotation_90-刘海在左边的insets
    private static Rect cachedRotation90Insets = null;
    // Rotation_180-刘海在底部的insets
    private static Rect cachedRotation180Insets = null;
    // Rotation_270-刘海在右边的insets
    private static Rect cachedRotation270Insets = null;
    // 反射获取的尺寸数组，下标1为刘海高度
    private static int[] cachedDisplaySize = null;
    /**
     * Last value from ScreenUtils2.isDeviceNotProvisioned, recorded only when isBrandFamilyB
     * holds; null until getSafeInsetsForContext first runs on such a device.
     */
    private static Boolean cachedHasDisplayFlag = null;
    /**
     * Sole argument handed to the method found by hasCutoutByMethodScan.
     */
    private static final int displayFlag = 32;

    /**
     * 判断是否有刘海屏，结果会被缓存
     * <p>
     * Android P 及以上通过 WindowInsets 判断，其他版本按 ROM 类型判断
     */
    public static boolean hasCutoutForView(View view) {
        if (cachedHasCutout == null) {
            if (isAndroidPOrLater()) {

                // Root insets are null until the view is attached, so a false here returns false
                // without caching, letting a later call retry.
                boolean result = updateCutoutFromInsets(view);
                if (!result) {
                    return false;
                }
            } else {
                // Below API 28 the probe does not need an attached view, so its answer is cached
                // at once.
                cachedHasCutout = ScreenCutoutHelper.detectCutoutForContext(view.getContext());
            }
        }

        return cachedHasCutout;
    }

    /**
     * 根据 WindowInsets 更新缓存，WindowInsets 尚不可用时返回 false
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean updateCutoutFromInsets(View view) {
        boolean has = false;
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets != null) {
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                has = true;
            }
            // Insets are present, so the answer is final: true if a DisplayCutout exists, false
            // otherwise.
            cachedHasCutout = has;
            return true;
        }
        return false;
    }

    public static int getStatusBarHeight(Context context) {
        // A fixed 27 dp converted to pixels, used as the cutout depth for isBrandFamilyA devices
        // in the inset builders.
        return ScreenUtils2.dpToPx(context, 27);
    }

    public static boolean hasCutoutForActivity(Activity activity) {
        // Shares cachedHasCutout with hasCutoutForView; a missing window, decor view or root
        // insets returns false uncached, so the next call probes again.
        if (cachedHasCutout == null) {
            if (isAndroidPOrLater()) {
                Window window = activity.getWindow();
                if (window == null) {
                    return false;
                }
                View decorView = window.getDecorView();
                if (decorView == null) {
                    return false;
                }
                boolean result = updateCutoutFromInsets(decorView);
                if (!result) {
                    return false;
                }
            } else {
                cachedHasCutout = detectCutoutForContext(activity);
            }
        }
        return cachedHasCutout;
    }

    /**
     * Once set, the same array is returned on every call; if the reflective call throws, the
     * placeholder {0, 0} stays cached, so later calls report a depth of 0 without retrying.
     */
    public static int[] getDisplaySizeViaReflection(Context context) {
        if (cachedDisplaySize == null) {
            // Set before the attempt so a failure still leaves a cached two-element result.
            cachedDisplaySize = new int[]{0, 0};

            try {
                Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The loaded class's no-argument method is invoked reflectively and the int array
                // it returns replaces the placeholder.
                cachedDisplaySize = (int[]) clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(clazz);
            } catch (ClassNotFoundException e) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (NoSuchMethodException e) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedDisplaySize;
        } else {
            return cachedDisplaySize;
        }
    }

    /**
     * 仅对部分 ROM 判断是否有刘海屏，其他 ROM 返回 false
     */
    public static boolean hasCutoutSupport(View view) {
        // Devices matching neither test get false without touching cachedHasCutout.
        if (DeviceRomDetector.isManufacturerMatch() || DeviceRomDetector.isBrandFamilyA()) {
            return hasCutoutForView(view);
        }
        return false;
    }

    /**
     * Android P 以前按 ROM 类型分别判断是否有刘海
     *
     * @param context 上下文参数
     * @return 是否有凹槽
     */
    public static boolean detectCutoutForContext(Context context) {
        // The first matching test picks the probe; a device matching none reports no cutout.
        if (DeviceRomDetector.isBrandFamilyB()) {
            return hasCutoutByClassQuery(context);
        }

        if (DeviceRomDetector.isBrandFamilyA()) {
            return hasCutoutByMethodScan(context);
        }

        if (DeviceRomDetector.isBrandContainsB()) {
            return hasSystemFeatureFlag(context);
        }

        if (DeviceRomDetector.isManufacturerMatch()) {
            return hasCutoutBySystemProperty(context);
        }

        return false;
    }

    /**
     * 从系统资源读取刘海高度，读取不到时返回状态栏高度
     */
    public static int getNotchHeightFromResources(Context context) {
        // getIdentifier returns 0 when the resource does not exist, hence the positive check
        // before reading its pixel size.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return ScreenUtils2.getStatusBarHeight(context);
    }

    /**
     * 从系统资源读取尺寸，读取不到时返回 -1
     */
    public static int getOptionalResourceDimension(Context context) {
        // Same lookup as getNotchHeightFromResources, but -1 tells the caller the dimension is
        // absent instead of substituting a fallback.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * With rotation 90 the cutout sits on the left edge, so only left gets a depth; a device
     * matching none of the tests gets an all-zero Rect.
     */
    private static Rect buildRotation90Insets(Context context) {
        Rect insets = new Rect();
        if (DeviceRomDetector.isBrandFamilyA()) {
            insets.left = getStatusBarHeight(context);
            insets.right = 0;
        } else if (DeviceRomDetector.isBrandContainsB()) {
            insets.left = StatusBarHelper.getStatusBarHeight(context);
            insets.right = 0;
        } else if (DeviceRomDetector.isBrandFamilyB()) {
            // Unboxing needs cachedHasDisplayFlag to be set; getSafeInsetsForContext, the only
            // caller, records it first whenever isBrandFamilyB holds.
            boolean shouldGetNotchSize = ScreenCutoutHelper.cachedHasDisplayFlag;
            // When the flag is false the left inset stays 0 instead of taking the reflected depth.
            if (shouldGetNotchSize) {
                int[] displaySize = getDisplaySizeViaReflection(context);
                insets.left = displaySize[1];
            } else {
                insets.left = 0;
            }
            insets.right = 0;
        } else if (DeviceRomDetector.isManufacturerMatch()) {
            insets.left = getNotchHeightFromResources(context);
            insets.right = 0;
        }
        return insets;
    }

    /**
     * Rotation 180 moves the cutout to the bottom, so the same per-family depths fill bottom;
     * unlike the landscape builders, the isBrandFamilyB branch does not consult
     * cachedHasDisplayFlag.
     */
    private static Rect buildRotation180Insets(Context context) {
        Rect insets = new Rect();
        if (DeviceRomDetector.isBrandFamilyA()) {
            insets.top = 0;
            insets.bottom = getStatusBarHeight(context);
        } else if (DeviceRomDetector.isBrandContainsB()) {
            insets.top = 0;
            insets.bottom = StatusBarHelper.getStatusBarHeight(context);
        } else if (DeviceRomDetector.isBrandFamilyB()) {
            int[] displaySize = getDisplaySizeViaReflection(context);
            insets.top = 0;
            insets.bottom = displaySize[1];
        } else if (DeviceRomDetector.isManufacturerMatch()) {
            insets.top = 0;
            insets.bottom = getNotchHeightFromResources(context);
        }
        return insets;
    }

    /**
     * Mirror of buildRotation90Insets for the right edge; the isBrandFamilyB branch again uses the
     * reflected depth only while cachedHasDisplayFlag is true.
     */
    private static Rect buildRotation270Insets(Context context) {
        Rect insets = new Rect();
        if (DeviceRomDetector.isBrandFamilyA()) {
            insets.right = getStatusBarHeight(context);
            insets.left = 0;
        } else if (DeviceRomDetector.isBrandContainsB()) {
            insets.right = StatusBarHelper.getStatusBarHeight(context);
            insets.left = 0;
        } else if (DeviceRomDetector.isBrandFamilyB()) {
            boolean shouldGetNotchSize = ScreenCutoutHelper.cachedHasDisplayFlag;
            if (shouldGetNotchSize) {
                int[] displaySize = getDisplaySizeViaReflection(context);
                insets.right = displaySize[1];
            } else {
                insets.right = 0;
            }
            insets.left = 0;
        } else if (DeviceRomDetector.isManufacturerMatch()) {
            insets.right = getNotchHeightFromResources(context);
            insets.left = 0;
        }
        return insets;
    }

    /**
     * Portrait puts the depth on top, from the same source per device family as the other
     * builders; for example, after a failed reflective call an isBrandFamilyB device gets top 0
     * from the cached {0, 0}.
     */
    private static Rect buildRotation0Insets(Context context) {
        Rect insets = new Rect();
        if (DeviceRomDetector.isBrandFamilyA()) {
            insets.top = getStatusBarHeight(context);
            insets.bottom = 0;
        } else if (DeviceRomDetector.isBrandContainsB()) {
            insets.top = StatusBarHelper.getStatusBarHeight(context);
            insets.bottom = 0;
        } else if (DeviceRomDetector.isBrandFamilyB()) {
            int[] displaySize = getDisplaySizeViaReflection(context);
            insets.top = displaySize[1];
            insets.bottom = 0;
        } else if (DeviceRomDetector.isManufacturerMatch()) {
            insets.top = getNotchHeightFromResources(context);
            insets.bottom = 0;
        }
        return insets;
    }

    /**
     * Drops only the two landscape Rects, the ones whose isBrandFamilyB values depend on
     * cachedHasDisplayFlag.
     */
    private static void clearLandscapeCaches() {
        cachedRotation90Insets = null;
        cachedRotation270Insets = null;
    }

    private static void clearDefaultCaches() {
        cachedRotation0Insets = null;
        cachedRotation180Insets = null;
    }

    /**
     * 通过检测系统特性判断是否有刘海
     */
    public static boolean hasSystemFeatureFlag(Context context) {
        // Asks PackageManager for a system feature; detectCutoutForContext uses this when
        // isBrandContainsB holds.
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static void clearAllCaches() {
        cachedRotation0Insets = null;
        cachedRotation90Insets = null;
        cachedRotation180Insets = null;
        cachedRotation270Insets = null;
    }

    /**
     * 按当前屏幕旋转方向返回刘海区域，各方向的结果分别缓存
     */
    private static Rect getSafeInsetsForContext(Context context) {
        // The flag is refreshed on every call before any builder runs, because the landscape
        // builders unbox it.
        boolean isHuaWei = DeviceRomDetector.isBrandFamilyB();
        if (isHuaWei) {
            boolean currentHasDisplayFlag = ScreenUtils2.isDeviceNotProvisioned(context);

            Boolean lastHasDisplayFlag = ScreenCutoutHelper.cachedHasDisplayFlag;

            // 状态变化时清空横屏缓存
            if (lastHasDisplayFlag != null && lastHasDisplayFlag != currentHasDisplayFlag) {
                // Example: the flag was true and is now false, so the 90 and 270 Rects are cleared
                // and rebuilt with depth 0 on the next landscape call, while the 0 and 180 Rects
                // stay cached because they never read the flag.
                clearLandscapeCaches();
            }

            cachedHasDisplayFlag = currentHasDisplayFlag;
        }

        // Each rotation has its own cache slot, built on first use and then returned as the same
        // Rect instance.
        int rotation = getDisplayRotation(context);
        if (rotation == Surface.ROTATION_90) {
            // 左横屏
            if (cachedRotation90Insets == null) {
                cachedRotation90Insets = buildRotation90Insets(context);
            }
            return cachedRotation90Insets;
        } else if (rotation == Surface.ROTATION_180) {
            // 倒置
            if (cachedRotation180Insets == null) {
                cachedRotation180Insets = buildRotation180Insets(context);
            }
            return cachedRotation180Insets;
        } else if (rotation == Surface.ROTATION_270) {

            // 右横屏
            if (cachedRotation270Insets == null) {
                cachedRotation270Insets = buildRotation270Insets(context);
            }
            return cachedRotation270Insets;
        } else {
            // 顶部
            if (cachedRotation0Insets == null) {
                cachedRotation0Insets = buildRotation0Insets(context);
            }
            return cachedRotation0Insets;
        }
    }

    public static boolean isAndroidPOrLater() {
        // 28 is the API level of Android P, where DisplayCutout became available.
        return Build.VERSION.SDK_INT >= 28;
    }

    private static int getDisplayRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null manager or display falls back to ROTATION_0, which selects the top-edge insets.
        if (windowManager == null) {
            return Surface.ROTATION_0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return Surface.ROTATION_0;
        }
        return display.getRotation();
    }

    private static Rect getSafeInsetsRect(Activity activity) {
        // On API 28 and later a new Rect is filled from the decor view on every call, with no
        // caching; earlier versions use the rotation-keyed cache.
        if (ScreenCutoutHelper.isAndroidPOrLater()) {
            Rect insets = new Rect();
            fillSafeInsets(activity.getWindow().getDecorView(), insets);
            return insets;
        } else {
            return getSafeInsetsForContext(activity);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        // A fixed 100 dp converted to pixels.
        return ScreenUtils2.dpToPx(context, 100);
    }

    /**
     * 获取顶部 刘海的高度
     */
    public static int getSafeInsetTop(Activity activity) {
        // Checking for a cutout first means devices without one get 0 without building or reading
        // any inset Rect.
        if (!hasCutoutForActivity(activity)) {
            return 0;
        }
        return getSafeInsetsRect(activity).top;
    }

    /**
     * 获取右边 刘海的高度
     */
    public static int getSafeInsetRight(Activity activity) {
        if (!hasCutoutForActivity(activity)) {
            return 0;
        }
        return getSafeInsetsRect(activity).right;
    }

    /**
     * 获取底部 刘海的高度
     */
    public static int getSafeInsetBottom(Activity activity) {
        if (!hasCutoutForActivity(activity)) {
            return 0;
        }
        return getSafeInsetsRect(activity).bottom;
    }

    /**
     * 获取 View 所在窗口的刘海安全区域
     */
    private static Rect getSafeInsetsForView(View view) {
        // Same split as getSafeInsetsRect, but reads the insets of the window the given view is
        // attached to.
        if (ScreenCutoutHelper.isAndroidPOrLater()) {
            Rect insets = new Rect();
            fillSafeInsets(view, insets);
            return insets;
        } else {
            return getSafeInsetsForContext(view.getContext());
        }
    }

    /**
     * Left-edge counterpart of getSafeInsetTop; the insets are read only after
     * hasCutoutForActivity reports a cutout.
     */
    public static int getSafeInsetLeft(Activity activity) {
        if (!hasCutoutForActivity(activity)) {
            return 0;
        }
        return getSafeInsetsRect(activity).left;
    }

    public static int getSafeInsetLeftForView(View view) {
        // The View variants gate on hasCutoutForView, which shares its cached answer with the
        // Activity variants.
        if (!hasCutoutForView(view)) {
            return 0;
        }
        return getSafeInsetsForView(view).left;
    }

    public static int getSafeInsetBottomForView(View view) {
        if (!hasCutoutForView(view)) {
            return 0;
        }
        return getSafeInsetsForView(view).bottom;
    }

    public static int getSafeInsetRightForView(View view) {
        if (!hasCutoutForView(view)) {
            return 0;
        }
        return getSafeInsetsForView(view).right;
    }

    public static int getSafeInsetTopForView(View view) {
        if (!hasCutoutForView(view)) {
            return 0;
        }
        return getSafeInsetsForView(view).top;
    }

    /**
     * Loads a class by name and calls its no-argument method reflectively, taking the boolean it
     * returns as the answer; a missing class is logged at info level, other failures as errors,
     * and every failure yields false.
     */
    public static boolean hasCutoutByClassQuery(Context context) {
        boolean ret = false;
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method get = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret = (boolean) get.invoke(clazz);
        } catch (ClassNotFoundException e) {
            Log.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchMethodException e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @SuppressLint("PrivateApi")
    public static boolean hasCutoutBySystemProperty(Context context) {
        boolean ret = false;
        try {
            Class<?> propertyClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = propertyClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, int.class);
            // setAccessible lifts Java access checks in case the method is not public.
            method.setAccessible(true);
            int result = (int) method.invoke(null, propertyKey, 0);
            ret = result == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void fillSafeInsets(View view, Rect insets) {
        // A null view, unattached window or missing DisplayCutout each return early and leave the
        // caller's Rect untouched, so a new Rect reads all zeros.
        if (view == null) {
            return;
        }
        final WindowInsets windowInsets = view.getRootWindowInsets();
        if (windowInsets == null) {
            return;
        }
        final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return;
        }
        insets.set(
                displayCutout.getSafeInsetLeft(),
                displayCutout.getSafeInsetTop(),
                displayCutout.getSafeInsetRight(),
                displayCutout.getSafeInsetBottom()
        );
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    public static boolean hasCutoutByMethodScan(Context context) {
        boolean ret = false;
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method[] methods = clazz.getDeclaredMethods();
            if (methods == null) return ret;
            for (Method m : methods) {
                if (m.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{45, 57, 50, 52, 53, 54, 49, 56, 57, 50}))) {
                    ret = (boolean) m.invoke(clazz, displayFlag);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            Log.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

}
