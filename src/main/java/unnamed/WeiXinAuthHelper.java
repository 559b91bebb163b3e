/*
 * Runs WeChat sign-in and sign-out through the UMShareAPI social SDK and reports the outcome to a
 * LoadCallback. loginWeiXin requests the platform's user info and, on completion, copies eleven
 * entries of the returned map into an AccountInfo. logoutWeiXin deletes the stored authorization
 * and reports success with null. Both flows forward errors and cancellations and ignore onStart. A
 * null callback is accepted, because every listener method that uses it checks it first.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeiXinAuthHelper {

    public static void loginWeiXin(final Activity activity, final LoadCallback callback) {
        // The anonymous listener captures callback, so the parameter is final; the listener runs
        // only when the SDK reports back.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new com.umeng.socialize.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) {
                    // Each field takes the map value for its key, or null when that key is absent.
                    AccountInfo orderParams = new AccountInfo();
                    orderParams.firstValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.secondValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.thirdValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.fourthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.fifthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.sixthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.seventhValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.eighthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.ninthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.tenthValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    orderParams.eleventhValue = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onSuccess(orderParams);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    // The message joins a decoded text, the numeric action, another decoded text
                    // and the throwable's message; it is empty when t is null, and a throwable
                    // without a message adds the text null.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + action + StringDecoder.decode(new byte[]{}, new byte[]{}) + (t != null ? t.getMessage() : ""));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

    }

    public static void logoutWeiXin(Activity activity, final LoadCallback callback) {
        // deleteOauth removes the WeChat authorization kept by the SDK; the data map it passes
        // back is not used.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new com.umeng.socialize.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) {
                    // Logout has no result to hand back, so success carries null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    // Unlike login, this error text includes neither the action nor the throwable.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
