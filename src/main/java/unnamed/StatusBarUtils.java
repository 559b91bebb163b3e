/*
 * Static helpers that style an activity's status bar (color, transparency, light or dark icons)
 * and make room for it in the layout by top margin, top padding or added height. Every layout
 * helper reads the bar height through getStatusBarHeight, which fills a static cache once via
 * loadStatusBarHeight. Version checks choose direct window calls from API 21, a
 * SystemBarTintManager on API 19–20, and the light-icon flag from API 23. Most methods return
 * early when the activity is null.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏工具类
 */
public class StatusBarUtils
{

    /**
     * Pixel height shared by all activities; zero or less means not yet loaded. Only
     * loadStatusBarHeight writes it, and only while it is not positive, so the first positive
     * value is kept from then on.
     */
    private static int cachedStatusBarHeight;

    /**
     * 为根 View 添加状态栏 Top
     * Margin
     */
    public static void addStatusBarTopMargin(Activity activity)
    {
        if (activity == null){
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);

        View view = activity.findViewById(android.R.id.content);
        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            // Targets the first child of the content frame; any other children keep their margins.
            View rootChild = viewGroup.getChildAt(0);
            if (rootChild != null)
            {
                ViewGroup.LayoutParams lp = rootChild.getLayoutParams();
                // The cast requires FrameLayout.LayoutParams; any other params type throws
                // ClassCastException, which this method does not catch.
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                // Assigns rather than adds, so repeated calls leave exactly one status bar height;
                // removeStatusBarTopMargin undoes it by subtraction.
                flp.topMargin = statusBarHeight;
                rootChild.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置状态栏 icon 和关键字为亮色
     */
    public static void setLightStatusBar(Activity activity) {
        if(activity==null){
            return;
        }
        /*
         * M --> 23 6.0
         * 从 Android 6.0 开始支持状态栏文字颜色变深
         */
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            // OR keeps the other visibility flags; this is the same bit that isLightStatusBar
            // tests and clearLightStatusBar removes.
            flag |= (0x00002000);
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * 状态栏 icon和关键字是否为亮色
     */
    public static boolean isLightStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            return (flag & 0x00002000) == 0x00002000;
        }
        return false;
    }

    public static int getStatusBarHeight(Activity activity)
    {
        // Loads on demand. If loading yields no positive height, as with a null activity, every
        // later call tries again and returns the non-positive value in the meantime.
        if (cachedStatusBarHeight <= 0)
        {
            loadStatusBarHeight(activity);
        }

        return cachedStatusBarHeight;
    }

    /**
     * 设置View 给状态栏的top高度
     *
     * @param <T> view 的布局类型
     */
    public static <T extends ViewGroup.MarginLayoutParams> void setViewTopMargin(Activity activity, View view)
    {
        if (activity == null)
        {
            return;
        }
        try
        {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 为布局 View 添加状态栏高度
     *
     * @param view     布局 View
     */
    public static void addStatusBarHeight(Activity activity, View view, int layoutViewHeight)
    {
        if (activity == null)
        {
            return;
        }
        try
        {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The height becomes the given base plus the bar: a 168 px base with a 72 px bar gives
            // 240. The base must be in pixels, and applyStatusBarHeight passes 0 so the height is
            // the bar alone.
            layoutParams.height = layoutViewHeight + statusBarHeight;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void loadStatusBarHeight(Activity activity)
    {
        if (activity == null)
        {
            return;
        }

        if (cachedStatusBarHeight <= 0)
        {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is taken as the bar height when it is positive.
            cachedStatusBarHeight = frame.top;

            if (cachedStatusBarHeight <= 0)
            {
                // 另外一种计算方式
                Resources resources = activity.getResources();
                // The fallback reads a system dimension resource by decoded name, type and
                // package. getIdentifier returns 0 when the resource is not found, and
                // getDimensionPixelSize then throws Resources.NotFoundException, which is not
                // caught here.
                int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                cachedStatusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
    }

    /**
     * 设置状态栏 icon 和关键字为暗色
     */
    public static void clearLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();

            // &(~FLAG_LIGHT_STATUS_BAR) 清除亮色状态栏标记
            flag &= ~(0x00002000);
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * 应用内容页的状态框高度
     */
    public static void applyStatusBarHeight(Activity activity, View appContentView)
    {
        // 添加高度方式
        addStatusBarHeight(activity, appContentView, 0);

    }

    /**
     * 设置状态栏颜色
     * @param colorValue eg : 0xff123465
     */
    public static void setStatusBarColor2(Activity activity, int colorValue){
        if(activity == null){
            return;
        }
        // API 21 and up colors the window's bar directly, API 19–20 use a SystemBarTintManager
        // view, and older versions are left unchanged. The direct color only shows if the window
        // draws system bar backgrounds, which this method does not set up.
        if (Build.VERSION.SDK_INT >= 19){
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.setStatusBarColor(colorValue);
            } else {
                try {
                    SystemBarTintManager statusBarTintHelper = new SystemBarTintManager(activity);
                    statusBarTintHelper.setStatusBarVisible(true);
                    statusBarTintHelper.setStatusBarTintColor(colorValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 使状态栏透明
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if(activity==null){
            return;
        }
        /*
         * KITKAT --> 19 4.4
         * L --> 21 5.0
         */
        if (Build.VERSION.SDK_INT >= 19){
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                // (1) clearFlags 之后才能 setStatusBarColor 状态栏颜色
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // (2) 避免与 fitSystemWindow 相关的 View 冲突，内容展示避让导航栏,状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // (3) drawSystemBarBackground 清除此标记后 view 将不会绘制系统的装饰
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // With LAYOUT_FULLSCREEN set, content extends under the now transparent bar; the
                // margin, padding and height helpers here can offset it.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                try {
                    SystemBarTintManager statusBarTintHelper = new SystemBarTintManager(activity);
                    // On API 19–20 the tint view is hidden instead.
                    statusBarTintHelper.setStatusBarVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param isLightStyle true 浅色风格 eg:状态栏icon、文字颜色为黑色   false 深色风格 eg:状态栏icon、文字颜色为白色
     * @param statusColor 状态栏颜色  eg : Color.Black
     * @param backupColor 不支持状态栏的备用颜色
     */
    public static void setStatusBarStyle(Activity activity, boolean isLightStyle, int statusColor, int backupColor) {
        if (activity==null){
            return;
        }

        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 避免与 fitSystemWindow 相关的 View 冲突，内容展示避让导航栏,状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 清除此标记后 view 将不会绘制系统的装饰
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The setSystemUiVisibility call just above replaces the whole flag set and drops any
            // earlier light-status bit. So isLightStyle false ends with the bit cleared, and
            // setLightStatusBar must run after that call for its bit to survive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(statusColor);
                if (isLightStyle){
                    StatusBarUtils.setLightStatusBar(activity);
                }
            } else {
                // API 21–22 cannot set the light icon flag, so backupColor is used in place of
                // statusColor.
                window.setStatusBarColor(backupColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19–20 make the bar translucent and tint it with backupColor; failures here are
            // dropped without printing.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager statusBarTintHelper;
            try {
                statusBarTintHelper = new SystemBarTintManager(activity);
                statusBarTintHelper.setStatusBarVisible(true);
                statusBarTintHelper.setTintColor(backupColor);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 移除某个 View 给状态栏
     * top高度
     *
     */
    public static void removeStatusBarTopMargin(Activity activity) {
        if(activity ==null){
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        View view = activity.findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            View rootChild = viewGroup.getChildAt(0);
            if (rootChild != null) {
                ViewGroup.LayoutParams lp = rootChild.getLayoutParams();
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                // Subtracts only when the margin is at least the bar height, undoing one
                // addStatusBarTopMargin: a margin of 72 with a 72 px bar becomes 0, while a margin
                // of 40 stays 40.
                if (flp != null && flp.topMargin >= statusBarHeight){
                    flp.topMargin = flp.topMargin - statusBarHeight;
                    rootChild.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 以 top padding 的方式为 View 预留状态栏高度
     */
    public static void padViewForStatusBar(Activity activity, View view)
    {
        if (activity == null)
        {
            return;
        }
        try
        {
            int statusBarHeight = getStatusBarHeight(activity);
            // Replaces the top padding instead of adding to it: 16 px of top padding becomes 72
            // with a 72 px bar, and the other sides are kept.
            view.setPadding(view.getPaddingLeft(),
                    statusBarHeight,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
            view.requestLayout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
