package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class SplashAdChain extends PositionAdController {


    public SplashAdChain(DownloadRecord setting, PositionConfigBean info) {
        super(setting, info);
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + prefixTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + setting.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}) + suffixTag + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isAvailable() {
        AdLoader validLoader = getCachedLoader(true);
        if (validLoader != null) {
            if ((validLoader.isRewardType() || validLoader.isInterstitialType() || validLoader.isSplashType()) &&
                    (validLoader.isUsed() || AdLoaderUtils.isLoaderExpired(validLoader))) {
                AdLoader nextLoader = getLoader(validLoader.isSplashType());
                if (nextLoader != null) {
                    AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextLoader.getAdId(), writeToFile);
                    logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void showAd(Activity activity, int shouldCheck) {
        ChainedAdShower.showLoadedAd(this, activity, shouldCheck);
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

}
