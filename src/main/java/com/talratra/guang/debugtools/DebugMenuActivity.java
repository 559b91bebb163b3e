/*
 * Shows the debug menu as one ListView of strings built from DebugModelChain: each group's title
 * followed by its items, indented, with one Runnable per row kept in clicks. The adapter and
 * clicks must stay the same length and order, because a click runs the Runnable at the row's
 * position. After each click both lists are rebuilt.
 */
package com.talratra.guang.debugtools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugModelChain;

/**
 * 调试菜单页：列出 {@link DebugModelChain} 中各组的标题与其下各项；点组标题执行组的动作，点一项交给该项的设置。
 */
public class DebugMenuActivity extends Activity {

    /**
     * Parallel to the adapter rows: index i holds the action for row i.
     */
    private final List<Runnable> clicks = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            clicks.get(position).run();
            // Rebuilding after every click lets the item titles show values the click just
            // changed.
            refresh();
        });
        setContentView(listView);
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also rebuilds, so changes made on another screen appear on return; on first
        // start this runs after onCreate's own refresh.
        refresh();
    }

    private void refresh() {
        adapter.clear();
        clicks.clear();
        for (DebugModel model : DebugModelChain.getInstance(this).getModels()) {
            Runnable action = model.getAction();
            adapter.add(model.getTitle());
            // A group without an action gets a no-op, so the indexes of later rows stay aligned.
            clicks.add(action != null ? action : () -> { });
            for (DebugModelItem item : model.getItems()) {
                adapter.add("    " + item.getIDebugModelItemSetting().getTitle());
                // The setting is looked up again at click time, so a setting replaced after
                // refresh is the one that is used.
                clicks.add(() -> item.getIDebugModelItemSetting().onClick(this));
            }
        }
    }
}
