package unnamed;

/**
 * 广告信息：广告类型、eCPM 与来源名（广告位容器给出，历史记录按 JSON 保存）
 */
public class AdInfo2 {
    private int adType;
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
}
