/*
 * Checks how AlipayResult reads the map that AuthTask.authV2 returns. It covers both the default
 * cancelled answer and a result primed through AuthTask.setNextResult.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.AuthTask;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Alipay's answer: the stand-in's "cancelled" status, and the auth code and user id read from a given result.
 */
public class AlipayResultTest {

    @Test
    public void readsStatusAndTheAuthCodeAndUserIdOfTheResult() {
        // Without a primed result, authV2 answers status 6001 and the result carries no auth code.
        AlipayResult cancelled = new AlipayResult(new AuthTask(null).authV2("", true), true);
        assertEquals("6001", cancelled.getResultStatus());
        assertNull(cancelled.getAuthCode());

        Map<String, String> given = new HashMap<>();
        given.put("resultStatus", "9000");
        given.put("memo", "done");
        given.put("result", "success=\"true\"&auth_code=\"A7\"&result_code=\"200\"&user_id=\"2088\"");
        // setNextResult primes the map that the next authV2 call returns.
        AuthTask.setNextResult(given);
        AlipayResult granted = new AlipayResult(new AuthTask(null).authV2("", true), true);
        assertEquals("9000", granted.getResultStatus());
        assertEquals("done", granted.getResultMemo());
        assertEquals("A7", granted.getAuthCode());
        assertEquals("2088", granted.getUserId());
        // With a second argument of false, the auth code keeps its surrounding quotes, whereas
        // true (above) yields the bare A7.
        assertEquals("\"A7\"", new AlipayResult(given, false).getAuthCode());
    }
}
