/*
 * Applies a network check for an update: canHandle samples the active network and caches whether
 * it is Wi-Fi, and isReady and isExpired return the inverse of that cached value. Those two
 * therefore reflect the state from the last canHandle call.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiOnlyNetworkPolicy extends BaseChecker {
    private boolean wifiConnected;

    @Override
    public boolean isReady() {
        return !this.wifiConnected;
    }

    @Override
    public boolean canHandle(UpdateInfo updateInfo) {
        this.wifiConnected = isWifiConnected();
        return !this.wifiConnected;
    }

    @Override
    public boolean isExpired() {
        return !this.wifiConnected;
    }

    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ActivityTracker2.getInstance().getAppContext().getSystemService("connectivity");
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected active network counts as not Wi-Fi, as does any type other
        // than TYPE_WIFI (1).
        return info != null && info.isConnected() && info.getType() == 1;
    }
}
