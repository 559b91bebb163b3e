/*
 * Records one video play's start and end times as longs plus an ecpm string under fastjson keys;
 * toString interleaves StringDecoder labels with the three values, ecpm last.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoPlayRecord {
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;

    @JSONField(name = "ecpm")
    public String ecpm;

    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + startVideoTimes
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + endVideoTimes
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ecpm
                + "'}";
    }
}
