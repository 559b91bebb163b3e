/*
 * Single-method callback that receives a non-null context together with an ad request.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextInitializer {
    void onInit(
            @NonNull Context context,
            @NonNull AdRequest adRequest
    );
}
