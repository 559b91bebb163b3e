/*
 * Callback reporting progress for an image URI and view as current of total.
 */
package unnamed;

import android.view.View;

public interface ProgressListener2 {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
