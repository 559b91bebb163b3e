/*
 * Contract for building a non-null AdItem from a context and AdRequest.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdLoaderFactory3 {
    @NonNull
    AdItem create(@NonNull Context context, @NonNull AdRequest request);
}
