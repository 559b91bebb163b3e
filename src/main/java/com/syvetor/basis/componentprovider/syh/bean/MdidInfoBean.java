/*
 * Immutable value pairing the two device identifiers; either may be null, since the constructor
 * accepts whatever it is given.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 移动安全联盟（MSA）给出的设备标识：OAID、CDID。
 */
public class MdidInfoBean {

    private final String oaid;
    private final String cdid;

    public MdidInfoBean(String oaid, String cdid) {
        this.oaid = oaid;
        this.cdid = cdid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
