/*
 * Splash-position link in the ad controller chain; it never preloads and shows through
 * ChainedAdShower. Its constructor builds the log prefix from chain type, setting title and chain
 * level, read after super has run.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class SplashAdChain extends PositionAdController {


    public SplashAdChain(DownloadRecord setting, PositionConfigBean info) {
        super(setting, info);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + chainType + StringDecoder.decode(new byte[]{}, new byte[]{}) + setting.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + chainLevel + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isAvailable() {
        AdLoader validLoader = getCachedLoader(true);
        if (validLoader != null) {
            // Used or expired loaders of reward, interstitial or splash type are swapped, and the
            // stale loader's own splash flag is passed to getLoader when fetching the replacement.
            if ((validLoader.isRewardType() || validLoader.isInterstitialType() || validLoader.isSplashType()) &&
                    (validLoader.isUsed() || TimedAdLoader.isLoaderExpired(validLoader))) {
                AdLoader nextLoader = getLoader(validLoader.isSplashType());
                if (nextLoader != null) {
                    AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getAdId(), isHeadBidding);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // retryLoader takes the stale loader back before insertLoader caches the new
                    // one; the recursive call then rechecks the new loader, and returns false once
                    // getLoader yields nothing.
                    retryLoader(validLoader);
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

    @Override
    public boolean shouldPreload() {
        return false;
    }

}
