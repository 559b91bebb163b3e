/*
 * Template for building debug model items: a subclass creates the item in newItem, and createItem
 * then attaches the same setting before returning it.
 */
package unnamed;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

/**
 * debug创建基类
 */
public abstract class DebugItemCreator<T extends IDebugModelItemSetting> {

    public DebugModelItem createItem(T setting) {
        DebugModelItem<T> debugModelItem = newItem(setting);
        debugModelItem.setIDebugModelItemSetting(setting);
        return debugModelItem;
    }

    public abstract DebugModelItem<T> newItem(T setting);
}
