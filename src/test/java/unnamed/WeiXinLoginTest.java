/*
 * Signs in to WeChat through WeiXinAuthHelper while the test turns the Umeng WEIXIN account info
 * on and off with UMShareAPI.setPlatformInfo. Answers are collected in a list. Each sign-in answer
 * arrives through the main looper, so the test idles it after every call before checking.
 * Afterwards it launches LogoutTipActivity through its start helper and clicks its OK button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talratra.guang.R;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * WeChat sign-in through Umeng: the stand-in answers "not signed in" until the test gives it an account; signing
 * out (the logout operation) forgets it, and the logout tip page opens and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiXinLoginTest {

    /**
     * Answers in arrival order; the test reads them by index, so each sign-in must add exactly one
     * entry.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Each override calls super first, so AbsLoginCallback's own handling still runs, and then
     * records a short tag.
     */
    private final LoadCallback callback = new AbsLoginCallback() {
        @Override
        public void onSuccess(AccountInfo accountInfo) {
            super.onSuccess(accountInfo);
            // The null check records "signed in null" instead of throwing if a success arrives
            // with no account.
            answers.add("signed in " + (accountInfo == null ? null : accountInfo.firstValue));
        }

        @Override
        public void onCancel() {
            super.onCancel();
            answers.add("cancelled");
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            answers.add("error");
        }
    };

    @After
    public void forgetAccount() {
        // setPlatformInfo is a static call, so the account info it sets is reset after each test
        // to keep it from carrying over into the next.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void signInIsRefusedUntilAnAccountIsGivenAndLogoutClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WeiXinAuthHelper.loginWeiXin(activity, callback);
        // Runs the answer posted to the main looper, so the list is filled before the assertion
        // reads it.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("error"), answers);

        // The info fields are read under hidden (empty) names, so each one reads the value given under "".
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, Collections.singletonMap("", "open-id-7"));
        WeiXinAuthHelper.loginWeiXin(activity, callback);
        ShadowLooper.idleMainLooper();
        assertEquals("signed in open-id-7", answers.get(1));

        // The test never clears the account info itself, yet the next sign-in fails, so
        // logoutOperating must be what removes it.
        LogoutTipActivity.logoutOperating(activity);
        ShadowLooper.idleMainLooper();
        WeiXinAuthHelper.loginWeiXin(activity, callback);
        ShadowLooper.idleMainLooper();
        assertEquals("error", answers.get(2));

        LogoutTipActivity.start(activity);
        // start only asks the activity to launch the page. Robolectric records that intent without
        // starting anything, so the test builds the page from it by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogoutTipActivity.class.getName(), started.getComponent().getClassName());
        LogoutTipActivity tip = Robolectric.buildActivity(LogoutTipActivity.class, started).setup().get();
        // Clicking OK must finish the tip page.
        tip.findViewById(R.id.login_logout_tip_ok).performClick();
        assertTrue(tip.isFinishing());
    }
}
