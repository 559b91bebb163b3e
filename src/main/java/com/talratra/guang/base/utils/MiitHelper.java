/*
 * Asks the mobile security alliance SDK for the device OAID and reports the outcome through the
 * IdCallback given at construction: onSuccess with a non-empty id, or onError with one of the
 * constants here or a raw init code from the SDK.
 */
package com.talratra.guang.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过移动安全联盟 SDK 获取 OAID，结果经 {@link IdCallback} 回调
 */
public class MiitHelper {
    /** 初始化成功，结果随后回调 */
    public static final int INIT_RESULT_OK = 1008610;
    /** 初始化成功，结果延迟回调 */
    public static final int INIT_RESULT_DELAY = 1008614;
    /** 设备不支持或没有取到 OAID */
    public static final int ERROR_DEVICE_NOT_SUPPORTED = 1008612;
    /** 调用 SDK 出错 */
    public static final int ERROR_HELPER_CALL = 1008615;

    public interface IdCallback {
        void onSuccess(@NonNull String oaid);

        void onError(int errorCode);
    }

    private final IdCallback callback;

    public MiitHelper(IdCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        int code;
        try {
            // The listener runs when the SDK delivers its result, which can be after InitSdk
            // returns; a null supplier, an unsupported device or an empty id all become
            // ERROR_DEVICE_NOT_SUPPORTED.
            code = MdidSdkHelper.InitSdk(context, true, (supported, supplier) -> {
                String oaid = supplier != null ? supplier.getOAID() : null;
                if (supported && !TextUtils.isEmpty(oaid)) {
                    callback.onSuccess(oaid);
                } else {
                    callback.onError(ERROR_DEVICE_NOT_SUPPORTED);
                }
            });
        } catch (Throwable e) {
            // This catches Throwable rather than Exception, so an Error such as a missing SDK
            // class also ends here; the return skips the code check because code was never set.
            callback.onError(ERROR_HELPER_CALL);
            return;
        }
        // Any code besides the two accepted ones is forwarded unchanged, so onError can receive
        // values outside the constants above.
        if (code != INIT_RESULT_OK && code != INIT_RESULT_DELAY) {
            callback.onError(code);
        }
    }
}
