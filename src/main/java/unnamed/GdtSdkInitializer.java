/*
 * Adapts the GDT ad SDK to the AdRequest2 lifecycle. initialize resolves an app id, first from the
 * config and otherwise from the first entry of a config list. It then sets GlobalSetting options,
 * starts GDTAdSdk, turns on multi-process mode and signals readiness through onInitialized; with
 * no id it only logs an error. On Android 6.0 and later, each onResume asks for whichever of three
 * runtime permissions are still missing. The remaining overrides give this source's name, type and
 * priority, and say which result codes count as success or as retryable.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT 广告SDK适配器
 */
public class GdtSdkInitializer extends AdRequest2 {

    // SDK 应用ID
    private String appId;

    /**
     * 申请尚未授予的运行时权限
     * <p>
     * @param activity 当前Activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        // Collects only the permissions not yet granted, so the system dialog asks for just those;
        // if all three are granted, no request is made.
        List<String> permissions = new ArrayList<>();
        String[] PERMISSIONS_GROUP = null;

        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{},
                new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (activity.checkSelfPermission(StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        // 如果有需要申请的权限，则执行申请
        if (permissions.size() > 0) {
            PERMISSIONS_GROUP = new String[permissions.size()];
            permissions.toArray(PERMISSIONS_GROUP);
            // Request code 1024 identifies this request when the Activity's permission result
            // arrives.
            activity.requestPermissions(PERMISSIONS_GROUP, 1024);
        }
    }

    /**
     * 初始化广告SDK
     * <p>
     * 先从配置取AppID，为空时取配置列表中的第一项；
     * AppID 仍为空则记录错误并返回。
     * <p>
     * @param context Android应用上下文
     * @param config 广告配置对象
     */
    @Override
    public void initialize(Context context, AdConfig3 config) {
        String bannerContent = StringDecoder.decode(new byte[]{}, new byte[]{});

        // 从配置中获取AppID
        appId = config.getAppId();

        // 如果未指定，则尝试从列表中获取
        if (TextUtils.isEmpty(appId)) {
            // Consulted only when the config gives a null or empty id; a null or empty list leaves
            // appId empty, and the code falls into the error branch below.
            List<String> bannerList = config.getAppIdList(bannerContent);
            if (bannerList != null && bannerList.size() > 0) {
                appId = bannerList.get(0);
            }
        }

        // 验证AppID有效性
        if (!TextUtils.isEmpty(appId)) {
            // 禁止收集应用安装状态
            GlobalSetting.setEnableCollectAppInstallStatus(false);

            // 初始化GDT SDK
            GDTAdSdk.init(context, appId);

            // 启用多进程支持
            MultiProcessFlag.setMultiProcess(true);

            // Reached only on the path where GDTAdSdk.init ran; the error branch never signals
            // initialization.
            onInitialized();
        } else {
            AppLogger.error(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 获取SDK提供者名称
     * <p>
     * @return 提供者标识符
     */
    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取应用ID
     * <p>
     * @return 应用ID
     */
    public String getAppId() {
        // Logs the id on every call, and logs null if initialize has not run or found no id.
        AppLogger.info(null, getSourceName() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + appId);
        return appId;
    }

    /**
     * Activity准备完成时的回调
     * <p>
     * 仅在Android 6.0及以上版本执行权限申请。
     * <p>
     * @param activity 准备完成的Activity
     */
    @Override
    public void onResume(Activity activity) {
        // The base onResume runs first, then the permission check. Below Android 6.0 no request is
        // made, because runtime permissions do not exist there.
        super.onResume(activity);

        // Android 6.0及以上版本需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
    }

    /**
     * 获取SDK标识符
     * <p>
     * @return SDK标识符
     */
    @Override
    public String getSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 设置隐私协议授权
     * <p>
     * @param isAgree 是否同意隐私协议
     */
    @Override
    public void setPrivacyAgreed(boolean isAgree) {
        // Passes the consent flag to the GDT SDK's global setting and logs the new value at warn
        // level.
        GlobalSetting.setAgreePrivacyStrategy(isAgree);
        AppLogger.warn(null, getSourceName() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + isAgree);
    }

    /**
     * @param code 错误码
     * @return code 是否为 6
     */
    @Override
    public boolean isSuccessCode(int code) {
        // Only code 6 counts as success; isRetryableCode accepts 12 as well.
        return code == 6;
    }

    /**
     * @param code 错误码
     * @return code 是否为 6 或 12
     */
    @Override
    public boolean isRetryableCode(int code) {
        return code == 6 || code == 12;
    }

    /**
     * 获取SDK优先级
     * <p>
     * @return 优先级数值
     */
    @Override
    public int getPriority() {
        return 30002;
    }
}
