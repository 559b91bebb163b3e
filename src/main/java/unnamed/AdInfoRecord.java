/*
 * Holds one ad result as a plain mutable record: ids for the ad, request and placement, its
 * source, type, priority, a cached flag and a status code, plus an optional nested AdExtras bundle
 * of descriptive strings, a weight and a string array. Values go in through setters and come out
 * through getters. equals, hashCode and toString all read through those getters, and
 * AdInfoRecord's equality and hash fold in AdExtras' own equals and hashCode. No setter validates
 * or copies its argument, so callers keep sharing the objects they pass in, including the params
 * array.
 */
package unnamed;

import java.util.Arrays;

public class AdInfoRecord {



    private String adSource;

    private String sourceName;

    private String adType;

    private int priority;

    /**
     * Starts false, so a record counts as not cached until setCached(true) is called; equality and
     * hashing both include this flag.
     */
    private boolean cached = false;

    private String adId;

    private String requestId;

    private String placementId;

    /**
     * May be null; equals treats two null extras as equal, and hashCode uses 43 in place of a null
     * extras.
     */
    private AdExtras extras;

    private int statusCode;

    /**
     * Called on the other object inside equals, so that a subclass overriding canEqual to reject
     * this type keeps equality symmetric; here any AdInfoRecord instance, including a subclass,
     * passes.
     */
    public boolean canEqual(Object other) {
        return other instanceof AdInfoRecord;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setExtras(AdExtras extras) {
        this.extras = extras;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isCached() {
        return this.cached;
    }

    /**
     * Zero is the success value; because an int field defaults to 0, a record whose status code
     * was never set also reports success.
     */
    public boolean isSuccess() {
        return this.statusCode == 0;
    }

    public AdExtras getExtras() {
        return this.extras;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName=sourceName;
    }

    public void setAdSource(String adSource) {
        this.adSource=adSource;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode=statusCode;
    }

    public void setPriority(int priority) {
        this.priority=priority;
    }

    /**
     * Compares the three primitive fields first, then each string field and extras in turn, and
     * returns at the first mismatch; two nulls count as equal, a null and a non-null do not.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdInfoRecord)) {
            return false;
        }
        AdInfoRecord adInfoRecord = (AdInfoRecord) obj;
        // canEqual is asked of the other record rather than of this one, so the check fails when
        // the other side's class refuses this type.
        if (!adInfoRecord.canEqual(this) || getStatusCode() != adInfoRecord.getStatusCode() || getPriority() != adInfoRecord.getPriority() || isCached() != adInfoRecord.isCached()) {
            return false;
        }
        String sourceName = getSourceName();
        String sourceName2 = adInfoRecord.getSourceName();
        if (sourceName == null ? sourceName2 != null : !sourceName.equals(sourceName2)) {
            return false;
        }
        String adType = getAdType();
        String adType2 = adInfoRecord.getAdType();
        if (adType == null ? adType2 != null : !adType.equals(adType2)) {
            return false;
        }
        String adSource = getAdSource();
        String adSource2 = adInfoRecord.getAdSource();
        if (adSource == null ? adSource2 != null : !adSource.equals(adSource2)) {
            return false;
        }
        String adId = getAdId();
        String adId2 = adInfoRecord.getAdId();
        if (adId == null ? adId2 != null : !adId.equals(adId2)) {
            return false;
        }
        String requestId = getRequestId();
        String requestId2 = adInfoRecord.getRequestId();
        if (requestId == null ? requestId2 != null : !requestId.equals(requestId2)) {
            return false;
        }
        String placementId = getPlacementId();
        String placementId2 = adInfoRecord.getPlacementId();
        if (placementId == null ? placementId2 != null : !placementId.equals(placementId2)) {
            return false;
        }
        AdExtras extras = getExtras();
        AdExtras extras2 = adInfoRecord.getExtras();
        // Delegates to AdExtras.equals, which compares the params arrays by content through
        // Arrays.deepEquals.
        return extras == null ? extras2 == null : extras.equals(extras2);
    }

    /**
     * Must stay consistent with equals: it mixes the same fields, each step multiplying the
     * running value by 59 and adding the field's hash, 43 for a null, and 79 or 97 for the cached
     * flag. The int arithmetic wraps on overflow without error.
     */
    public int hashCode() {
        // Example with status 0, priority 0 and not cached: (0 + 59) * 59 = 3481, then 3481 * 59 =
        // 205379, plus 97 gives 205476 before the string fields are folded in.
        int priority = ((((getStatusCode() + 59) * 59) + getPriority()) * 59) + (isCached() ? 79 : 97);
        String sourceName = getSourceName();
        int hashCode = (priority * 59) + (sourceName == null ? 43 : sourceName.hashCode());
        String adType = getAdType();
        int hashCode2 = (hashCode * 59) + (adType == null ? 43 : adType.hashCode());
        String adSource = getAdSource();
        int hashCode3 = (hashCode2 * 59) + (adSource == null ? 43 : adSource.hashCode());
        String adId = getAdId();
        int hashCode4 = (hashCode3 * 59) + (adId == null ? 43 : adId.hashCode());
        String requestId = getRequestId();
        int hashCode5 = (hashCode4 * 59) + (requestId == null ? 43 : requestId.hashCode());
        String placementId = getPlacementId();
        int hashCode6 = (hashCode5 * 59) + (placementId == null ? 43 : placementId.hashCode());
        AdExtras extras = getExtras();
        return (hashCode6 * 59) + (extras != null ? extras.hashCode() : 43);
    }

    /**
     * Places each getter's value between fragments returned by StringDecoder.decode; null fields
     * print as null, and extras is rendered through AdExtras.toString.
     */
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getStatusCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPriority() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdSource() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRequestId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtras() + StringDecoder.decode(new byte[]{}, new byte[]{}) + isCached() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Nested value holder for extra ad attributes; being final, its equals needs no canEqual check
     * and only matches other AdExtras instances.
     */
    public static final class AdExtras {
        private int weight;
        private String extraName;
        private String extraKey;
        private String extraValue;
        private String extraUrl;
        private String extraLabel;

        /**
         * Set through setParams and returned by getExtraValue, not by the extraValue string;
         * equality and hashing use the array's contents rather than its identity.
         */
        private String[] params;

        private String mediaType;

        public String getMediaType() {
            return this.mediaType;
        }

        /**
         * Returns the params array itself, so changes the caller makes to its elements change this
         * object's equality and hash.
         */
        public String[] getExtraValue() {
            return this.params;
        }

        public int getWeight() {
            return this.weight;
        }

        /**
         * Reads the extraKey field, which setExtraLabel writes, so a label set through
         * setExtraLabel comes back here.
         */
        public String getExtraLabel() {
            return this.extraKey;
        }

        public void setExtraName(String extraName) {
            this.extraName=extraName;
        }

        /**
         * String counterpart written by setExtraValue; getExtraValue returns the params array
         * instead.
         */
        public String getExtraValueText() {
            return this.extraValue;
        }

        /**
         * Checks weight first, then six string fields with null-safe comparison, and last the
         * params arrays by deep content, so two null arrays are equal.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AdExtras)) {
                return false;
            }
            AdExtras adExtras = (AdExtras) obj;
            if (getWeight() != adExtras.getWeight()) {
                return false;
            }
            String extraName = getExtraName();
            String extraName2 = adExtras.getExtraName();
            if (extraName == null ? extraName2 != null : !extraName.equals(extraName2)) {
                return false;
            }
            String extraLabel = getExtraLabel();
            String extraLabel2 = adExtras.getExtraLabel();
            if (extraLabel == null ? extraLabel2 != null : !extraLabel.equals(extraLabel2)) {
                return false;
            }
            String mediaType = getMediaType();
            String mediaType2 = adExtras.getMediaType();
            if (mediaType == null ? mediaType2 != null : !mediaType.equals(mediaType2)) {
                return false;
            }
            String extraUrl = getExtraUrl();
            String extraUrl2 = adExtras.getExtraUrl();
            if (extraUrl == null ? extraUrl2 != null : !extraUrl.equals(extraUrl2)) {
                return false;
            }
            String extraValueText = getExtraValueText();
            String extraValueText2 = adExtras.getExtraValueText();
            if (extraValueText == null ? extraValueText2 != null : !extraValueText.equals(extraValueText2)) {
                return false;
            }
            String extraKey = getExtraKey();
            String extraKey2 = adExtras.getExtraKey();
            if (extraKey == null ? extraKey2 != null : !extraKey.equals(extraKey2)) {
                return false;
            }
            return Arrays.deepEquals(getExtraValue(), adExtras.getExtraValue());
        }

        /**
         * Mirrors equals field for field, using the same multiplier 59 and null marker 43;
         * Arrays.deepHashCode gives 0 for a null params array. Example: weight 1 with every string
         * null starts at 60, and 60 * 59 + 43 = 3583 after extraName.
         */
        public int hashCode() {
            int weight = getWeight() + 59;
            String extraName = getExtraName();
            int hashCode = (weight * 59) + (extraName == null ? 43 : extraName.hashCode());
            String extraLabel = getExtraLabel();
            int hashCode2 = (hashCode * 59) + (extraLabel == null ? 43 : extraLabel.hashCode());
            String mediaType = getMediaType();
            int hashCode3 = (hashCode2 * 59) + (mediaType == null ? 43 : mediaType.hashCode());
            String extraUrl = getExtraUrl();
            int hashCode4 = (hashCode3 * 59) + (extraUrl == null ? 43 : extraUrl.hashCode());
            String extraValueText = getExtraValueText();
            int hashCode5 = (hashCode4 * 59) + (extraValueText == null ? 43 : extraValueText.hashCode());
            String extraKey = getExtraKey();
            return (((hashCode5 * 59) + (extraKey != null ? extraKey.hashCode() : 43)) * 59) + Arrays.deepHashCode(getExtraValue());
        }

        public void setMediaType(String mediaType) {
            this.mediaType=mediaType;
        }

        public void setWeight(int weight) {
            this.weight=weight;
        }

        /**
         * Reads the extraLabel field, which setExtraKey writes, so a key set through setExtraKey
         * comes back here.
         */
        public String getExtraKey() {
            return this.extraLabel;
        }

        public String getExtraUrl() {
            return this.extraUrl;
        }

        public void setExtraLabel(String extraLabel) {
            this.extraKey=extraLabel;
        }

        public void setExtraValue(String extraValue) {
            this.extraValue=extraValue;
        }

        public void setExtraKey(String extraKey) {
            this.extraLabel=extraKey;
        }

        public void setExtraUrl(String extraUrl) {
            this.extraUrl=extraUrl;
        }

        public String getExtraName() {
            return this.extraName;
        }

        /**
         * Stores the caller's array without copying it.
         */
        public void setParams(String[] params) {

            this.params=params;
        }

        /**
         * Joins the same fields that equals compares, using fragments from StringDecoder.decode,
         * and prints params element by element through Arrays.deepToString.
         */
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getWeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraLabel() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMediaType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraValueText() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtraKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.deepToString(getExtraValue()) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
