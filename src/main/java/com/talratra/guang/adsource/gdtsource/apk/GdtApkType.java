/*
 * Holder class whose only member is the nested Type enum.
 */
package com.talratra.guang.adsource.gdtsource.apk;

/**
 * 广点通下载类应用弹窗的类型：安装、打开，或没有可处理的应用。
 */
public class GdtApkType {

    public enum Type {
        INSTALL,
        OPEN,
        NO_APP
    }
}
