/*
 * Holds one ad click, with the ad package name, ad name and click time in milliseconds, for Gson
 * serialization. It also decides whether the click is more than 72 hours old.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 点击记录实体
 */
public class ClickRecord {

    /** 广告包名 */
    @SerializedName("adAppPackageName")
    private String appPackageName;

    /** 广告名称 */
    private String adName;

    /** 点击时间（毫秒时间戳） */
    @SerializedName("clickTime")
    private long clickTime;

    /**
     * 获取广告包名
     *
     * @return 广告包名
     */
    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * 设置点击时间
     *
     * @param clickTime 点击时间（毫秒时间戳）
     */
    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * 设置广告名称
     *
     * @param adName 广告名称
     */
    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * 获取广告名称
     *
     * @return 广告名称
     */
    public String getAdName() {
        return adName;
    }

    /**
     * 检查记录是否已过期
     *
     * @return true=已过期（超过 72 小时），false=有效
     */
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        // The limit is 72 * 60 * 60 * 1000 = 259,200,000 ms, computed as a long because of the
        // trailing L. A record exactly 72 hours old already counts as expired, and a clickTime of
        // 0 makes the record expired at any realistic current time.
        return (currentTime - clickTime) >= 72 * 60 * 60 * 1000L;
    }

    /**
     * 获取点击时间
     *
     * @return 点击时间（毫秒时间戳）
     */
    public long getClickTime() {
        return clickTime;
    }

    /**
     * 设置广告包名
     *
     * @param appPackageName 广告包名
     */
    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String toString() {
        // The text includes the package name and the click time but not adName.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                appPackageName + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + clickTime +
                "}";
    }
}
