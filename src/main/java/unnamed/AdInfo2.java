/*
 * Mutable bean describing one ad: its type, eCPM and source name, plus its unit id, name, priority
 * and source type. Nothing is validated. Numbers default to 0 and references to null until they
 * are set.
 */
package unnamed;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;

/**
 * 广告信息：广告类型、eCPM 与来源名（广告位容器给出，历史记录按 JSON 保存）
 */
public class AdInfo2 {
    private int adType;
    /**
     * Any double is accepted, including negative values and 0.
     */
    private double ecpm;
    private String sourceName;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    private String adUnitId;
    private String adName;
    /**
     * A plain int. Nothing here defines which direction ranks higher.
     */
    private int adPriority;
    private AInfoAdSourceType sourceType;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAdPriority() {
        return adPriority;
    }

    public void setAdPriority(int adPriority) {
        this.adPriority = adPriority;
    }

    public AInfoAdSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(AInfoAdSourceType sourceType) {
        this.sourceType = sourceType;
    }
}
