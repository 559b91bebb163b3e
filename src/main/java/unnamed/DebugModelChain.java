/*
 * Process-wide holder of the debug menu's item groups. A caller clears it with getConfig(), chains
 * addModel() calls, then calls launch() to open the menu activity, which can read the same list
 * through getModels().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.talratra.guang.debugtools.DebugMenuActivity;
import com.talratra.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单：依次加入各组调试项，{@link #launch()} 打开菜单页列出它们。
 */
public class DebugModelChain {

    private static DebugModelChain instance;

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugModelChain(Context context) {
        // The application context is kept so the singleton never holds on to an activity. Only the
        // first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static synchronized DebugModelChain getInstance(Context context) {
        if (instance == null) {
            instance = new DebugModelChain(context);
        }
        return instance;
    }

    /**
     * 开始配置一个新的菜单：清掉上次加入的各组
     */
    public DebugModelChain getConfig() {
        models.clear();
        return this;
    }

    public DebugModelChain addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /**
     * Returns the live list, so later getConfig() or addModel() calls change what a holder of it
     * sees.
     */
    public List<DebugModel> getModels() {
        return models;
    }

    public void launch() {
        // NEW_TASK is required because the stored context is not an activity.
        context.startActivity(new Intent(context, DebugMenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
