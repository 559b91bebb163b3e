/*
 * Handles network URLs by opening them in the in-app web activity. Anything else returns false, so
 * later verifiers can take it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.URLUtil;

import com.talratra.guang.pack.activity.YGSdkWebActivity;

/**
 * 校验链的第一个节点：网页地址（http/https）直接在 {@link YGSdkWebActivity} 中打开
 */
public class DefaultVerifier extends BaseVerifier {

    @Override
    public boolean canHandle(Context context, String url) {
        // isNetworkUrl accepts only http and https addresses.
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        Intent intent = new Intent(context, YGSdkWebActivity.class);
        intent.putExtra(YGSdkWebActivity.EXTRA_URL, url);
        // NEW_TASK lets the context be a non-activity one, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
