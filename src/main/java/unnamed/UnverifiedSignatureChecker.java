package unnamed;

import android.content.Context;

/**
 * checkSignature 直接返回 false
 */
public class UnverifiedSignatureChecker extends BaseVerifier {
    @Override
    public boolean checkSignature(Context context, String signature) {
        return false;
    }
}
