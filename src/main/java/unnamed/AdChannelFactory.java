/*
 * Maps an ad loader's source type to an AdChannel. Each channel is built on first use and kept in
 * one of five fields, so later calls that take the same branch get the same instance. Each channel
 * comes from a SourceStrategy subclass. The subclass wraps a source type in a FixedChannel and
 * sets its timeout from one count field of the cached ad source config's ThresholdStats, or to 1
 * when that config is absent. Types that match none of the four compared strings fall through to
 * ImageStrategy.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告源类型选择并缓存对应的通道策略
 */
public class AdChannelFactory {

    /**
     * Each field is null until its branch of resolveSource first runs, then holds that branch's
     * channel; the field names do not follow the order of the branches.
     */
    private AdChannel firstStrategy, secondStrategy, thirdStrategy, fourthStrategy, fifthStrategy;

    /**
     * 解析广告加载器对应的源
     *
     * @param AdScanner 广告加载器
     * @return 解析后的源通道
     */
    public AdChannel resolveSource(AdLoader AdScanner) {
        // A null loader, or a loader whose getAdSource() returns null, fails here with a
        // NullPointerException.
        String sourceType = AdScanner.getAdSource().getSourceType();
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (firstStrategy == null) {
                // The Banner branch stores its channel in firstStrategy, with lowCount as its
                // timeout.
                firstStrategy = new BannerStrategy().resolve(sourceType);
            }
            return firstStrategy;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (fourthStrategy == null) {
                // The Native branch stores its channel in fourthStrategy, with unknownCount as its
                // timeout.
                fourthStrategy = new NativeStrategy().resolve(sourceType);
            }
            return fourthStrategy;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (thirdStrategy == null) {
                // The Video branch stores its channel in thirdStrategy, with highCount as its
                // timeout.
                thirdStrategy = new VideoStrategy().resolve(sourceType);
            }
            return thirdStrategy;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
            if (secondStrategy == null) {
                // The Text branch stores its channel in secondStrategy, with midCount as its
                // timeout.
                secondStrategy = new TextStrategy().resolve(sourceType);
            }
            return secondStrategy;
        } else {
            if (fifthStrategy == null) {
                // The default channel is resolved with a fixed decoded type rather than the
                // caller's sourceType, so every unmatched type shares this one channel and its
                // source.
                fifthStrategy = new ImageStrategy().resolve(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fifthStrategy;
        }
    }

    /**
     * Subclasses differ only in resolveCount, which picks the ThresholdStats field that becomes
     * the timeout; the private constructor limits subclassing to classes nested in
     * AdChannelFactory.
     */
    public static abstract class SourceStrategy implements ValueResolver {
        public static final int DEFAULT_PRIORITY = 1; // 默认优先级

        private SourceStrategy() {}

        /**
         * 解析源通道
         *
         * @param source 源类型
         * @return 解析后的源通道
         */
        @Override
        public AdChannel resolve(String source) {
            AdChannel channel = new FixedChannel(source);
            // For example, when the config's lowCount is 3, a Banner channel gets timeout 3;
            // without a config it gets 1.
            int priority = resolveCount(source);
            channel.setTimeout(priority);
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + source + StringDecoder.decode(new byte[]{}, new byte[]{}) + priority);
            return channel;
        }

        public AdStrategyConfig.ThresholdStats getConfig() {
            // Returns null when either the config or its thresholdStats is missing, and each
            // subclass turns that null into a count of 1.
            AdStrategyConfig sourceConfig = AdCacheManager.getAdSourceConfig();
            if (sourceConfig != null) {
                AdStrategyConfig.ThresholdStats thresholdStats = sourceConfig.thresholdStats;
                if (thresholdStats != null) {
                    return thresholdStats;
                }
            }
            return null;
        }
    }

    /**
     * Serves as the fallback strategy for unmatched source types and reads totalCount.
     */
    public static final class ImageStrategy extends SourceStrategy {
        private ImageStrategy() {}

        @Override
        public int resolveCount(String source) {
            AdStrategyConfig.ThresholdStats thresholdStats = getConfig();
            return thresholdStats != null ? thresholdStats.totalCount : 1;
        }
    }

    public static final class VideoStrategy extends SourceStrategy {
        private VideoStrategy() {}

        @Override
        public int resolveCount(String source) {
            AdStrategyConfig.ThresholdStats thresholdStats = getConfig();
            return thresholdStats != null ? thresholdStats.highCount : 1;
        }
    }

    public static final class TextStrategy extends SourceStrategy {
        private TextStrategy() {}

        @Override
        public int resolveCount(String source) {
            AdStrategyConfig.ThresholdStats thresholdStats = getConfig();
            return thresholdStats != null ? thresholdStats.midCount : 1;
        }
    }

    public static final class NativeStrategy extends SourceStrategy {
        private NativeStrategy() {}

        @Override
        public int resolveCount(String source) {
            AdStrategyConfig.ThresholdStats thresholdStats = getConfig();
            return thresholdStats != null ? thresholdStats.unknownCount : 1;
        }
    }

    public static final class BannerStrategy extends SourceStrategy {
        private BannerStrategy() {}

        @Override
        public int resolveCount(String source) {
            AdStrategyConfig.ThresholdStats thresholdStats = getConfig();
            return thresholdStats != null ? thresholdStats.lowCount : 1;
        }
    }
}
