/*
 * A verifier that declines every context and signature pair it is given.
 */
package unnamed;

import android.content.Context;

/**
 * canHandle 直接返回 false
 */
public class UnverifiedSignatureChecker extends BaseVerifier {
    @Override
    public boolean canHandle(Context context, String signature) {
        return false;
    }
}
