/*
 * Builds ad loaders and ad request beans for an ad source key, using the classes that
 * AdSourceRegistry.getConfig returns for that key. createLoader reads the key from the request,
 * creates the registered creator class through its no-argument constructor and hands it all of its
 * arguments to build the loader. If there is no registry entry or the creator cannot be created,
 * it logs a warning and returns null. loadBeanByName does the same lookup but creates the
 * registered request class instead.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {
    public static AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener3 listener, AdContainer adContainer, String positionId) {
        AdLoader adLoader = null;
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null request gives an empty key, which is still looked up, so the method reaches the
        // warning path rather than throwing.
        String platformKey = adRequest != null ? adRequest.getSourceType() : "";
        AdLoaderCreator adapterCreator = null;
        RemoteVersionInfo polymerationVersion = AdSourceRegistry.getConfig(platformKey);
        if (polymerationVersion != null) {
            adapterCreator = instantiateAdapter(polymerationVersion.creatorClass);
        }
        if (adapterCreator != null) {
            adLoader = adapterCreator.createLoader(context, adRequest, positionConfigItem, listener, adContainer, positionId);
        } else {
            AppLogger.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + platformKey + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }

    private static AdLoaderCreator instantiateAdapter(Class<?> creatorClass) {
        AdLoaderCreator creator;
        try {
            // This needs an accessible no-argument constructor. Any failure returns null instead
            // of throwing: a null class, a failed constructor, or a class that is not an
            // AdLoaderCreator (ClassCastException).
            creator = (AdLoaderCreator) creatorClass.newInstance();
        } catch (Exception ignored) {
            creator = null;
        }
        return creator;
    }

    public static AdRequest2 loadBeanByName(String platformKey) {
        AdRequest2 adRequest = null;
        RemoteVersionInfo polymerationVersion = AdSourceRegistry.getConfig(platformKey);
        if (polymerationVersion != null) {
            adRequest = instantiateBean(polymerationVersion.requestClass);
        }
        return adRequest;
    }

    private static AdRequest2 instantiateBean(Class<?> requestClass) {
        AdRequest2 adRequest;
        try {
            // A null request class skips reflection entirely. A class that is not an AdRequest2
            // fails the cast and returns null.
            adRequest = requestClass != null ? (AdRequest2) requestClass.newInstance() : null;
        } catch (Exception ignored) {
            adRequest = null;
        }
        // Only a successfully created bean is logged, so this path makes no log entry for
        // failures.
        if (adRequest != null) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest);
        }
        return adRequest;
    }
}
