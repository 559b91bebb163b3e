/*
 * Timeout and retry settings for Volley requests, handed unchanged to DefaultRetryPolicy, which
 * grows the timeout by the multiplier on each retry.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求的超时与重试策略（Volley 的 {@link DefaultRetryPolicy}）。
 */
public class RetryPolicy extends DefaultRetryPolicy {

    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
