// Stand-in for com.bun.miitmdid.core.MdidSdkHelper (MSA device-id SDK, not served by Maven Central): no device here
// has an MSA ids service, so InitSdk answers "device not supported" (1008612) and tells the listener so, with ids
// that are all "".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, () -> "");
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
