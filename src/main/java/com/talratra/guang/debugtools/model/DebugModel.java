/*
 * One group in the debug menu: a title, an optional Runnable run when the title row is clicked,
 * and an ordered list of items filled by chained appendItem calls.
 */
package com.talratra.guang.debugtools.model;

import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单中的一组调试项；可带一个点击组标题时执行的动作。
 */
public class DebugModel {

    private final String title;
    private final Runnable action;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    /**
     * Creates a group without an action; DebugMenuActivity treats the null action as a no-op.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable action) {
        return new DebugModel(title, action);
    }

    /**
     * Returns this so a group can be built in one expression; duplicate items are kept.
     */
    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }

    /**
     * This is the live list, so changes made through it alter the group.
     */
    public List<DebugModelItem> getItems() {
        return items;
    }
}
