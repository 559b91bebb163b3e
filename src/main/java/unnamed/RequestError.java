/*
 * Holds an error code and a message from a server response, with a factory that turns a Volley
 * error into one.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

/**
 * 服务端返回的错误信息
 */
public class RequestError {
    /** 服务端返回的错误码 */
    private int    errorCode;
    /** 服务端返回的错误信息 */
    private String message;

    public RequestError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Only a YGServerError carries a server code and message. Any other error, including null,
     * becomes code -1 with an empty message.
     */
    public static RequestError from(VolleyError error) {
        if (error instanceof YGServerError) {
            return new RequestError(((YGServerError) error).getErrorCode(), error.getMessage());
        }
        return new RequestError(-1, "");
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
