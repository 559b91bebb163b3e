/*
 * Extends the core loader with logging only: loading runs the superclass load and then logs the
 * code id, and a failure logs one error line that names the position, tag and effective code id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class AdLoaderBase extends AdLoaderCore {

    public AdLoaderBase(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionItem, AdEventListener3 adEventListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionItem, adEventListener, adContainer, positionId);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId);
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + codeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultAdUnitId + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onFail(String failMsg) {
        String codeId = this.codeId;
        // An empty code id, or one equal to a decoded sentinel string, falls back to
        // defaultAdUnitId so the error line still names a unit.
        if (TextUtils.isEmpty(codeId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(codeId)) {
            codeId = defaultAdUnitId;
        }
        // The decoded pattern receives the class name, position id, log tag and code id in that
        // order, formatted with the Locale.CHINA locale.
        String msg = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, new byte[]{}), AdLoaderBase.class.getSimpleName(), positionId, logTag, codeId);
        AppLogger.error(logTag, msg);
    }
}
