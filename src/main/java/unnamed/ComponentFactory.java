/*
 * Builds a load-more footer view from an Android context and an ad request.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@SuppressWarnings("SpellCheckingInspection")
public interface ComponentFactory {

    @NonNull
    LoadMoreFooter create(@NonNull Context context, @NonNull AdRequest info);
}
