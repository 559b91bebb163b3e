// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): which device data the app lets the SDK read (the
// stand-in reads none, so the settings are dropped).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
