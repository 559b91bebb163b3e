/*
 * Identifies which content source produced an InfoData; Baidu is the only one.
 */
package com.talratra.guang.content.base.info;

/**
 * 内容数据的来源类型
 */
public enum InfoType {
    BAIDU
}
