/*
 * Decides what a debug menu row says and what clicking it does.
 */
package com.talratra.guang.debugtools.model;

import android.app.Activity;

/**
 * 调试项的设置：菜单里显示的文字，点击时做的事（修改或展示它所指的内容）。
 */
public interface IDebugModelItemSetting {

    String getTitle();

    void onClick(Activity activity);
}
