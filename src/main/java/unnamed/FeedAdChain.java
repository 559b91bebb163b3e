/*
 * A feed-position link in the chain of ad controllers that never preloads and hands showing to
 * ChainedAdShower. isAvailable checks this link's cached loader first and falls through to
 * nextChain only when none is cached.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class FeedAdChain extends PositionAdController {

    public FeedAdChain(DownloadRecord setting, PositionConfigBean info) {
        super(setting, info);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + chainType + StringDecoder.decode(new byte[]{}, new byte[]{}) + setting.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + chainLevel + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        AdLoader loader = getCachedLoader(true);
        if (loader != null) {
            // Only reward, interstitial and splash loaders are replaced when used or expired; any
            // other cached loader reports available as is.
            if ((loader.isRewardType() || loader.isInterstitialType() || loader.isSplashType()) &&
                    (loader.isUsed() || TimedAdLoader.isLoaderExpired(loader))) {
                AdLoader nextLoader = getLoader(loader.isSplashType());
                if (nextLoader != null) {
                    AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getAdId(), isHeadBidding);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The stale loader goes back through retryLoader before the replacement is
                    // inserted, and isAvailable then re-checks, swapping once per pass until a
                    // loader passes or getLoader returns null.
                    retryLoader(loader);
                    insertLoader(nextLoader);
                    return isAvailable();
                }
                return false;
            }
            return true;
        }
        return nextChain != null && nextChain.isAvailable();
    }

    @Override
    public void onShow(Activity activity, int shouldCheck) {
        ChainedAdShower.showLoadedAd(this, activity, shouldCheck);
    }
}
