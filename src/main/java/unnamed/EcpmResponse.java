/*
 * Maps a JSON response, through fastjson field names, into two lists of eCPM records, each type
 * sortable.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmResponse {
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpm> adEcpmList;
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;

    public static class SeriesEcpm implements Comparable<SeriesEcpm>{
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "execTime")
        public long execTime;
        @JSONField(name = "ecpm")
        public String ecpm;

        /**
         * Orders by adType ascending, then by execTime descending, so the newest entry of each
         * type comes first: two type-1 entries at 100 and 200 sort as 200, then 100. ecpm plays no
         * part.
         */
        @Override
        public int compareTo(SeriesEcpm o) {
            if (this == o) {
                return 0;
            }
            if (adType != o.adType) {
                return Integer.compare(adType, o.adType);
            }
            return Long.compare(o.execTime, execTime);
        }
    }

    public static class AdEcpm implements Comparable<AdEcpm>{
        @JSONField(name = "adPlatform")
        public String adPlatform;
        @JSONField(name = "codeId")
        public String codeId;
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "execTime")
        public long execTime;

        /**
         * Orders by adPlatform, then codeId, both lexicographic, then newest execTime first. A
         * null adPlatform or codeId throws NullPointerException.
         */
        @Override
        public int compareTo(AdEcpm o) {
            if (this == o) {
                return 0;
            }
            if (!adPlatform.equals(o.adPlatform)) {
                return adPlatform.compareTo(o.adPlatform);
            }
            if (!codeId.equals(o.codeId)) {
                return codeId.compareTo(o.codeId);
            }
            return Long.compare(o.execTime, execTime);
        }
    }
}
