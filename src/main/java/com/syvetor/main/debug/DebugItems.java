/*
 * Shared factory for debug menu entries. item wraps a title supplier and a click action in an
 * IDebugModelItemSetting and passes it through CREATOR. show and input add a value dialog or a
 * text-entry dialog on top of item. Titles come from suppliers, so they are evaluated each time
 * the setting's title is requested, not once.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.talratra.guang.debugtools.model.IDebugModelItemSetting;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.function.Consumer;
import java.util.function.Supplier;

import unnamed.DebugItemCreator;

/**
 * 调试菜单各组共用的调试项：点击显示一个值，或点击输入一段文字。
 */
final class DebugItems {

    /**
     * newItem ignores its setting and returns an empty DebugModelItem. createItem comes from
     * DebugItemCreator.
     */
    private static final DebugItemCreator<IDebugModelItemSetting> CREATOR = new DebugItemCreator<IDebugModelItemSetting>() {
        @Override
        public DebugModelItem<IDebugModelItemSetting> newItem(IDebugModelItemSetting setting) {
            return new DebugModelItem<>();
        }
    };

    private DebugItems() {
    }

    static DebugModelItem item(Supplier<String> title, Consumer<Activity> onClick) {
        return CREATOR.createItem(new IDebugModelItemSetting() {
            @Override
            public String getTitle() {
                return title.get();
            }

            @Override
            public void onClick(Activity activity) {
                onClick.accept(activity);
            }
        });
    }

    /**
     * 显示“名称: 值”，点击弹框显示该值
     */
    static DebugModelItem show(String name, Supplier<String> value) {
        // value.get() runs once for the title and again on click, so the dialog shows the value as
        // it is at the moment of the click.
        return item(() -> name + ": " + value.get(), activity -> new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage(value.get())
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    /**
     * 点击弹出输入框，确定后把输入的文字交给 onInput
     */
    static DebugModelItem input(Supplier<String> title, String name, Supplier<String> current, Consumer<String> onInput) {
        return item(title, activity -> askText(activity, name, current.get(), onInput));
    }

    static void askText(Activity activity, String name, String current, Consumer<String> onInput) {
        EditText editText = new EditText(activity);
        // The field is prefilled with current. The OK button trims the text before calling
        // onInput, and Cancel calls nothing.
        editText.setText(current);
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onInput.accept(editText.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
