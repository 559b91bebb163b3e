/*
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 组件接口中的广告类型（与 SDK 的 AdSourceType 一一对应）。
 */
public enum AInfoAdSourceType {
    FEED,
    ERROR,
    OTHER,
    SPLASH,
    BANNER,
    FULL_VIDEO,
    REWARD_VIDEO,
    INTERACTION,
    NOTIFICATION
}
