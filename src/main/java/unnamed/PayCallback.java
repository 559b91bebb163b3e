/*
 * The result code and the message arrive together, packed into one Pair.
 */
package unnamed;

import android.util.Pair;

/**
 * 微信支付的结果：结果码（0 成功、1 取消、2 失败、3 其他）与提示。
 */
public interface PayCallback {

    void onResult(Pair<Integer, String> result);
}
