/*
 * Mutable holder for one ad request, filled through setters and read back through getters. Nothing
 * is checked or defaulted, so an unset field reads as null, or as false for the enabled flag.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一次组件广告请求：广告位 id、所在页面与展示广告的容器；
 * 请求激励广告时还带应用（包名）与请求的时间戳。
 */
public class AdRequest3 {

    private Context context;
    private String adId;
    private ViewGroup container;
    /**
     * Stays false until setEnabled(true) is called.
     */
    private boolean enabled;
    private String extra;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private List<String> keywords;
    private AdConfig5 adConfig;

    /** 请求的关键词，交给广告容器 */
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /** 宿主自定义的广告样式，给出时按它建原生广告视图 */
    public AdConfig5 getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig5 adConfig) {
        this.adConfig = adConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    private String appId;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The timestamp can be set here but never read back, since there is no getter for it.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
