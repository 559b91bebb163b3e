/*
 * Checks WifiOnlyNetworkPolicy against the active network reported by Robolectric's
 * ConnectivityManager shadow. On a mobile connection the policy accepts an update and is ready.
 * After a switch to Wi-Fi it declines and is not expired.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiOnlyNetworkPolicyTest {

    @Test
    public void holdsTheUpdateDownloadBackUntilWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is given the application before the policy is created or asked anything.
        ActivityTracker2.getInstance().init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiOnlyNetworkPolicy policy = new WifiOnlyNetworkPolicy();

        // A connected, available mobile network with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(policy.canHandle(new UpdateInfo()));
        assertTrue(policy.isReady());

        // Switching to Wi-Fi changes canHandle for a fresh UpdateInfo, so the policy reads the
        // connection on each call rather than once when it is constructed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(policy.canHandle(new UpdateInfo()));
        assertFalse(policy.isExpired());
    }
}
