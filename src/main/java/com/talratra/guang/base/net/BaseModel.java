/*
 * Fields stay false and 0 until the parser calls a setter.
 */
package com.talratra.guang.base.net;

/**
 * 由服务端 JSON 解析出的数据模型的基类：请求是否成功与业务错误码。
 */
public class BaseModel {

    private boolean success;
    private int code;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
