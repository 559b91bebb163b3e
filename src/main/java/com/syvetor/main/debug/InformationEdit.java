/*
 * Stores the debug price as a string in a private SharedPreferences file and offers one input item
 * to edit it. getDebugPrice is the public way to read it.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import unnamed.AppContextHolder2;

/**
 * 调试菜单“信息修改”组：修改调试出价（调试模式下激励视频竞价用它代替真实出价）。
 */
public final class InformationEdit {

    private static final String PREFS = "debug_information_edit";
    private static final String KEY_PRICE = "debug_price";

    private InformationEdit() {
    }

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_information_edit))
                .appendItem(createEditItem(activity));
    }

    /**
     * The title reads the stored price again each time it is requested, and the dialog is
     * prefilled with it. Confirmed text is trimmed, so saving blank input stores an empty string,
     * which reads back the same as unset.
     */
    public static DebugModelItem createEditItem(Activity activity) {
        String name = activity.getString(R.string.debug_price);
        return DebugItems.input(() -> name + ": " + getDebugPrice(), name, InformationEdit::getDebugPrice,
                price -> prefs().edit().putString(KEY_PRICE, price).apply());
    }

    /**
     * 调试出价，未设置时为空
     */
    public static String getDebugPrice() {
        return prefs().getString(KEY_PRICE, "");
    }

    private static SharedPreferences prefs() {
        // Opened on each call from the application context, so reading and writing need no
        // activity.
        return AppContextHolder2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
