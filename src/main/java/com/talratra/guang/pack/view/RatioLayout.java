/*
 * Turns a set width/height ratio into an exact height during measuring, then lets FrameLayout
 * measure its children as usual.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按宽高比定高的布局：设置了比例（宽/高）时，高度随宽度换算。
 */
public class RatioLayout extends FrameLayout {

    /**
     * 0 by default; zero or a negative value leaves measuring entirely to FrameLayout.
     */
    private float ratio;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The formula needs a real width, so an UNSPECIFIED width keeps normal measuring.
        if (ratio > 0f && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Truncates the result: width 1080 at ratio 1.7778 (16:9) gives a height of 607.
            int height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
