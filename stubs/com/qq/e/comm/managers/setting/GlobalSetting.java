// Stand-in for the GDT ad SDK (com.qq.e): global settings (accepted and dropped: the stand-in uses none).
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
