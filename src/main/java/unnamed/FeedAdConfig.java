/*
 * Mutable bean with getters and setters for the page, the slot id and the container. Nothing is
 * validated, so unset fields read as null. The activity and container references stay reachable
 * for as long as this object is kept.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 建信息流广告（{@code ComponentManager.AdProvider#createFeedAd}）的参数：页面、广告代码位、展示容器。
 */
public class FeedAdConfig {

    private Activity activity;
    private String slotId;
    private ViewGroup container;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
