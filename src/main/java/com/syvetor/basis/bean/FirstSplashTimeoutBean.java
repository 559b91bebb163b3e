/*
 * Mutable public fields, both boxed Integers that stay null until assigned.
 */
package com.syvetor.basis.bean;

/**
 * 首次开屏超时配置项：用户分组与该分组的超时时间（秒）
 */
public class FirstSplashTimeoutBean {
    public Integer userGroup;
    public Integer timeout;
}
