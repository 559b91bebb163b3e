/*
 * Carries a server business error as a Volley error whose status, error code, message and raw
 * response are filled in by setters after construction.
 */
package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/**
 * 服务端返回了非成功的业务状态：状态、错误码、提示与原始响应。
 */
public class CommonServerError extends VolleyError {

    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Falls back to the detail passed to the constructor when setMessage was never called or was
     * given null.
     */
    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
