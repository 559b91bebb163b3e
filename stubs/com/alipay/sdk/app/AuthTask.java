// Stand-in for com.alipay.sdk.app.AuthTask (Alipay SDK, not served by Maven Central): there is no Alipay here, so an
// authorisation answers "not signed in" (resultStatus 6001, cancelled); only a test's own setNextResult call makes the
// next one answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class AuthTask {
    private static final AtomicReference<Map<String, String>> next = new AtomicReference<>();

    /**
     * The activity is ignored here, and authV2 returns a map at once without showing anything. The
     * Alipay SDK's AuthTask instead runs an authorisation flow and blocks the caller until it
     * ends.
     */
    public AuthTask(Activity activity) {
    }

    /** For tests only: the result map the next authV2 call answers with. */
    public static void setNextResult(Map<String, String> result) {
        next.set(result);
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return AlipayResults.take(next);
    }
}
