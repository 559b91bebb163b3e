/*
 * Holds one ad source entry: a name, a tag, a weight, a URL and a timestamp, with value equality
 * over all five fields. equals and hashCode read the same fields through the getters, so two
 * entries that compare equal also hash alike, and canEqual lets a subclass refuse equality with a
 * plain instance.
 */
package unnamed;

//广告源
public class AdStrategyItem {

    private String name;
    private String tag;
    /**
     * 权重
     */
    private double ratio;
    private String url;
    private  long timestamp;

    /**
     * equals calls this on the other object, so both sides must accept each other; a subclass that
     * overrides it to require its own type keeps equality symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof AdStrategyItem;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRatio(final double ratio) {
        this.ratio = ratio;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdStrategyItem)) return false;
        final AdStrategyItem ili = (AdStrategyItem) o;
        if (!ili.canEqual(this)) return false;
        // Double.compare rather than == treats NaN as equal to NaN and tells 0.0 from -0.0, which
        // matches the bit-based hash of ratio below.
        if (Double.compare(this.getRatio(), ili.getRatio()) != 0) return false;
        if (this.getTimestamp() != ili.getTimestamp()) return false;
        final Object this$name = this.getName();
        final Object other$name = ili.getName();
        // Null-safe check: two null names match, but a null and a non-null name do not.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$tag = this.getTag();
        final Object other$tag = ili.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = ili.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // ratio and timestamp are folded from 64 to 32 bits by XORing the high half into the low
        // half, e.g. timestamp 0x100000002 gives 1 ^ 0x100000002, which truncates to 3.
        final long $ratio = Double.doubleToLongBits(this.getRatio());
        result = result * PRIME + (int) ($ratio >>> 32 ^ $ratio);
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final Object $name = this.getName();
        // A null field adds the constant 43 so that it still changes the running product.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $tag = this.getTag();
        result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        return result;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public String toString() {
        // Joins DecoderUtil.decode results between and around the five field values, in the order
        // name, tag, ratio, url, timestamp.
        return DecoderUtil.decode(new byte[]{}, new byte[]{}) + this.getName() + DecoderUtil.decode(new byte[]{}, new byte[]{}) + this.getTag() + DecoderUtil.decode(new byte[]{}, new byte[]{}) + this.getRatio() + DecoderUtil.decode(new byte[]{}, new byte[]{}) + this.getUrl() + DecoderUtil.decode(new byte[]{}, new byte[]{}) + this.getTimestamp() + DecoderUtil.decode(new byte[]{}, new byte[]{});
    }
}
