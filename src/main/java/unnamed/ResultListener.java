/*
 * Single-method callback that is handed an AdRequest when it is detached.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onRequestDetached(@NonNull AdRequest adResponse);
}
