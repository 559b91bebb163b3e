/*
 * Plain enum of ad format kinds, plus ERROR and OTHER.
 */
package com.talratra.guang.adcore.global;

public enum AdSourceType {
    SPLASH, FEED, ERROR, OTHER, BANNER, FULL_VIDEO, REWARD_VIDEO, INTERACTION, NOTIFICATION
}
