/*
 * An immutable pair passed along with a content load. The constructor does not check either field,
 * so both may be null.
 */
package unnamed;

/**
 * 内容加载请求：内容来源与百度子渠道 ID
 */
public class LoadRequest {
    public final String source;
    public final String subChannelId;

    public LoadRequest(String source, String subChannelId) {
        this.source = source;
        this.subChannelId = subChannelId;
    }
}
