// Stand-in for the GDT ad SDK (com.qq.e): whether the app runs the SDK in several processes (accepted and dropped).
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
    }
}
