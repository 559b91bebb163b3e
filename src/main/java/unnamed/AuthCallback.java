/*
 * Outcome callback for Alipay authorization: one of two success forms, a cancellation, or an error
 * message.
 */
package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

/**
 * 支付宝授权的回调：授权成功（授权码与用户 ID，或已绑定的用户 ID）、取消、失败。
 */
public interface AuthCallback {

    void onSuccess(AlipayAuthBean authBean);

    void onSuccess(TextValue userId);

    void onCancel();

    void onError(String message);
}
