/*
 * Defines a loader that always fails: loadAd logs the position, records an error message naming
 * the position, source and platform, then marks the load as failed. showAd does nothing, and the
 * ad source type is reported as ERROR.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

public class PlatformAdLoader extends AdLoader {

    public AdRequest2 sourceInfo;
    public String sourceId;
    //广告平台
    public String adPlatform;

    public PlatformAdLoader(Context context, AdRequest2 sourceInfo, PositionConfigBean.PositionConfigItem item, AdEventListener3 eventListener, AdContainer adContainer, String positionKey) {
        super(context, sourceInfo, item, eventListener, adContainer, positionKey);
        this.sourceId = sourceInfo != null ? sourceInfo.getSourceName() : "";
        // Unlike sourceInfo, the config item must not be null, or this line throws.
        this.adPlatform = item.getAdPlatform();
        // An ExcludedLoader is substituted for a null source, so getAdSource never returns null.
        this.sourceInfo = sourceInfo == null ? new ExcludedLoader() : sourceInfo;
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }


    @Override
    public AdRequest2 getAdSource() {
        return sourceInfo;
    }

    @Override
    public void loadAd() {
        AppLogger.info(null, StringFog.decrypt(new byte[]{}, new byte[]{}) + positionId);
        setErrorMessage(StringFog.decrypt(new byte[]{}, new byte[]{}) + positionId + StringFog.decrypt(new byte[]{}, new byte[]{}) + sourceId + StringFog.decrypt(new byte[]{}, new byte[]{}) + adPlatform + StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Marks the load as failed right away, without any network request.
        markLoadFailed();
    }


    @Override
    public void showAd(Activity act) {

    }

}
