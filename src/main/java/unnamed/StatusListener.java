package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 状态回调
 */
public interface StatusListener {
    /**
     * 状态回调
     */
    void onStatus(int status, @Nullable String msg, @NonNull String response);
}
