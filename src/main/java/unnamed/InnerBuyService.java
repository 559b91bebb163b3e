/*
 * Combines BaseModule and FunctionInnerBuy into one service type carrying a label constant.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public interface InnerBuyService extends BaseModule, FunctionInnerBuy {
    String label = StringDecoder.decode(new byte[]{}, new byte[]{});
}
