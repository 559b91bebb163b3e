package unnamed;

/**
 * 广告信息：广告类型与 eCPM（广告位容器给出，历史记录按 JSON 保存）
 */
public class AdInfo2 {
    private int adType;
    private double ecpm;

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
}
