/*
 * Carries seven public string fields and has no behaviour of its own; callers fill and read the
 * fields directly.
 */
package unnamed;

/**
 * 服务端下发的微信支付参数。
 */
public class WxPayOrder {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
