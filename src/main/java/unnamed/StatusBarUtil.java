/*
 * Static helpers for the status bar. They set layout flags and colors chosen by API level, switch
 * on light (dark-icon) mode, size views to the bar, set full-screen flags and resolve the bar's
 * height. getStatusBarHeight resolves the height once through three fallbacks and caches it in a
 * static field shared by every caller. setViewHeightToStatusBar, getStatusBarHeightCompat and
 * KeyboardResizer all read that cached value. setStatusBarMode maps a dark or light choice onto
 * setStatusBarColor, which calls setLightStatusBar on API 23 and above.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 状态栏工具类
 * 提供状态栏样式设置、高度获取等功能
 */
public class StatusBarUtil {

    // 缓存的状态栏高度
    private static int cachedStatusBarHeight;

    // 默认状态栏高度（dp）
    private static final int DEFAULT_HEIGHT_DP = 36;

    /**
     * 设置状态栏为浅色风格（深色文字/图标）
     * 适用于 Android 6.0+
     */
    public static void setLightStatusBar(Activity activity) {
        // The light status bar flag only exists from API 23, so older devices keep their current
        // icon colors.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        // 添加 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 标志
        int flags = decorView.getSystemUiVisibility();
        // The OR keeps every existing system UI flag and only adds the light-icon bit.
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    // 将视图高度设置为状态栏高度
    public static void setViewHeightToStatusBar(Context context, View statusView) {
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat, or when the view has no layout params yet, the view is left unchanged.
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                statusView.setLayoutParams(layoutParams);
            }
        }
    }

    // 设置透明状态栏
    public static  void setTransparentStatusBar(Activity activity){
        // A null activity or window leaves the status bar untouched.
        if (activity!=null && activity.getWindow()!=null){
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= 21){
                //5.0及以上
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // The layout flags let content draw behind the status bar.
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
                // effect.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else if (Build.VERSION.SDK_INT >= 19){
                //4.4-5.0
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * dark requests dark icons through the light status bar flag. mStatusColor applies on API 23
     * and above, and mStatusColor1 applies on API 19 to 22.
     */
    public static void setStatusBarColor(@NonNull Activity activity, boolean dark,int mStatusColor,int mStatusColor1){
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21){
            //5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23){
                window.setStatusBarColor(mStatusColor);
                // Dark icons are applied only on API 23 and above; below that only the color
                // changes.
                if (dark){
                    setLightStatusBar(activity);
                }
            }else {
                window.setStatusBarColor(mStatusColor1);
            }
        }else if (Build.VERSION.SDK_INT >= 19){
            //4.4-5.0
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Any failure in SystemBarConfig is swallowed, leaving just the translucent flag
            // applied.
            try {
                SystemBarConfig config = new SystemBarConfig(activity);
                config.setStatusBarVisible(true);
                config.setStatusBarColor(mStatusColor1);
            }catch (Exception e){
                // ignore
            }
        }
    }

    /**
     * 获取状态栏高度
     * 优先通过系统资源获取，如果获取不到则使用默认值
     */
    public static int getStatusBarHeight(Resources resources) {
        // 防护空指针
        if (resources == null) {
            // Null resources give the default height without touching the cache.
            return getDefaultStatusBarHeight();
        }

        // 如果已缓存，直接返回
        if (cachedStatusBarHeight > 0) {
            // The first positive height found is reused for every later call, whatever Resources
            // object is passed in.
            return cachedStatusBarHeight;
        }

        // 尝试通过反射获取系统状态栏高度
        try {
            // Reflection path: the class and field names come from StringDecoder, and the field
            // value is parsed as an integer resource id. Any failure is logged and falls through
            // to the next source.
            Class<?> c = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Object obj = c.newInstance();
            java.lang.reflect.Field field = c.getField(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String temp = field.get(obj).toString();
            int id = Integer.parseInt(temp);
            // 获取系统配置的状态栏高度
            cachedStatusBarHeight = resources.getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果反射获取失败，尝试从系统资源获取
        if (cachedStatusBarHeight <= 0) {
            // Second source: a resource lookup by name, which returns -1 when nothing is found.
            cachedStatusBarHeight = getStatusBarHeightFromIdentifier(resources);
        }

        // 如果还是获取不到，使用默认值
        if (cachedStatusBarHeight <= 0) {
            // The default height is cached too, so a failed lookup keeps returning it for the life
            // of the process.
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }

        return cachedStatusBarHeight;
    }


    /**
     * 设置 Activity 的状态栏模式
     * @param activity 目标 Activity
     * @param isDarkMode 是否使用深色模式（true=深色模式/浅色文字，false=浅色模式/深色文字）
     */
    public static void setStatusBarMode(Activity activity, boolean isDarkMode) {
        if (activity == null) {
            return;
        }
        boolean isLightMode = !isDarkMode;
        // Example: isDarkMode false gives a transparent bar with dark icons on API 23 and above,
        // and 0x33000000 (translucent black, alpha 0x33) on API 19 to 22. isDarkMode true gives a
        // transparent bar with no icon change.
        setStatusBarColor(activity, isLightMode, Color.TRANSPARENT, isLightMode ? 0x33000000 : Color.TRANSPARENT);
    }

    /**
     * 通过资源ID获取状态栏高度
     */
    private static int getStatusBarHeightFromIdentifier(Resources resources) {
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        // getIdentifier returns 0 when no such resource exists, so only positive ids are used.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * 获取默认状态栏高度
     * 使用 dp 单位，转换为 px 返回
     */
    private static int getDefaultStatusBarHeight() {
        // 36 dp converted to pixels by DisplayUtil for the current display.
        return DisplayUtil.dpToPx(DEFAULT_HEIGHT_DP);
    }

    /**
     * 设置全屏标志（隐藏状态栏）
     * 兼容不同版本的 Android
     */
    public static void setFullScreenFlags(Window window) {
        // Below KitKat the status bar is hidden outright; from KitKat on it is made translucent
        // instead, with content laid out beneath it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Android 4.4 以下
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Android 4.4+
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取状态栏高度，Android 4.4 以下返回 0
     * @param resources 资源
     */
    public static int getStatusBarHeightCompat(Resources resources) {
        // Below KitKat this returns 0 without consulting or filling the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getStatusBarHeight(resources);
        }
        return 0;
    }

}
