package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲广告的应用下载监听（广告发起的下载事件）
 */
public class AdDownloadListener implements TTAppDownloadListener {
}
