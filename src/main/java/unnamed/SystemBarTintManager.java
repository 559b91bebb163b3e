/*
 * Tints the area behind a translucent status bar and navigation bar by adding plain views to the
 * activity window's decor view. The constructor reads translucency from theme attributes and
 * window flags, then measures the bars through SystemBarConfig. It drops navigation translucency
 * when no bar is found and creates a hidden view for each remaining translucent bar. The setters
 * change only views that exist, gated by the same flags, so calls for a non-translucent bar do
 * nothing. No tint shows until setStatusBarVisible or setNavBarVisible turns a view on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.lang.reflect.Method;

public class SystemBarTintManager {
    // 通过反射读取一个可覆盖导航栏判断的值
    static {
        // Runs once at class load on SDK 19 and later. It loads a class by decoded name, calls one
        // of its static String-argument methods with a decoded key and keeps the returned string.
        // Any failure leaves the override null.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> aClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method method = aClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                method.setAccessible(true);
                navBarOverride = (String) method.invoke(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable e) {
                navBarOverride = null;
            }
        }
    }

    /**
     * This declaration has no initializer, so the value the static block above assigned is kept
     * rather than reset.
     */
    private static String navBarOverride;
    /**
     * The visibility flags record only the last value passed to the setters; they start false,
     * matching views that are created hidden.
     */
    private boolean statusBarVisible;
    private boolean navBarVisible;
    private boolean translucentStatus;
    private boolean translucentNav;
    private View statusBarView;
    private View navBarView;
    private final SystemBarConfig config;

    /**
     * Call this after the activity's window and theme are set, since it reads both. On SDK below
     * 19 both translucency flags stay false and no views are created.
     */
    @TargetApi(19)
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow(); // 通过Activity获取窗口管理
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView(); // 获取DecorView视图

        if (Build.VERSION.SDK_INT >= 19) {
            TypedArray a = activity
                    .obtainStyledAttributes(new int[]{
                            android.R.attr.windowTranslucentStatus,
                            android.R.attr.windowTranslucentNavigation
                    });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNav = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // Either the theme attribute or the window flag is enough to mark a bar translucent;
            // this step can only turn translucency on, never off.
            WindowManager.LayoutParams localLayoutParams = win.getAttributes(); // 获取窗口管理参数
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((bits & localLayoutParams.flags) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((bits & localLayoutParams.flags) != 0) {
                translucentNav = true;
            }
        }
        // 装载系统信息
        config = new SystemBarConfig(activity, translucentStatus, translucentNav);
        // 如果设备没有导航栏，则关闭透明导航
        if (!config.hasNavBarFlag()) {
            translucentNav = false;
        }
        // 如果是透明状态,则创建一个状态栏视图
        if (translucentStatus) {
            // Views are created only after config exists, since their sizes come from it.
            createStatusBarView(activity, decorViewGroup);
        }
        // 如果是透明导航,则创建一个导航栏视图
        if (translucentNav) {
            createNavBarView(activity, decorViewGroup);
        }
    }

    public static String getNavBarOverride() {
        return navBarOverride;
    }

    /**
     * 设置状态栏和导航栏背景色
     */
    public void setTintColor(int color) {
        // Applies to both bars. Each view is touched only if its bar is translucent, which is the
        // only case in which that view was created.
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
        if (translucentNav) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setTintResource(int res) {
        if (translucentStatus) {
            statusBarView.setBackgroundResource(res); // 根据资源ID设置状态栏背景
        }
        if (translucentNav) {
            navBarView.setBackgroundResource(res);
        }
    }

    public void setTintDrawable(Drawable drawable) {
        if (translucentStatus) {
            statusBarView.setBackgroundDrawable(drawable);
        }
        if (translucentNav) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Below API 11 View.setAlpha does not exist, so the call returns without changes.
     */
    @TargetApi(11)
    public void setTintAlpha(float alpha) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (translucentStatus) {
            statusBarView.setAlpha(alpha);
        }
        if (translucentNav) {
            navBarView.setAlpha(alpha);
        }
    }

    /**
     * The status-bar-only setters use the same gate as the combined ones and leave the navigation
     * view untouched.
     */
    public void setStatusBarTintColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * 设置状态栏背景资源
     */
    public void setStatusBarTintResource(int res) {
        if (translucentStatus) {
            statusBarView.setBackgroundResource(res);
        }
    }

    /**
     * 设置状态栏背景颜色图片
     */
    public void setStatusBarTintDrawable(Drawable drawable) {
        if (translucentStatus) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (translucentStatus) {
            statusBarView.setAlpha(alpha);
        }
    }

    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (translucentNav) {
            navBarView.setAlpha(alpha);
        }
    }

    /**
     * 设置导航栏颜色颜色整型
     */
    public void setNavBarTintColor(int color) {
        if (translucentNav) {
            navBarView.setBackgroundColor(color);
        }
    }

    /**
     * 设置导航栏背景资源
     */
    public void setNavBarTintResource(int res) {
        if (translucentNav) {
            navBarView.setBackgroundResource(res);
        }
    }

    /**
     * 设置导航栏背景图片
     */
    public void setNavBarTintDrawable(Drawable drawable) {
        if (translucentNav) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    public boolean isNavBarVisible() {
        return navBarVisible;
    }

    /**
     * The flag is stored even when no view exists, so isStatusBarVisible reports the request
     * rather than what is on screen.
     */
    public void setStatusBarVisible(boolean visible) {
        statusBarVisible = visible;
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置导航栏是否可见
     **/
    public void setNavBarVisible(boolean visible) {
        navBarVisible = visible;
        if (translucentNav) { // 如果允许透明导航栏，则设置导航栏的显示隐藏
            navBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 装载系统栏目信息
     */
    public static class SystemBarConfig {
        /**
         * These resource names are decoded once at class load and used as keys for getIdentifier.
         */
        private static final String SPARE_RES_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

        private static final String NAV_BAR_HEIGHT_RES = StringDecoder.decode(new byte[]{}, new byte[]{});

        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = StringDecoder.decode(new byte[]{}, new byte[]{});

        private static final String NAV_BAR_WIDTH_RES = StringDecoder.decode(new byte[]{}, new byte[]{});

        private static final String SHOW_NAV_BAR_RES = StringDecoder.decode(new byte[]{}, new byte[]{});

        private final boolean isPortrait; // 是否为竖屏
        private final int statusBarHeight; // 状态栏高度
        private final int actionBarHeight; // 操作栏高度
        private final boolean hasNavBar; // 是否拥有导航栏
        private final int navBarHeight; // 导航栏高度
        private final int navBarWidth; // 导航栏宽度
        private final boolean translucentStatus; // 透明状态布尔值
        private final boolean translucentNav; // 透明导航布尔值
        private final float smallestWidthDp;

        /**
         * Order matters here. isPortrait is set before calculateNavBarHeight reads it to pick the
         * portrait or landscape key. hasNavBar is derived from the computed height, so a zero
         * height means no navigation bar.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources(); // 获取活动的资源
            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = calculateSmallestWidthDp(activity); // 计算最小宽度DP
            statusBarHeight = getDimensionByName(res, StringDecoder.decode(new byte[]{}, new byte[]{})); // 根据状态尺寸获取状态高度
            actionBarHeight = calculateActionBarHeight(activity); // 计算操作栏高度
            navBarHeight = calculateNavBarHeight(activity); // 计算导航高度
            navBarWidth = calculateNavBarWidth(activity); // 计算导航宽度
            hasNavBar = (navBarHeight > 0); // 是否有导航栏
            this.translucentStatus = translucentStatusBar;// 透明状态布尔值
            this.translucentNav = traslucentNavBar;
        }

        /**
         * 计算屏幕最小宽度(dp)
         */
        @SuppressLint("NewApi")
        private float calculateSmallestWidthDp(Activity activity) {
            // On SDK 17 and later this uses the real display size, which includes the system bar
            // areas; earlier versions use getMetrics. Example: 1080 by 1920 pixels at density
            // 2.625 gives 411.4 by 731.4 dp, so the result is 411.4.
            float smallestWidthDp;
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= 17) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取窗口的显示指标
            }
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            smallestWidthDp = Math.min(widthDp, heightDp);
            return smallestWidthDp;
        }

        /**
         * 判断设备是否有导航栏
         */
        @TargetApi(14)
        private boolean checkHasNavBar(Context context) {
            // 从预先定义的资源中检查导航栏
            int id = context.getResources().getIdentifier(SHOW_NAV_BAR_RES, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getIdentifier returns 0 when the resource is absent. In that case a bar is assumed
            // only when the device has no permanent menu key.
            if (id != 0) {
                // 检查导航栏提供的资源
                boolean hasNav = context.getResources().getBoolean(id);
                // 反射读取的值可覆盖资源中的设置
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarTintManager.getNavBarOverride())) {
                    // The override is compared with two decoded values: a match forces the answer
                    // off or on. Any other value, including null, keeps the resource's answer.
                    hasNav = false;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarTintManager.getNavBarOverride())) {
                    hasNav = true;
                }
                return hasNav;
            } else { // 检查设备是否有实体菜单键
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        @TargetApi(14)
        private int calculateNavBarHeight(Context context) {
            Resources resources = context.getResources(); // 根据上下文获取资源对象
            int result = 0;
            // 判断条件: SDK 14 及以上且有导航栏
            boolean hasNav = Build.VERSION.SDK_INT >= 14 && checkHasNavBar(context);
            if (hasNav) { // 如果都成立，则根据横竖屏选择资源名
                // Portrait and landscape heights come from different resources. The result stays 0
                // when there is no bar or the SDK is below 14.
                String key = isPortrait ? NAV_BAR_HEIGHT_RES : NAV_BAR_HEIGHT_LANDSCAPE_RES;
                // 根据资源对象和key获取尺寸
                return getDimensionByName(resources, key);
            }
            return result;
        }

        @TargetApi(14)
        private int calculateNavBarWidth(Context context) { // 活动导航宽度判断
            Resources resources = context.getResources();
            int result = 0;
            // 判断条件: SDK 14 及以上且有导航栏
            boolean hasNav = Build.VERSION.SDK_INT >= 14 && checkHasNavBar(context);
            // The width uses a single resource whatever the orientation, and it is 0 without a
            // bar.
            if (hasNav) {
                // 执行一个方法 根据资源对象和key的尺寸获取导航宽度
                return getDimensionByName(resources, NAV_BAR_WIDTH_RES);
            } return result;
        }

        @TargetApi(14)
        private int calculateActionBarHeight(Context context) {
            int result = 0;
            // Resolves the theme's actionBarSize and converts the complex dimension to pixels
            // using the display metrics; the result is 0 below SDK 14.
            if (Build.VERSION.SDK_INT >= 14) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(
                        android.R.attr.actionBarSize, tv, true);
                int value = TypedValue.complexToDimensionPixelSize(tv.data, context
                        .getResources().getDisplayMetrics());
                return value;
            } return result;
        }

        private int getDimensionByName(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Returns 0 when the resource is not found, so a missing resource gives a zero height
            // or width rather than an exception.
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            } return result;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getActionBarHeight() {
            return actionBarHeight;
        }

        public boolean hasNavBarFlag() {
            return hasNavBar;
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public boolean isNavBarAtBottom() {
            // The bar counts as at the bottom in portrait, or on screens whose smallest width is
            // at least 600 dp. Example: a 411 dp phone in landscape puts it on the right, while an
            // 800 dp tablet in landscape keeps it at the bottom.
            return (smallestWidthDp >= 600 || isPortrait);
        }


        public int getRightNavBarWidth() {
            // At most one of this inset and the bottom inset can be nonzero, and both are 0 when
            // the config's navigation translucency is off.
            return translucentNav && !isNavBarAtBottom() ? navBarWidth : 0;
        }

        public int getBottomNavBarHeight() {
            return translucentNav && isNavBarAtBottom() ? navBarHeight : 0;
        }

        /**
         * 返回顶部内边距：透明状态栏时的状态栏高度，加上可选的操作栏高度
         */
        public int getTopInset(boolean withActionBar) {
            // Example: a status height of 63 and an action bar of 147 give 210 with the action bar
            // and 63 without. With an opaque status bar they give 147 and 0.
            return (translucentStatus ? statusBarHeight : 0)
                    + (withActionBar ? actionBarHeight : 0);
        }
    }


    private void createStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        // The view is full width, status-bar height and pinned to the top. When the navigation bar
        // sits on the right and is tinted, a right margin of its width keeps the two views from
        // overlapping in the corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (translucentNav && !config.isNavBarAtBottom()) {
            params.rightMargin = config.getNavBarWidth();
        } statusBarView.setLayoutParams(params);
        // Created with the default tint and hidden; nothing shows until setStatusBarVisible(true).
        statusBarView.setBackgroundColor(DEFAULT_TINT_COLOR);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    private void createNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params; // 界面布局参数
        // Bottom placement uses full width and the bar height; right placement uses the bar width
        // and full height, following isNavBarAtBottom.
        if (config.isNavBarAtBottom()) { // 如果导航栏在底部，则准备一个沉底的参数
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else { // 同理,导航如果在右边，则设置右边和导航的宽度
            params = new LayoutParams(config.getNavBarWidth(), LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        } // 最后设置布局参数和底色，并加入DecorView
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(DEFAULT_TINT_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /** 默认的系统栏着色颜色 */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;
}
