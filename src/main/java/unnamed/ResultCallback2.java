/*
 * Callback receiving a numeric code, an optional message and a non-null result string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 结果回调接口
 */
public interface ResultCallback2 {

    void onResult(int code, @Nullable String msg, @NonNull String result);
}
