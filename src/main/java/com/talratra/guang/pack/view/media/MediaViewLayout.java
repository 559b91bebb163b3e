/*
 * A FrameLayout wrapper whose content is taken to be its first child.
 */
package com.talratra.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包着广告媒体视图（视频、图片）的布局，{@link #getContentView()} 取里面的内容视图。
 */
public class MediaViewLayout extends FrameLayout {

    public MediaViewLayout(Context context) {
        super(context);
    }

    /**
     * 内容视图：第一个子视图，没有子视图时为自身
     */
    public View getContentView() {
        // Never returns null: with no child the layout itself is returned, and children after the
        // first are ignored.
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
