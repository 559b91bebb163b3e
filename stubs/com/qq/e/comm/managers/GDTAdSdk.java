// Stand-in for the GDT ad SDK (com.qq.e): init and the SDK manager. No network and no downloads.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.util.StandIn;

import java.util.Map;

public final class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
        StandIn.trackActivities(context);
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static final class GDTAdManager {
        /** Nothing to open or install: the stand-in downloads no apps. */
        private static final int NO_APP = 0;

        private GDTAdManager() {
        }

        /** Shows the dialog for a downloaded app to open or install, if any; returns which one it showed. */
        public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
            return NO_APP;
        }

        /** The buyer id a server-side bid request carries: the app id the SDK was initialized with, or null before init. */
        public String getBuyerId(Map<String, Object> params) {
            return appId;
        }
    }
}
