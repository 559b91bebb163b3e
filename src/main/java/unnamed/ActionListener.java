package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Action 监听器
 */
public interface ActionListener {

    /**
     * 是否处理当前 Action
     *
     * @param type Action 类型
     * @param target 目标参数
     * @return true 表示要处理，false 表示不处理
     */
    boolean shouldHandle(int type, @Nullable String target);

    /**
     * Action 处理结果回调
     *
     * @param type Action 类型
     * @param target 目标参数
     * @param message 处理结果
     */
    void onResult(int type, @Nullable String target, @NonNull String message);
}
