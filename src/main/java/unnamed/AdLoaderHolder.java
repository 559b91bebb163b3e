package unnamed;

import android.content.Context;

/**
 * 一次广告位请求：按广告位（{@link AdConfig2}）建出的 {@link AdPositionController}，以广告位 key 标识；
 * 广告容器处于预加载模式时是预加载请求。
 */
public class AdLoaderHolder {

    private final AdConfig2 adConfig;
    private final AdContainer container;
    private final AdPositionController controller;

    public AdLoaderHolder(Context context, AdConfig2 adConfig, AdContainer container, AdEventListener3 listener) {
        this.adConfig = adConfig;
        this.container = container;
        this.controller = new AdPositionController(context, adConfig, container, listener);
    }

    public String getKey() {
        return adConfig.getPositionId();
    }

    public boolean isPreload() {
        return container != null && container.isPreloadMode();
    }

    public void load(AdEventListener3 listener) {
        controller.startLoad(listener);
        controller.requestLoadNormal();
    }

    public void cancel() {
        controller.scheduleRelease();
    }
}
