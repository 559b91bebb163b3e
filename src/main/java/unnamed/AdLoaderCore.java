/*
 * Stands in as the loader for a position item that no network loader handles. Loading records an
 * error message naming the platform and ad type, passes it to onFail and marks the load failed,
 * while showing only records an error. Subclasses override onFail to learn the reason, and the
 * adapter's app id is kept as the fallback unit id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Loader of a position item no network loader takes: its load fails at once with the reason.
 */
public abstract class AdLoaderCore extends AdLoader {

    /** Unit id of the network's adapter, shown when the item has none. */
    public final String defaultAdUnitId;

    public AdLoaderCore(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionItem,
                        AdEventListener3 listener, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionItem, listener, adContainer, positionId);
        // A null adapter leaves the fallback unit id null instead of failing the constructor.
        this.defaultAdUnitId = adRequest != null ? adRequest.getAppId() : null;
    }

    @Override
    public void loadAd() {
        String message = "no loader for " + adPlatform + " type " + getAdType();
        setErrorMessage(message);
        onFail(message);
        markLoadFailed();
    }

    /** The load failed with this reason. */
    public void onFail(String failMsg) {
    }

    @Override
    public void showAd(Activity activity) {
        setErrorMessage("nothing to show");
    }
}
