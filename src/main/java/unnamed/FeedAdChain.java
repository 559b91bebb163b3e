package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class FeedAdChain extends PositionAdController {

    public FeedAdChain(DownloadRecord setting, PositionConfigBean info) {
        super(setting, info);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + prefixTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + setting.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + suffixTag + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        AdLoader loader = getCachedLoader(true);
        if (loader != null) {
            if ((loader.isRewardType() || loader.isInterstitialType() || loader.isSplashType()) &&
                    (loader.isUsed() || AdLoaderUtils.isLoaderExpired(loader))) {
                AdLoader nextLoader = getLoader(loader.isSplashType());
                if (nextLoader != null) {
                    AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getAdId(), writeToFile);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void showAd(Activity activity, int shouldCheck) {
        ChainedAdShower.showLoadedAd(this, activity, shouldCheck);
    }
}
