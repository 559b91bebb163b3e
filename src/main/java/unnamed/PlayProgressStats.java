package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class PlayProgressStats {

    @JSONField(name = "recentTimes")
    public int recentTimes;

    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        return i11I1i1.II1i(new byte[]{}, new byte[]{})
                + recentTimes
                + i11I1i1.II1i(new byte[]{}, new byte[]{})
                + beyondPercent
                + "'}";
    }
}
