/*
 * A stateless TTAppDownloadListener built with a no-argument constructor.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲广告的应用下载监听：挂在各穿山甲广告上，接收广告拉起的应用下载事件。
 */
public class AdDownloadListener implements TTAppDownloadListener {

    public AdDownloadListener() {
    }
}
