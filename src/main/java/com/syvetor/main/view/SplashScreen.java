/*
 * A cover view built in code, with the app name centered on a solid background, that its host
 * hides by calling dismiss.
 */
package com.syvetor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.idiom.R;

/**
 * 开屏页：主页加载完成前盖在主页上，显示应用名。
 */
public class SplashScreen extends FrameLayout {

    /**
     * This is the only constructor and it takes an AttributeSet, so the view is created from a
     * layout. The text size 40 is in sp, the TextView default unit.
     */
    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.start_splash_background, null));
        TextView name = new TextView(context);
        name.setText(R.string.app_name);
        name.setTextColor(getResources().getColor(R.color.start_splash_text, null));
        name.setTextSize(40);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 主页已显示：收起开屏页 */
    public void dismiss() {
        // GONE also gives up the view's layout space, and nothing in this class makes it visible
        // again.
        setVisibility(View.GONE);
    }
}
