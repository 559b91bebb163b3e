/*
 * Captures an ad's price, two identifiers, type code and index, built either from an
 * AdRequestState or from an AdLoader, so later code can read them without keeping the source
 * object. The type code is the only non-final field. The predicates compare it with the four
 * constants, and describeType chooses a decoded label by testing them in the order one, two,
 * three, zero, with a fallback label for any other value.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdInfoSnapshot {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_ONE = 1;
    public final double price;
    public final String title;
    public final String sourceName;
    public int adType;
    public final int index;

    public String describeType() {
        if (isTypeOne()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isTypeTwo()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isTypeThree()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isTypeZero()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * The type is stored as given, with no range check, so a value outside 0 to 3 reaches
     * describeType's last branch.
     */
    public AdInfoSnapshot(AdRequestState requestItem, int type, int lastShowIndex) {
        price = requestItem.getPrice();
        title = requestItem.getPlacementId();
        sourceName = requestItem.getRequestId();
        adType = type;
        index = lastShowIndex;
    }

    public boolean isTypeTwo() {
        return adType == TYPE_TWO;
    }

    public boolean isTypeZero() {
        return adType == TYPE_NONE;
    }

    public boolean isTypeThree() {
        return adType == TYPE_THREE;
    }

    public boolean isTypeOne() {
        return adType == TYPE_ONE;
    }

    public AdInfoSnapshot(AdLoader adLoader) {
        price = adLoader.getPrice();
        title = adLoader.getAdId();
        sourceName = adLoader.getRequestId();
        // Any loader type other than 1, 2 or 3 becomes TYPE_NONE, so this constructor stores only
        // the four known codes; for example, a loader type of 5 is stored as 0.
        if (adLoader.getAdType() == TYPE_ONE) {
            adType = TYPE_ONE;
        } else if (adLoader.getAdType() == TYPE_TWO) {
            adType = TYPE_TWO;
        } else if (adLoader.getAdType() == TYPE_THREE) {
            adType = TYPE_THREE;
        } else {
            adType = TYPE_NONE;
        }
        index = adLoader.getIndex();
    }
}
