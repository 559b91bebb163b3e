package com.talratra.guang.base.beans;

/**
 * 登录用户的信息。
 */
public class UserInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
