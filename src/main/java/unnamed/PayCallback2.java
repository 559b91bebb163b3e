/*
 * Success has its own method; every other outcome goes through onPayResult.
 */
package unnamed;

/**
 * 支付宝支付的结果：支付成功，或支付宝的结果码与提示。
 */
public interface PayCallback2 {

    void onPaySuccess();

    void onPayResult(int code, String message);
}
