/*
 * Walks the privacy dialog through decline, agree and revoke against one manager, and checks the
 * load-state notifications, the manager's flags, the upload setting and the remembered agreement
 * after each step. The app is started through preInit. The manager, settings and login singletons
 * are then cleared, so the instances built afterwards belong to this test's application. Each step
 * reads the latest shadow dialog, so each show must come before its button click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.talratra.guang.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Privacy agreement. PrivacyAgreementManager's "agreed" is the SDK's restriction before agreement: the app's
 * pre-init sets it, agreeing lifts it (true -> false sends the held events and starts collecting). The store name
 * and every key of its preferences are hidden strings, so the remembered agreement sits under "" in the file "".
 * In the app's own start that key already holds the launch count (SettingsStore.incrementLaunchCount), so the first
 * PrivacyAgreementManager stops in UserSettingsManager.loadPrefs, which reads its token under "" (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @Test
    public void declineKeepsCollectionOffAgreeTurnsItOnAndIsRememberedRevokeForgetsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        ClassPairRegistry.registerAll();
        ClassRouteRegistrar.registerAll();
        SdkMain.preInit(app, AdConfig3.builder().build());
        // Cleared after preInit, so getInstance below builds new instances instead of reusing ones
        // that preInit or earlier tests created.
        forget(PrivacyAgreementManager.class);
        forget(UserSettingsManager.class);
        forget(LoginTracker.class);
        PrivacyAgreementManager privacy = PrivacyAgreementManager.getInstance();
        // Puts the manager back into the restricted state that preInit sets.
        privacy.setAgreed(true, false); // AppComponents.Sdk.preInit
        AppConfig3 settings = new AppInfoProvider(); // the app's AppConfig3 (ClassPairRegistry)
        SharedPreferences remembered = app.getSharedPreferences("", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> states = new ArrayList<>();
        // Records each state change as its number, and the end of loading as "finished", in one
        // list across both dialogs.
        LoadStateListener listener = new LoadStateListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(String.valueOf(state));
            }

            @Override
            public void onFinished() {
                states.add("finished");
            }
        };

        PrivacyAgreementManager.showPrivacyDialog(privacy, activity, listener);
        // Declining reports states 0 and 2, then leaves the restriction, the disabled upload and
        // the unremembered agreement in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.yg_sdk_privacy_decline).performClick();
        assertEquals("[0, 2]", states.toString());
        assertTrue(privacy.isAgreed());
        assertTrue(settings.isUploadDisabled());
        assertFalse(remembered.getBoolean("", false));

        PrivacyAgreementManager.showPrivacyDialog(privacy, activity, listener);
        // Agreeing adds 0, 1 and "finished" to the same list, lifts the restriction, enables
        // uploads and stores the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.yg_sdk_privacy_agree).performClick();
        assertEquals("[0, 2, 0, 1, finished]", states.toString());
        assertFalse(privacy.isAgreed());
        assertFalse(settings.isUploadDisabled());
        assertTrue(privacy.isRevoked() && remembered.getBoolean("", false));

        // confirming the revoke forgets the agreement and logs out (then closes the pages and exits 100 ms later)
        LoginTracker.getInstance().setLoggedIn(true);
        privacy.showRevokeDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.yg_sdk_privacy_revoke_confirm).performClick();
        assertFalse(remembered.contains(""));
        assertFalse(LoginTracker.getInstance().isLoggedIn());
    }

    /** Singletons made by earlier tests hold an earlier application's preferences: this test makes its own. */
    private static void forget(Class<?> singleton) throws Exception {
        // Each class must have a static field named instance. Nulling it makes its next
        // getInstance build a new object.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
