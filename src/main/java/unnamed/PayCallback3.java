/*
 * Success carries no data; failures report a code and a message through onError.
 */
package unnamed;

/**
 * 微信支付的结果：成功，或错误码（1 取消、2 失败/未安装、3 其他）与提示。
 */
public interface PayCallback3 {

    void onSuccess();

    void onError(int code, String message);
}
