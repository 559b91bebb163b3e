/*
 * Implements AdApi by passing every call to the RequestCooldown singleton. Readiness and version
 * come from its stored ad id, loading passes id, size and callback, showing requests and stores
 * the id, and cache duration is its remaining cooldown.
 */
package unnamed;

public class AdSdkBridge extends BaseApplicationDelegate implements AdApi {

    @Override
    public boolean isAdReady() {
        return RequestCooldown.getInstance().hasStoredAdId();
    }

    @Override
    public void loadAd(String adId, String adSize, AdResultCallback callback) {
        RequestCooldown.getInstance().requestWithParams(adId, adSize, callback);
    }

    @Override
    public void showAd(String adId, AdResultCallback callback) {
        RequestCooldown.getInstance().requestAndStore(adId, callback);
    }

    @Override
    public long getCacheDuration() {
        return RequestCooldown.getInstance().getRemainingCooldown();
    }

    @Override
    public String getAdVersion() {
        return RequestCooldown.getInstance().getStoredAdId();
    }
}
