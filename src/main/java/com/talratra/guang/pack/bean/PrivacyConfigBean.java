/*
 * Plain holder for one privacy entry: an in-app category, an external category and its text.
 */
package com.talratra.guang.pack.bean;

/**
 * 隐私配置（assets 中的 JSON 数组的一项）：应用内分类、对外分类与说明
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
