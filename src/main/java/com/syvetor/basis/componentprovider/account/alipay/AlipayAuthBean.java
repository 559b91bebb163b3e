/*
 * Pairs the two values from one authorization; both fields are public, mutable and may be null.
 */
package com.syvetor.basis.componentprovider.account.alipay;

/**
 * 支付宝授权结果：授权码与支付宝用户 ID。
 */
public class AlipayAuthBean {
    public String aliOpenId;
    public String aliUserId;

    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}
