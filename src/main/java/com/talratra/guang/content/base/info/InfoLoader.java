package com.talratra.guang.content.base.info;

/**
 * 一个内容来源的加载器：按加载参数（来源、子渠道、页大小、超时）加载内容
 */
public class InfoLoader {

    private final InfoParams params;

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public InfoParams getParams() {
        return params;
    }
}
