/*
 * Maps an integer layout type to a concrete ad view, using one switch for native layouts and one
 * for interaction layouts. Each public entry point has a checked variant. The plain versions
 * always turn on the empty-ad check: when the renderer has no keywords and no ad view, it skips
 * the switch and returns a fixed fallback view. Unknown layout types fall through to a default
 * view instead of failing, so every call returns a new view built from the given context and
 * parent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.style.NativeAdStyle29;

public class AdViewFactory {

    /**
     * Delegates with the empty-ad check on, so a renderer with no keywords and no ad view gets the
     * cover view whatever layoutType says.
     */
    public static NativeAdLayout createNativeView(int layoutType, Context context, ViewGroup parent, NativeAdRenderer<?> nativeAdDataItem) {
        return createNativeViewChecked(layoutType, context, parent, nativeAdDataItem, true);
    }

    public static NativeAdLayout createNativeViewChecked(int layoutType, Context context, ViewGroup parent, NativeAdRenderer<?> nativeAdDataItem, boolean isCheckEmptyAd) {
        // The check runs only when it is requested and a renderer is given. A null renderer goes
        // straight to the switch, so a null renderer with type 4 yields the style-3 view.
        if (isCheckEmptyAd && nativeAdDataItem != null && isEmptyAdData(nativeAdDataItem)) {
            return new CoverNativeAdView(context, parent);
        }

        // Several types share a view class with different arguments. For example, 21 and 22 build
        // a template view with 3 and 2, and 23 and 24 build the style-11 holder with 2 and 3. Type
        // 15 returns the same cover view that empty ads get.
        switch (layoutType) {
            case 1:
                return new NativeAdStyleTwoView(context, parent);

            case 3:
                return new NativeStyle3View(context, parent);

            case 4:
                // Type 4 needs at least two keywords to use the multi-image view; with zero or one
                // keyword, or no list at all, it falls back to the same view as type 3.
                if (nativeAdDataItem != null && nativeAdDataItem.getKeywords() != null && nativeAdDataItem.getKeywords().size() > 1) {
                    return new MultiImageNativeAdView(context, parent);
                }
                return new NativeStyle3View(context, parent);

            case 10:
                return new NativeStyle5AdView(context, parent);

            case 11:
                return new NativeAdStyle6(context, parent);

            case 13:
                return new NativeAdStyle7View(context, parent);

            case 14:
                return new NativeAdStyle8View(context, parent);

            case 15:
                return new CoverNativeAdView(context, parent);

            case 21:
                return new TemplateNativeAdView(context, parent, 3);

            case 22:
                return new TemplateNativeAdView(context, parent, 2);

            case 23:
                return new NativeAdStyle11Holder(context, parent, 2);

            case 24:
                return new NativeAdStyle11Holder(context, parent, 3);

            case 34:
                return new NativeAdStyle34View(context, parent);

            case 35:
                return new NativeAdStyle35View(context, parent);

            case 36:
                return new NativeStyle14View(context, parent);

            case 37:
                return new NativeAdStyle15View(context, parent);

            case 38:
                return new NativeAdStyle16View(context, parent);

            case 39:
                return new NativeStyle17ViewHolder(context, parent);

            case 40:
                return new NativeAdStyle18Holder(context, parent);

            case 41:
                return new NativeAdStyle19View(context, parent);

            case 42:
                return new NativeAdStyle20Holder(context, parent);

            case 43:
                return new NativeStyle21View(context, parent);

            case 44:
                return new NativeAdStyle22Holder(context, parent);

            case 45:
                return new NewsSingleImageView(context, parent);

            case 46:
                return new NativeAdStyle24View(context, parent);

            case 47:
                return new NativeAdStyle25Holder(context, parent);

            case 48:
                return new NativeSingleImageAdView(context, parent);

            case 49:
                return new NewsSingleImageAdHolder(context, parent);
            case 55:
                return new LockerAdView(context, parent);
            case 56:
                return new MarqueeNativeAdView(context, parent);
            case 57:
                return new NativeAdStyle29(context, parent);
            // Any type not listed, including 0, negatives and interaction types such as 6, gets
            // the style-1 holder.
            default:
                return new NativeAdStyle1Holder(context, parent);
        }
    }

    /**
     * As with the native entry point, the empty-ad check is always on here.
     */
    public static TextHolder createInteractionView(int layoutType, Context context, ViewGroup parent, NativeAdRenderer<?> nativeAdDataItem) {
        return createInteractionViewChecked(layoutType, context, parent, nativeAdDataItem, true);
    }

    public static TextHolder createInteractionViewChecked(int layoutType, Context context, ViewGroup parent, NativeAdRenderer<?> nativeAdDataItem, boolean isCheckEmptyAd) {
        // An empty ad gets the same view as type 16, whatever layoutType says.
        if (isCheckEmptyAd && nativeAdDataItem != null && isEmptyAdData(nativeAdDataItem)) {
            return new InteractionStyle6View(context, parent);
        }

        switch (layoutType) {
            case 6:
                return new InteractionAdView(context, parent);

            case 7:
                return new InteractionStyle2View(context, parent);

            case 8:
                return new InteractionStyle3View(context, parent);

            case 9:
                return new InteractionStyle4View(context, parent);

            case 16:
                return new InteractionStyle6View(context, parent);

            case 17:
                return new InteractionAdView3(context, parent);

            case 18:
                return new InteractionStyle8View(context, parent);

            case 19:
                return new InteractionStyle9View(context, parent);

            case 20:
                return new InteractionStyle10View(context, parent);

            case 25:
                return new InteractionStyle25View(context, parent);

            case 26:
                return new InteractionAdView2(context, parent);

            case 33:
                return new InteractionAdStyle13View(context, parent);

            case 50:
                return new InteractionStyle14Holder(context, parent);

            // Unlisted types, including native types such as 1, get this view.
            default:
                return new InteractionAdView4(context, parent);
        }
    }



    /**
     * The renderer counts as empty only when its keyword list is null or empty and its ad view is
     * null. A renderer with any keyword is never empty, even without an ad view. Callers test for
     * null first, which matches the NonNull annotation.
     */
    private static boolean isEmptyAdData(@NonNull NativeAdRenderer<?> nativeAdDataItem) {
        if (nativeAdDataItem.getKeywords() == null || nativeAdDataItem.getKeywords().isEmpty()) {
            return nativeAdDataItem.getAdView() == null;
        }
        return false;
    }
}
