/*
 * Returns the configuration held by the context-bound DebugModelChain singleton.
 */
package unnamed;

import android.content.Context;

public class DebugModelChainBuilder {

    /**
     * 获取配置
     */
    public static DebugModelChain create(Context context) {
        return DebugModelChain.getInstance(context).getConfig();
    }
}
