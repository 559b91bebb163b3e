package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Alipay sign-in. The system service names the app asks for are hidden strings (they read ""), so the sign-in page
 * finds no network, and the auth-info request fails while collecting the device info it carries: both ways end in
 * the error callback before any request or Alipay call, and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayLoginTest {

    @Test
    public void alipaySignInEndsInTheErrorCallbackAndLeavesNoUser() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        SdkMain.preInit(app, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        AuthCallback callback = new AuthCallback() {
            @Override public void onSuccess(AlipayAuthBean authBean) { answers.add("signed in"); }
            @Override public void onSuccess(TextValue userId) { answers.add("signed in"); }
            @Override public void onCancel() { answers.add("cancelled"); }
            @Override public void onError(String message) { answers.add("error"); }
        };

        LoginManager.getInstance().loginIfNetworkOk(activity, callback);
        AlipayAuthHelper.requestAuth(activity, callback);

        assertEquals(Arrays.asList("error", "error"), answers);
        assertFalse(LoginTracker.getInstance().isLoggedIn());
    }
}
