/*
 * Mutable event; code stays 0 and message null until assigned.
 */
package unnamed;

/**
 * 微信支付结果的事件：结果码与提示。
 */
public class PayResultEvent {
    public int code;
    public String message;
}
