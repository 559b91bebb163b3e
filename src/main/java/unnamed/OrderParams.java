/*
 * Mutable holder with public fields and no validation; callers set each field directly.
 */
package unnamed;

/**
 * 支付宝下单的参数。
 */
public class OrderParams {
    public int payType;
    public String orderId;
    public String productId;
    public int quantity;
    public String notifyUrl;
    public String remark;
    public String extra;
}
