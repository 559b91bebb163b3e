/*
 * Pages through a Baidu NativeCPUManager using the settings in an InfoParams. The constructor
 * wires the SDK listener and the request settings, and each loadMore asks for the page after the
 * last one that arrived. Successful pages are appended as BaiduInfoData to a shared list and their
 * titles are handed to the listener; errors pass only the message. The page counter and the list
 * change only inside the SDK listener, so loadMore has no effect on them until a page arrives.
 */
package com.talratra.guang.content.base.info;

import android.content.Context;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.talratra.guang.content.baidu.BaiduInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个内容来源的加载器：按加载参数（来源即百度内容联盟的 appsid、子渠道、页大小、超时）逐页加载百度推荐频道的内容。
 * 每加载完一页，参数中的监听收到本页各条内容的标题；已加载的内容见 {@link #getInfoList()}。
 */
public class InfoLoader {

    /** 百度内容联盟的推荐频道 */
    private static final int BAIDU_CHANNEL_RECOMMEND = 1022;

    private final InfoParams params;
    private final NativeCPUManager manager;
    private final List<InfoData> infoList = new ArrayList<>();
    /**
     * Number of pages that have arrived; it rises only in onAdLoaded, so a failed request leaves
     * it unchanged and the next loadMore asks for the same page again.
     */
    private int page;

    public InfoLoader(Context context, InfoParams params) {
        this.params = params;
        this.manager = new NativeCPUManager(context, params.getSource(), new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                // After pages 1 and 2 have arrived, page is 2 and the next loadMore requests page
                // 3.
                page++;
                List<String> titles = new ArrayList<>();
                for (IBasicCPUData data : list) {
                    infoList.add(new BaiduInfoData(data));
                    titles.add(data.getTitle());
                }
                // The listener is optional; without one, pages still accumulate in infoList.
                if (params.getListener() != null) {
                    params.getListener().onInfoLoaded(InfoLoader.this, titles);
                }
            }

            @Override
            public void onAdError(String msg, int errorCode) {
                if (params.getListener() != null) {
                    params.getListener().onInfoError(msg);
                }
            }
        });
        // Request settings are applied once here, so every later page uses the same sub-channel,
        // page size and timeout.
        manager.setRequestParameter(new CPUAdRequest.Builder().setSubChannelId(params.getBaiduSubChannelId()).build());
        manager.setPageSize(params.getPageSize());
        manager.setRequestTimeoutMillis(params.getRequestTimeout());
    }

    /** 已加载的全部内容，按页的顺序 */
    public List<InfoData> getInfoList() {
        // This is the live list, not a copy; it grows as each page arrives.
        return infoList;
    }

    /** 加载下一页（第一次调用加载第一页） */
    public void loadMore() {
        // Page numbers start at 1; the last argument is true only while no page has arrived yet.
        manager.loadAd(page + 1, BAIDU_CHANNEL_RECOMMEND, page == 0);
    }
}
