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
        return i11I1i1.II1i(new byte[]{}, new byte[]{})
                + startVideoTimes
                + i11I1i1.II1i(new byte[]{}, new byte[]{})
                + endVideoTimes
                + i11I1i1.II1i(new byte[]{}, new byte[]{})
                + ecpm
                + "'}";
    }
}
