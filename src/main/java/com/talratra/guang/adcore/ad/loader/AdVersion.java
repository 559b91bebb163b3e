/*
 * Lists ad networks with a version code and a name for each. Every constant here uses the
 * no-argument constructor, so each one's target code is 0.
 */
package com.talratra.guang.adcore.ad.loader;

/**
 * The ad network SDKs the app knows, with the lowest SDK version code it needs of each (0: any version).
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX, ZJ;

    private final int targetCode;

    AdVersion() {
        this(0);
    }

    AdVersion(int targetCode) {
        this.targetCode = targetCode;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        // Returns the constant name exactly as declared, with its case kept, such as "KuaiShou".
        return name();
    }
}
