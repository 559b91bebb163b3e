/*
 * Hosts one child container per ad and places each by translation rather than by layout,
 * optionally clipping it to this view's bounds and toggling its visibility; callers add a
 * container once and then move it on every position update.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在网页上的信息流广告层：每条广告一个容器，按网页给出的位置摆放、显示或隐藏。
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 放入一条广告的容器，宽度不大于 0 时占满
     */
    public void addContainer(int width, ViewGroup container) {
        // Returning early avoids adding a container twice; a container held by another parent is
        // detached first, since addView refuses a child that already has one.
        if (container.getParent() == this) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        addView(container, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVisibility(ViewGroup container, boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 把广告容器移到 (left, top)；needClip 时只露出落在本视图内的部分
     */
    public void updateAdPosition(ViewGroup container, int left, int top, boolean visible, boolean needClip) {
        container.setTranslationX(left);
        container.setTranslationY(top);
        if (needClip) {
            // Clip bounds are in the container's own coordinates: left -30 and top 10 for a 100x50
            // container in a 300x40 view give Rect(30, 0, 100, 30); the max calls keep the rect
            // empty rather than inverted when it lies fully outside.
            int clipLeft = Math.max(0, -left);
            int clipTop = Math.max(0, -top);
            int clipRight = Math.min(container.getWidth(), getWidth() - left);
            int clipBottom = Math.min(container.getHeight(), getHeight() - top);
            container.setClipBounds(new Rect(clipLeft, clipTop, Math.max(clipLeft, clipRight), Math.max(clipTop, clipBottom)));
        } else {
            container.setClipBounds(null);
        }
        setVisibility(container, visible);
    }
}
