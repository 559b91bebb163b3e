/*
 * Holds a logged-in user's profile in mutable fields with plain getters and setters that do no
 * checks. Creation time is not a field of this class: getCtime and setCtime read and write
 * createTime inherited from UserInfo2, so both names see one value. Fields left unset stay at
 * their defaults: null for strings, 0 for numbers and false for flags.
 */
package com.talratra.guang.base.beans;

import unnamed.UserInfo2;

/**
 * 登录用户的信息：服务端的用户信息、绑定的微信/支付宝账号，以及保存时的设备与时间。
 */
public class UserInfo extends UserInfo2 {

    private String userId;
    private String currentCity;
    private String currentIp;
    private String deviceId;
    /**
     * Written only through its setter; nothing in this class fills it in or compares it with the
     * clock.
     */
    private long currentTimeStamp;
    private String weixinOpenId;
    private String weixinUnionId;
    private String weixinName;
    private String headImgUrl;
    /**
     * Kept as a raw int; this class gives no meaning to its values.
     */
    private int sex;
    /**
     * Stored and returned as given, with no expiry or format check.
     */
    private String accessToken;
    /**
     * Set on its own: setting weixinOpenId does not change this flag, and changing the flag does
     * not touch the WeChat fields.
     */
    private boolean bindWeixinFlag;
    /**
     * Likewise independent of aliUserId, so the flag and the id can disagree unless callers set
     * both.
     */
    private boolean bindAliFlag;
    private String aliUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    /** 账号创建时间，即 {@link UserInfo2#createTime} */
    public long getCtime() {
        // Reads the inherited field, so a value set through UserInfo2 is seen here too.
        return createTime;
    }

    public void setCtime(long ctime) {
        // Writes the inherited field, so a later getCtime returns this ctime.
        this.createTime = ctime;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
