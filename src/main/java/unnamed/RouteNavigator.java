/*
 * Wraps ARouter navigation. The URL-based methods skip empty URLs and report lost routes to
 * Sensors analytics when not in debug mode. On exceptions they post a toast to the main thread:
 * the exception message in debug mode, a fixed decoded message otherwise. There are also methods
 * to open a fixed route with user and ad-position extras and to fetch a Fragment by path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteNavigator {
    public static void reportLost(Postcard postcard) {
        trackLostRoute(postcard);
    }

    private static void trackLostRoute(Postcard postcard) {
        // 获取原始请求 URI
        Uri originalUri = postcard.getUri();
        // In debug mode, lost routes are not reported.
        if (LogSwitch.isDebug()) {
            return;
        }

        // Postcards without a URI produce no event.
        if (originalUri != null) {
            try {
                // 创建 JSONObject，用于上报的属性数据
                JSONObject properties = new JSONObject();
                // 记录请求的 URL
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originalUri.toString());
                // Adds a fixed second property next to the URL.
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                // 神策数据上报
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
            } catch (JSONException e) {
                // On a JSON failure the event is dropped after printing the stack trace.
                e.printStackTrace();
            }
        }
    }

    public static void navigateTo(String url, Context context) {

        LogSwitch.isDebug();
        // A null or empty URL returns before ARouter is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // onArrival does nothing. onLost calls the default handling and then reports. Only
            // exceptions thrown while building or starting the navigation reach the catch.
            ARouter.getInstance().build(Uri.parse(url)).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    // 报告路由丢失
                    reportLost(postcard);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The toast goes through MainThreadPoster so it runs on the main thread, whichever
            // thread caught the exception.
            if (LogSwitch.isDebug()) {
                MainThreadPoster.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(context, e.getMessage());
                    }
                });
            } else {
                MainThreadPoster.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    public static void navigateWithParams(String adPosId, String userId) {
        // Navigate using ARouter and passing parameters
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), userId)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), adPosId)
                .navigation();
    }

    public static void navigateWithAnimation(String url, Activity context, int enterAnim, int exitAnim) {
        LogSwitch.isDebug();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {


            // The transition animations are attached to the postcard before navigating from the
            // given Activity.
            ARouter.getInstance().build(Uri.parse(url)).withTransition(enterAnim, exitAnim)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            // 报告路由丢失
                            reportLost(postcard);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // The toast uses the application context, taken before posting, rather than the
            // Activity itself.
            Context application = context.getApplicationContext();
            if (LogSwitch.isDebug()) {
                MainThreadPoster.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(application, e.getMessage());
                    }
                });
            } else {
                MainThreadPoster.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }
    public static Fragment getFragment(String fragmentHosting) {
        // navigation() returns Object. A non-Fragment target fails the cast, while a null result
        // passes it.
        return (Fragment) ARouter.getInstance().build(fragmentHosting).navigation();
    }
}
