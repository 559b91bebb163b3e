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

import java.lang.reflect.Method;

public class SystemBarConfig {
    private final BarConfig config;

    public final static int TRANSLUCENT_BAR_COLOR = 0x99000000;
    private boolean statusBarVisible;
    private View statusBarView;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View navBarView;
    private boolean navBarVisible;

    private static String systemPropertyOverride = null;
    static {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> systemProperties =
                        Class.forName(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                Method get = systemProperties.getDeclaredMethod(
                        StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                get.setAccessible(true);
                systemPropertyOverride = (String) get.invoke(null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable e) {
                systemPropertyOverride = null;
            }
        }
    }

    public static String getSystemPropertyOverride() {
        return systemPropertyOverride;
    }

    /**
     * Returns the system bar tint helper config.
     */
    public BarConfig getConfig() {
        return config;
    }

    /**
     * Returns whether the status bar tint is enabled or not.
     */
    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }
    /**
     * Returns whether the navigation bar is enabled or not.
     */
    public boolean isNavBarVisible() {
        return navBarVisible;
    }
    /**
     * Set the transparent tint color to use
     *
     * @param color The color of the background tint.
     */
    public void setBarColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }
    /**
     * Apply a color as the navigation bar color
     *
     * @param color The color of the navigation bar tint.
     */
    public void setNavBarColor(int color) {
        if (translucentNavigation)
            navBarView.setBackgroundColor(color);
    }
    /**
     * Apply a drawable as the navigation bar background.
     *
     * @param drawable The drawable to use as the navigation bar background.
     */
    public void setNavBarDrawable(Drawable drawable) {
        if (translucentNavigation)
            navBarView.setBackgroundDrawable(drawable);
    }
    /**
     * Show or hide the color of the navigation bar
     *
     * @param show {@code true} show the color of the navigation bar, {@code false} hide it
     */
    public void setNavBarVisible(boolean show) {
        navBarVisible = show;
        if (translucentNavigation)
            navBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * Show or hide the color of the status bar
     *
     * @param show {@code true} show the color of the status bar, {@code false} hide it
     */
    public void setStatusBarVisible(boolean show) {
        statusBarVisible = show;
        if (translucentStatus)
            statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * Set the navigation bar color using a resource
     *
     * @param res The resource to use for the navigation bar tint
     */
    public void setNavBarResource(int res) {
        if (translucentNavigation)
            navBarView.setBackgroundResource(res);
    }
    /**
     * Apply a transparency to the status bar
     *
     * Level is a value between 0 (fully transparent) and 1 (fully opaque)
     *
     * @param alpha The level of opacity
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (translucentStatus && Build.VERSION.SDK_INT >= 11)
            statusBarView.setAlpha(alpha);
    }
    /**
     * Apply the specified drawable to the status bar.
     *
     * @param drawable The drawable to use for the status bar.
     */
    public void setStatusBarDrawable(Drawable drawable) {
        if (translucentStatus)
            statusBarView.setBackgroundDrawable(drawable);
    }
    /**
     * Apply a color to the status bar.
     *
     * @param color The color to use for the status bar
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus)
            statusBarView.setBackgroundColor(color);
    }
    /**
     * Apply a transparency to the navigation bar.
     *
     * Level is a value between 0 (fully transparent) and 1 (fully opaque)
     *
     * @param alpha The level of opacity
     */
    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (translucentNavigation && Build.VERSION.SDK_INT >= 11)
            navBarView.setAlpha(alpha);
    }
    /**
     * Set the transparent tint drawable to use
     *
     * @param drawable The dawable to use for the tint
     */
    public void setBarDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }
    /**
     * Set transparency to status and navigation bars
     *
     * Level is a value between 0 (fully transparent) and 1 (fully opaque)
     *
     * @param alpha The level of opacity
     */
    public void setBarAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    /**
     * Set the translucent tint resource for status and navigation bars
     *
     * @param res The resoure to use for the tint
     */
    public void setBarResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    /**
     * Set the translucent tint resource for status bar
     *
     * @param res The resoure to use for the tint
     */
    public void setStatusBarResource(int res) {
        if (translucentStatus)
            statusBarView.setBackgroundResource(res);
    }

    @TargetApi(19)
    public SystemBarConfig(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup)win.getDecorView();
        if (Build.VERSION.SDK_INT >= 19) {
            TypedArray a = activity.obtainStyledAttributes(
                    new int[]{
                            android.R.attr.windowTranslucentStatus,
                            android.R.attr.windowTranslucentNavigation
                    });
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int statusBits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & statusBits) != 0) {
                translucentStatus = true;
            }
            int navBits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & navBits) != 0) {
                translucentNavigation = true;
            }
        }

        config = new BarConfig(activity, translucentStatus, translucentNavigation);
        if (!config.hasNavBar())
            translucentNavigation = false;

        if (translucentStatus)
            addStatusBarView(activity, decorViewGroup);
        if (translucentNavigation)
            addNavBarView(activity, decorViewGroup);
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (translucentNavigation && !config.isTablet()) {
            // Pad the right side of the status bar if the nav bar is on the right
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(TRANSLUCENT_BAR_COLOR);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(TRANSLUCENT_BAR_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    public static class BarConfig {
        private static final String RES_STATUS_BAR_HEIGHT =
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
        private static final String RES_NAV_BAR_HEIGHT =
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
        private static final String RES_NAV_BAR_HEIGHT_LANDSCAPE =
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
        private static final String RES_NAV_BAR_WIDTH =
                StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String RES_SHOW_NAV_BAR =
                StringDecoder.decode(new byte[]{},
                        new byte[]{});

        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean portrait;
        private final float smallestWidthDp;

        private BarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();
            portrait = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = getSmallestWidthDp(activity);
            statusBarHeight = getDimensionPx(res, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            actionBarHeight = resolveActionBarHeight(activity);
            navBarHeight = resolveNavBarHeight(activity);
            navBarWidth = resolveNavBarWidth(activity);
            hasNavBar = navBarHeight > 0;

            translucentStatus = translucentStatusBar;
            translucentNav = traslucentNavBar;
        }
        @SuppressLint("NewApi")
        private float getSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= 16) {
                activity.getWindowManager()
                        .getDefaultDisplay()
                        .getRealMetrics(metrics);
            } else {
                activity.getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }
        /**
         * Should a navigation bar appear at the bottom of the screen in the current
         * device configuration? A navigation bar may appear on the right side of
         * the screen in certain configurations.
         *
         * @return True if navigation should appear at the bottom of the screen, False otherwise.
         */
        public boolean isTablet() {
            return smallestWidthDp >= 600 || portrait;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getActionBarHeight() {
            return actionBarHeight;
        }

        public boolean hasNavBar() {
            return hasNavBar;
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public int getNavBarHeightIfBottom() {
            if (translucentNav && isTablet()) {
                return navBarHeight;
            } else {
                return 0;
            }
        }

        public int getNavBarWidthIfRight() {
            if (translucentNav && !isTablet()) {
                return navBarWidth;
            } else {
                return 0;
            }
        }

        /**
         * Top inset: the status bar height when it is translucent, plus the action bar height if requested.
         */
        public int getTopInset(boolean withActionBar) {
            return (translucentStatus ? statusBarHeight : 0) + (withActionBar ? actionBarHeight : 0);
        }

        @TargetApi(14)
        private int resolveActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                TypedValue tv = new TypedValue();
                context.getTheme()
                        .resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources()
                        .getDisplayMetrics());
            }
            return result;
        }

        @TargetApi(14)
        private int resolveNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                if (checkNavBarPresent(context)) {
                    String key;
                    if (portrait) {
                        key = RES_NAV_BAR_HEIGHT;
                    } else {
                        key = RES_NAV_BAR_HEIGHT_LANDSCAPE;
                    }
                    result = getDimensionPx(res, key);
                }
            }
            return result;
        }

        private int getDimensionPx(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @TargetApi(14)
        private int resolveNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                if (checkNavBarPresent(context)) {
                    result = getDimensionPx(res, RES_NAV_BAR_WIDTH);
                }
            }
            return result;
        }

        @TargetApi(14)
        private boolean checkNavBarPresent(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(RES_SHOW_NAV_BAR,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarConfig.getSystemPropertyOverride())) {
                    hasNav = false;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(SystemBarConfig.getSystemPropertyOverride())) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private final boolean translucentStatus;
        private final boolean translucentNav;
    }
}
