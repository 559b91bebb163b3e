package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 一次组件广告请求：广告位 id、所在页面与展示广告的容器。
 */
public class AdRequest3 {

    private Context context;
    private String adId;
    private ViewGroup container;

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
}
