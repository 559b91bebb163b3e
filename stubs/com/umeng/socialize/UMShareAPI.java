// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served by Maven Central): there is no platform
// client here, so a sign-in answers "not signed in" (onError) on the main looper; only a test's own call to
// setPlatformInfo gives a platform an account whose info a sign-in then answers with. Sign-out forgets that account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** For tests only: the account info that the next sign-ins to this platform answer with (null: none). */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> info) {
        if (info == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(info));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        final Map<String, String> info;
        synchronized (UMShareAPI.class) {
            Map<String, String> account = accounts.get(platform);
            info = account == null ? null : new HashMap<>(account);
        }
        mainHandler.post(() -> {
            listener.onStart(platform);
            if (info != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, info);
            } else {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new Throwable("not signed in: no " + platform + " client"));
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        setPlatformInfo(platform, null);
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>());
        });
    }
}
