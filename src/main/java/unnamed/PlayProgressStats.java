/*
 * Carries a recent-times count and a beyond-percent string under fixed fastjson keys; toString
 * joins labels built by StringDecoder with both values, ending with a quote and a brace.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class PlayProgressStats {

    @JSONField(name = "recentTimes")
    public int recentTimes;

    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + recentTimes
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + beyondPercent
                + "'}";
    }
}
