/*
 * Keeps the chosen log level as a static index. The debug item shows it, and its click lists
 * LEVELS and applies the chosen level to AppLogger.
 */
package com.syvetor.main.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.talratra.guang.R;
import com.talratra.guang.debugtools.model.DebugModel;

import unnamed.AppContextHolder2;
import unnamed.AppLogger;

/**
 * 调试菜单“功能开关”组：日志输出的最低等级。
 */
public final class FunctionSwitch {

    /**
     * Ordered to match the consecutive android.util.Log constants, from VERBOSE (2) up to ERROR
     * (6), so an index plus Log.VERBOSE gives the level.
     */
    private static final String[] LEVELS = {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR"};

    /** 选中的等级在 {@link #LEVELS} 中的位置，未选时为 -1（按调试开关） */
    private static int selected = -1;

    private FunctionSwitch() {
    }

    public static DebugModel createDebugModel() {
        Context context = AppContextHolder2.getContext();
        String name = context.getString(R.string.debug_log_level);
        return DebugModel.newDebugModel(context, context.getString(R.string.debug_function_switch))
                .appendItem(DebugItems.item(() -> name + ": " + (selected < 0 ? "-" : LEVELS[selected]),
                        activity -> new AlertDialog.Builder(activity)
                                .setTitle(name)
                                .setItems(LEVELS, (dialog, which) -> {
                                    selected = which;
                                    // Example: choosing WARN gives which = 3, so setLevel receives
                                    // 2 + 3 = 5, which is Log.WARN. The index is static and is not
                                    // saved, so it lasts only as long as the process.
                                    AppLogger.setLevel(Log.VERBOSE + which);
                                })
                                .show()));
    }
}
