package com.talratra.guang.pack.view.banner_render;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 大图区的图片样式：0 默认（按容器宽度 16:9），1 竖图不拉伸（宽高比不大于 0.8 时保持 16:9 容器），2 视频信息流样式。
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
