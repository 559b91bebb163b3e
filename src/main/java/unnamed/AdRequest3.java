package unnamed;

/**
 * 向组件的广告提供方请求激励广告的参数：应用（包名）与请求的时间戳。
 */
public class AdRequest3 {

    private String appId;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
