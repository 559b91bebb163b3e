/*
 * Wraps content so the first finger-down of each touch reaches the tracker before normal dispatch.
 */
package com.talratra.guang.adcore.ad.loader.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.ActivityAdTracker;

/**
 * 包裹广告页内容的布局：把每次按下的位置交给 ActivityAdTracker，用于识别重复点击。
 */
public class ProxyAdFrameLayout extends FrameLayout {

    public ProxyAdFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts: moves, ups and extra pointers (ACTION_POINTER_DOWN) are
        // skipped, so each gesture records one point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ActivityAdTracker.getInstance().recordTouch(ev.getX(), ev.getY());
        }
        // Always passes the event on, so child views still get every touch.
        return super.dispatchTouchEvent(ev);
    }
}
