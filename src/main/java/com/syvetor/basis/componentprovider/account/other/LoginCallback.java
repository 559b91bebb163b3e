/*
 * WEIXIN is the only login style onLoginStart can receive.
 */
package com.syvetor.basis.componentprovider.account.other;

/**
 * 业务发起登录的回调：登录开始（登录方式）、登录失败。
 */
public interface LoginCallback {

    void onLoginStart(LOGIN_STYLE style);

    void onError();

    enum LOGIN_STYLE {
        WEIXIN
    }
}
