/*
 * Carries one request ID and one sequence number across the loaders of a chain whose ad source
 * type equals a decoded channel string. The constructor draws the sequence once from
 * IdGenerator.randomId(). attachLoader takes the request ID from the first matching loader's name
 * and stamps both values onto each matching loader it is given. propagateTag walks the whole chain
 * and stamps every matching node. Both methods share requestId, so attachLoader must run first for
 * propagateTag to write a non-null ID.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告链跟踪器
 * 在同一条加载器链的节点之间传递请求ID和序列号
 */
public class AdChainTracker {
    
    /**
     * 序列号
     */
    private int sequence;
    
    /**
     * 请求ID
     * 由首个匹配的加载器提供
     */
    private String requestId = null;

    /**
     * 构造函数
     * 
     * @param tag 发起请求的标记
     */
    public AdChainTracker(String tag) {
        // 生成序列号
        sequence = IdGenerator.randomId();
        AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + sequence);
    }

    /**
     * 将当前跟踪器的请求ID和序列号写入链上匹配渠道的节点
     * 
     * @param chain 加载器链
     * @param tag 日志标记
     */
    public void propagateTag(AdLoaderChain2 chain, String tag) {
        AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + sequence + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
        
        // 遍历所有加载器节点
        AdLoader current = chain != null ? chain.headLoader : null;
        // Walks from headLoader through getNext() until null; a null chain skips the loop. A node
        // with no ad source gets a null channel ID, which never equals the decoded string, so it
        // is left untouched.
        while (current != null) {
            // 获取当前节点的渠道ID
            final String channelId = current.getAdSource() != null ? current.getAdSource().getSourceType() : null;
            // 渠道匹配时写入当前跟踪器的标记
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channelId)) {
                // If no matching loader has been attached yet, requestId is still null and null is
                // written here.
                current.requestId = this.requestId;
                current.loadSequence = this.sequence;
            }
            // 移动到下一个节点
            current = current.getNext();
        }
    }

    /**
     * 关联加载器到当前广告链
     * 渠道匹配时，首次从加载器取得请求ID
     * 
     * @param loader 广告加载器
     */
    public void attachLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        final boolean isHead = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(loader.getAdSource().getSourceType());
        if (isHead) {
            // 如果请求ID为空，则从加载器获取
            if (requestId == null) {
                // Only the first matching loader sets the ID. For example, attaching matching
                // loaders A then B stamps both with A's name.
                requestId = loader.getLoaderName();
                AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sequence + StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
            }
            // 设置请求ID和序列号到加载器
            loader.requestId = requestId;
            loader.loadSequence = sequence;
        }
    }
}
