/*
 * Common type for loaded content items, with getInfoType telling which source-specific class, such
 * as BaiduInfoData, an item is.
 */
package com.talratra.guang.content.base.info;

/**
 * 一条内容数据
 */
public interface InfoData {

    InfoType getInfoType();
}
