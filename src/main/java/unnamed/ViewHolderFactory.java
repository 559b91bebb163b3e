/*
 * Builds the native ad layout for a position from a parent view and an ad renderer.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewHolderFactory {

    NativeAdLayout createViewHolder(int positionId, Context context, ViewGroup parent, NativeAdRenderer<?> adRenderer);
}
