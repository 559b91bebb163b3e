/*
 * Drives LoginTracker through a fixed call sequence and checks the notifications one listener
 * receives, in order, and the persisted login flag. The singleton field is cleared by reflection,
 * so getInstance builds a new tracker after this test's preInit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login state a logout waits on: a new listener hears the current state, then each change; going offline
 * after being online is a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTrackerTest {

    @Test
    public void listenersHearTheStateThenChangesAndLogout() throws Exception {
        // the tracker is a singleton: drop the one an earlier test's application made
        java.lang.reflect.Field instance = LoginTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SdkMain.preInit(RuntimeEnvironment.getApplication(), null);
        LoginTracker tracker = LoginTracker.getInstance();
        // Set before the listener is added, so the first thing the listener hears is the current
        // state, "in".
        tracker.setLoggedIn(true);
        List<String> heard = new ArrayList<>();
        tracker.addListener(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean loggedIn) {
                heard.add(loggedIn ? "in" : "out");
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }
        });
        // No notification is expected here: the state is already logged in. login(null, null) adds
        // nothing either, according to the final list.
        tracker.setLoggedIn(true);
        tracker.login(null, null);
        // The only real change, heard as "out".
        tracker.setLoggedIn(false);
        // The first offline after being online gives "logout". The repeated call adds nothing, so
        // a logout is reported once.
        tracker.setOnline(false);
        tracker.setOnline(false);
        assertEquals("[in, out, logout]", heard.toString());
        // The default is true, so the assertion passes only if false was actually written under
        // "logged_in".
        assertEquals(false, new PreferenceStore(RuntimeEnvironment.getApplication(), "login_tracker").getBoolean("logged_in", true));
    }
}
