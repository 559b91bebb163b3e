/*
 * Chooses, for a freshly loaded ad, a listener that files the loader under an ad position key.
 * createAction tests the loader's type and returns one of four nested actions, each holding the
 * controller and a log tag. In onLoaded every action reads a key from the controller and logs the
 * source name, ad id and key. It then sets the info's placement id from its store's
 * resolveLoaderKey, reports the result with code 3 and the ad id, stores the loader under the key,
 * and sets the placement id again. The actions differ only in how they get the key and which
 * AdLoaderCache store they create.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdActionFactory {

    /**
     * Type tests run splash, then channel, then feed, so a loader that passes several gets the
     * first matching action; one that passes none gets DefaultLoadAction.
     */
    public static AdLoadedListener createAction(@NonNull AdLoader adLoader, AdPositionController position, String tag) {
        if (adLoader.isSplashType()) {
            return new SplashLoadAction(position, tag);
        }
        if (adLoader.isChannelType()) {
            return new ChannelLoadAction(position, tag);
        }
        if (adLoader.isFeedType()) {
            return new FeedLoadAction(position, tag);
        }
        return new DefaultLoadAction(position, tag);
    }

    public static final class DefaultLoadAction implements AdLoadedListener {

        private final AdPositionController position;
        private final String tag;

        public DefaultLoadAction(AdPositionController position, String tag) {
            this.position = position;
            this.tag = tag;
        }

        /**
         * Reads the key through the static getPositionId with the controller passed in, where the
         * other actions call an instance getter, and stores through the report-sink cache.
         */
        @Override
        public void onLoaded(AdPositionInfo info, AdLoader adLoader) {
            String pid = AdPositionController.getPositionId(position);
            AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pid);
            AdLoaderCache3 loaderChain = AdLoaderCache.createReportSink();
            // Set before the report, so reportAdResult receives info carrying the key as resolved
            // before this loader is cached.
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
            AdReporter2.reportAdResult(info, pid, 3, adLoader.getAdId());
            loaderChain.cacheLoader(pid, adLoader);
            // Resolved again after cacheLoader, so info leaves with whatever the key resolves to
            // once the loader is stored.
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
        }
    }

    public static final class ChannelLoadAction implements AdLoadedListener {

        private final AdPositionController position;
        private final String tag;

        public ChannelLoadAction(AdPositionController position, String tag) {
            this.position = position;
            this.tag = tag;
        }

        @Override
        public void onLoaded(AdPositionInfo info, AdLoader adLoader) {
            // Channel ads key on the controller's current position id and store through the
            // counter cache.
            String pid = position.getCurrentPositionId();
            AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pid);
            LoaderCache loaderChain = AdLoaderCache.createCounter();
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
            AdReporter2.reportAdResult(info, pid, 3, adLoader.getAdId());
            loaderChain.cacheLoader(pid, adLoader);
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
        }
    }

    public static final class SplashLoadAction implements AdLoadedListener {

        private final AdPositionController position;
        private final String tag;

        public SplashLoadAction(AdPositionController position, String tag) {
            this.position = position;
            this.tag = tag;
        }

        @Override
        public void onLoaded(AdPositionInfo info, AdLoader adLoader) {
            // Splash ads key on the controller's ad cache key and store with putLoader on the
            // default sink.
            String pid = position.getAdCacheKey();
            AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pid);
            AdLoaderCache2 loaderChain = AdLoaderCache.createDefaultSink();
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
            AdReporter2.reportAdResult(info, pid, 3, adLoader.getAdId());
            loaderChain.putLoader(pid, adLoader);
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
        }
    }

    public static final class FeedLoadAction implements AdLoadedListener {

        private final AdPositionController position;
        private final String tag;

        public FeedLoadAction(AdPositionController position, String tag) {
            this.tag = tag;
            this.position = position;
        }

        @Override
        public void onLoaded(AdPositionInfo info, AdLoader adLoader) {
            // Feed ads key on the position id string and store with storeLoader on the recorder.
            String pid = position.getPositionIdString();
            AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + pid);
            AdLoaderStore loaderChain = AdLoaderCache.createRecorder();
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
            AdReporter2.reportAdResult(info, pid, 3, adLoader.getAdId());
            loaderChain.storeLoader(pid, adLoader);
            info.setPlacementId(loaderChain.resolveLoaderKey(pid));
        }
    }
}
