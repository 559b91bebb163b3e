/*
 * Holds one debug menu row's setting, which DebugMenuActivity asks for both the row text and the
 * click action; an item with no setting returns null.
 */
package com.talratra.guang.debugtools.model.subitem;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;

/**
 * 调试菜单中的一项，显示与点击都交给它的设置。
 */
public class DebugModelItem<T extends IDebugModelItemSetting> {

    private T setting;

    public void setIDebugModelItemSetting(T setting) {
        this.setting = setting;
    }

    public T getIDebugModelItemSetting() {
        return setting;
    }
}
