// Part of the stand-in for the Alipay SDK (com.alipay.sdk.app, not served by Maven Central): the result maps that
// AuthTask and PayTask answer with. There is no Alipay here, so each answers "cancelled by the user" (6001);
// only a test's own call to setNextResult makes the next answer differ.
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

final class AlipayResults {
    static final String RESULT_STATUS = "resultStatus";
    static final String RESULT = "result";
    static final String MEMO = "memo";
    static final String STATUS_CANCELLED = "6001";

    private AlipayResults() {
    }

    static Map<String, String> take(AtomicReference<Map<String, String>> next) {
        Map<String, String> result = next.getAndSet(null);
        if (result != null) {
            return new HashMap<>(result);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put(RESULT_STATUS, STATUS_CANCELLED);
        cancelled.put(RESULT, "");
        cancelled.put(MEMO, "user cancelled");
        return cancelled;
    }
}
